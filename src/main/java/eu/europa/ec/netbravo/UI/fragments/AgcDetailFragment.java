/*
 * Shows live automatic gain control (AGC) readings for up to seven constellations, each with two
 * frequency columns, as a table and a graph. onCreate binds to GnssService through a
 * ServiceManager and registers an inner receiver. Messages with code 20 carry a GnssEventSummary
 * to updateFragment. updateFragment refreshes satellite counts, feeds each AGC into the shared
 * accumulator, redraws the table cells, and plots points in the child AgcGraphFragment that
 * onCreateView creates. Clicking a table cell toggles a highlight on the matching graph line,
 * using the line ids that updateAgcs records in hightLigths. onDestroy removes the receiver and
 * unbinds.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.location.GnssAutomaticGainControl;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.common.service.ServiceManager;
import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;
import eu.europa.ec.netbravo.measures.ConstellationSummary;
import eu.europa.ec.netbravo.measures.GnssAgcEventsAccumulator;
import eu.europa.ec.netbravo.measures.GnssAgcFrequencyAccumulator;
import eu.europa.ec.netbravo.measures.GnssAutomaticGainControlEmulator;
import eu.europa.ec.netbravo.measures.GnssEventSummary;
import eu.europa.ec.netbravo.services.GnssService;
import eu.europa.ec.netbravo.utils.MathUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

/**
 * Fragment class for AGC graph shown on GNSS sate monitor page for detecting jamming
 */
public class AgcDetailFragment extends Fragment implements ServiceManager.IServiceMessagesReceiver {
    final static boolean EMULATE_AGC = false;

    /**
     * Threshold in dB. The rounded gap between a frequency's average and its max is compared
     * against it, and a gap at or above it draws the value text in the alert color instead of
     * black.
     */
    private final double JAM_DB_DIFFERENCE = 5;
    /**
     * The same instance is registered in bindService and removed in onDestroy, so the removal
     * matches the registration.
     */
    private final ServiceManager.IServiceMessagesReceiver gnssReceiver = new GnssReceiver();

    private final int CALIBRATION_CYCLES = 30;
    /**
     * Shared by updateFragment, the click handlers and the color lookups. resetGraph resets it,
     * after which the max for each frequency has to be built up again.
     */
    private final GnssAgcEventsAccumulator accumulator = new GnssAgcEventsAccumulator(CALIBRATION_CYCLES);

    /**
     * Passed to the graph's constructor, and also used as the value graphX restarts from in
     * resetGraph.
     */
    private final int graphHistoryLength = 120;
    /**
     * X coordinate of the next graph point. It goes up once per summary, not once per AGC, so
     * every AGC in one summary plots at the same x. It starts at 0, so the first summary plots at
     * 1.
     */
    private int graphX;
    private ServiceManager gnssService = null;
    /**
     * Created once and kept across view recreation, because onCreateView only builds it when it is
     * null.
     */
    private AgcGraphFragment agcGraph = null;

    /**
     * Maps a graph line id to whether it is highlighted. updateAgcs adds entries as false. Click
     * handlers only toggle entries that already exist, so a line that was never registered cannot
     * be highlighted.
     */
    private final Map<String, Boolean> hightLigths = new HashMap<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Binding here rather than in onCreateView ties the service connection to the fragment's
        // whole life, not to each view it inflates.
        super.onCreate(savedInstanceState);
        bindService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_jamming_agc_details, container, false);

        if (agcGraph == null) {
            agcGraph = new AgcGraphFragment(graphHistoryLength);
        }

        // Child fragment manager, so the graph lives inside this fragment's own layout
        // placeholder.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        try {
            fragmentTransaction.replace(R.id.agc_graph_placeholder, agcGraph);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "error loading detail! ", Toast.LENGTH_LONG).show();
            SmartDebugUtils.logError("AgcDetailFragment", "Error loading details " + e.getLocalizedMessage(), e);
        } finally {
            // Committing in finally means the transaction is committed even when replace throws;
            // the failure is only shown as a toast and logged.
            fragmentTransaction.commit();
        }

        // Each call wires the cell for one constellation row (1 to 7) and frequency column (1 or
        // 2) to its container and its graph line.
        highLightClick(view, accumulator, R.id.cell_1_1, R.id.freq_container_1_1, 1, 1);
        highLightClick(view, accumulator, R.id.cell_1_2, R.id.freq_container_1_2, 1, 2);
        highLightClick(view, accumulator, R.id.cell_2_1, R.id.freq_container_2_1, 2, 1);
        highLightClick(view, accumulator, R.id.cell_2_2, R.id.freq_container_2_2, 2, 2);
        highLightClick(view, accumulator, R.id.cell_3_1, R.id.freq_container_3_1, 3, 1);
        highLightClick(view, accumulator, R.id.cell_3_2, R.id.freq_container_3_2, 3, 2);
        highLightClick(view, accumulator, R.id.cell_4_1, R.id.freq_container_4_1, 4, 1);
        highLightClick(view, accumulator, R.id.cell_4_2, R.id.freq_container_4_2, 4, 2);
        highLightClick(view, accumulator, R.id.cell_5_1, R.id.freq_container_5_1, 5, 1);
        highLightClick(view, accumulator, R.id.cell_5_2, R.id.freq_container_5_2, 5, 2);
        highLightClick(view, accumulator, R.id.cell_6_1, R.id.freq_container_6_1, 6, 1);
        highLightClick(view, accumulator, R.id.cell_6_2, R.id.freq_container_6_2, 6, 2);
        highLightClick(view, accumulator, R.id.cell_7_1, R.id.freq_container_7_1, 7, 1);
        highLightClick(view, accumulator, R.id.cell_7_2, R.id.freq_container_7_2, 7, 2);

        return view;
    }

    /**
     * The listener looks up the accumulator's entries for this constellation and frequency number
     * on every click, because the entries change as AGCs arrive. It then resolves the graph line
     * from the constellation and the first entry's frequency value. The line's accumulator color
     * is passed to the graph in both directions, so highlighting does not change its color.
     */
    private void highLightClick(View view, GnssAgcEventsAccumulator accumulator, int agcEventCellId, int freqContainerId, int constellationType, int freqNumber) {
        view.findViewById(agcEventCellId).setOnClickListener(v -> {
            // find the line referred by the agcEventCellId and highlight it (and highlight again to go back to original color)
            View freqContainer = view.findViewById(freqContainerId);
            var achivedAccumulator = accumulator
                    .getFrequencies()
                    .stream()
                    .filter(p -> p.getConstellationType() == constellationType && p.getFrequencyNumber() == freqNumber)
                    .collect(Collectors.toList());

            // Empty until an AGC with this constellation and frequency number has been
            // accumulated, so early clicks do nothing.
            if (achivedAccumulator.size() > 0) {

                var onFrequency = agcGraph.getLineId(constellationType, achivedAccumulator.get(0).getFrequencyValue());
                if (hightLigths.containsKey(onFrequency)) {
                    var color = getColor(accumulator.getAgcIndex(constellationType, achivedAccumulator.get(0).getFrequencyValue()));

                    // A null or false state counts as off. The first click turns the line on,
                    // giving the container a light gray background and highlighting the graph
                    // line; the next click restores white and turns the highlight off.
                    if (!(hightLigths.get(onFrequency) != null && Boolean.TRUE.equals(hightLigths.get(onFrequency)))) {
                        // replace is enough here because containsKey above guarantees that the key
                        // exists.
                        hightLigths.replace(onFrequency, true);
                        freqContainer.setBackgroundColor(Color.LTGRAY);
                        agcGraph.highlightLine(onFrequency, true, color);
                    } else {

                        hightLigths.replace(onFrequency, false);
                        freqContainer.setBackgroundColor(Color.WHITE);
                        agcGraph.highlightLine(onFrequency, false, color);
                    }
                }
            }
        });
    }

    private void bindService() {
        // The null guard makes repeated calls do nothing, so only one ServiceManager and one
        // receiver registration exist at a time.
        if (gnssService == null) {
            gnssService = new ServiceManager(getActivity(), GnssService.class);
            gnssService.addServiceMessagesReceiver(gnssReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        // The service binding is kept across view recreation; the view helpers check getView() for
        // null instead.
        super.onDestroyView();
    }

    /** Releases the binding made in onCreate, so a destroyed fragment gets no more updates. */
    @Override
    public void onDestroy() {
        if (gnssService != null) {
            gnssService.removeServiceMessagesReceiver(gnssReceiver);
            gnssService.unbind();
            // Clearing the field lets a later bindService call create a new binding.
            gnssService = null;
        }
        super.onDestroy();
    }


    /**
     * Example: a summary holding three AGCs moves graphX from 5 to 6 and plots all three at x = 6.
     * After each AddAgc, every accumulated frequency numbered 2 or less has its cells refreshed,
     * so the table is redrawn once per AGC. applyUpdates runs once, after all the points.
     */
    protected void updateFragment(GnssEventSummary event) {
        for (ConstellationSummary constellationSummary : event.getConstellationSummaries()) {
            setConstellationSatNum(constellationSummary);
        }

        graphX++;
        var agcSize = event.getGnssAgcs().size();
        for (GnssAutomaticGainControl agc : event.getGnssAgcs()) {
            accumulator.AddAgc(agc);
            for (GnssAgcFrequencyAccumulator item : accumulator.getFrequencies()) {
                // The table only has two frequency columns per constellation, so higher frequency
                // numbers are accumulated and plotted but not shown in cells.
                if (item.getFrequencyNumber() <= 2) {
                    updateAgcs(item);
                }
            }
            // The point color comes from the accumulator's index for this AGC, the same index that
            // tints the table swatch.
            agcGraph.updateGraph(agc, graphX, getColor(accumulator.getAgcIndex(agc)));
        }

        agcGraph.applyUpdates();
    }

    private Collection<GnssAutomaticGainControlEmulator> getEmulatedAgcs() {
        Random r = new Random();
        List<GnssAutomaticGainControlEmulator> emulated = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            int random = r.nextInt(3);
            GnssAutomaticGainControlEmulator agc_1 = new GnssAutomaticGainControlEmulator();
            agc_1.setLevelDb(-30 - i * 2 + (double) random);
            agc_1.setConstellationType(i);
            agc_1.setCarrierFrequencyHz(1432230000L);
            emulated.add(agc_1);

            GnssAutomaticGainControlEmulator agc_2 = new GnssAutomaticGainControlEmulator();
            agc_2.setLevelDb(-46 - i * 2 - random);
            agc_2.setConstellationType(i);
            agc_2.setCarrierFrequencyHz(1832230000L);
            emulated.add(agc_2);
        }

        return emulated;
    }

    /**
     * Clears all graph series.
     */
    public void resetGraph() {
        // The graph and accumulator are reset only once the graph exists, but the constellation
        // cells are reset in every case.
        if (agcGraph != null) {
            // Restarts the x counter at graphHistoryLength rather than 0, so the first point after
            // a reset plots at graphHistoryLength + 1.
            graphX = graphHistoryLength;
            agcGraph.resetGraph();
            accumulator.reset();
        }

        resetConstellations();
    }

    private void setConstellationSatNum(ConstellationSummary constellationSummary) {
        // Null summaries are skipped. Types outside 1 to 7 map to id 0 and are skipped too.
        if (constellationSummary != null) {
            var elemId = getTxViewId(constellationSummary.getConstellationType());
            if (elemId != 0) {
                defaultSetText(elemId, String.valueOf(constellationSummary.getCount()));
            }
        }
    }

    /**
     * Puts every satellite count back to a dash and every frequency container back to a white
     * background.
     */
    private void resetConstellations() {
        defaultSetText(R.id.nr_constellation_1, "-");
        defaultSetText(R.id.nr_constellation_2, "-");
        defaultSetText(R.id.nr_constellation_3, "-");
        defaultSetText(R.id.nr_constellation_4, "-");
        defaultSetText(R.id.nr_constellation_5, "-");
        defaultSetText(R.id.nr_constellation_6, "-");
        defaultSetText(R.id.nr_constellation_7, "-");

        resetHighLight(R.id.freq_container_1_1);
        resetHighLight(R.id.freq_container_1_2);
        resetHighLight(R.id.freq_container_2_1);
        resetHighLight(R.id.freq_container_2_2);
        resetHighLight(R.id.freq_container_3_1);
        resetHighLight(R.id.freq_container_3_2);
        resetHighLight(R.id.freq_container_4_1);
        resetHighLight(R.id.freq_container_4_2);
        resetHighLight(R.id.freq_container_5_1);
        resetHighLight(R.id.freq_container_5_2);
        resetHighLight(R.id.freq_container_6_1);
        resetHighLight(R.id.freq_container_6_2);
        resetHighLight(R.id.freq_container_7_1);
        resetHighLight(R.id.freq_container_7_2);

    }

    private void resetHighLight(int elemId) {
        // Does nothing when there is no view, for example after onDestroyView.
        if (getView() == null) {
            return;
        }

        getView().findViewById(elemId).setBackgroundColor(Color.WHITE);
    }

    /**
     * Picks five view ids from the constellation type and frequency number. Number 1 selects the
     * _1 views and any other number selects the _2 views. For types outside 1 to 7 every id stays
     * 0; defaultSetText and setColor then skip, and the visibility and tint blocks are skipped by
     * their > 0 checks.
     */
    private void updateAgcs(GnssAgcFrequencyAccumulator agcFrequencyAccumulator) {
        int textViewElementFreqId = 0;
        int textViewElementMaxId = 0;
        int textViewElementValId = 0;
        int viewElementBackgroundId = 0;
        int colorElementId = 0;


        switch (agcFrequencyAccumulator.getConstellationType()) {
            case 1:
                textViewElementFreqId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.tx_freq_1_1 : R.id.tx_freq_1_2;
                textViewElementMaxId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.tx_max_1_1 : R.id.tx_max_1_2;

                textViewElementValId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.tx_val_1_1 : R.id.tx_val_1_2;

                viewElementBackgroundId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.cell_1_1 : R.id.cell_1_2;

                colorElementId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.freq_color_1_1 : R.id.freq_color_1_2;

                break;

            case 2:
                textViewElementFreqId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.tx_freq_2_1 : R.id.tx_freq_2_2;

                textViewElementMaxId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.tx_max_2_1 : R.id.tx_max_2_2;

                textViewElementValId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.tx_val_2_1 : R.id.tx_val_2_2;

                viewElementBackgroundId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.cell_2_1 : R.id.cell_2_2;

                colorElementId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.freq_color_2_1 : R.id.freq_color_2_2;

                break;

            case 3:
                textViewElementFreqId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.tx_freq_3_1 : R.id.tx_freq_3_2;

                textViewElementMaxId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.tx_max_3_1 : R.id.tx_max_3_2;

                textViewElementValId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.tx_val_3_1 : R.id.tx_val_3_2;

                viewElementBackgroundId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.cell_3_1 : R.id.cell_3_2;

                colorElementId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.freq_color_3_1 : R.id.freq_color_3_2;

                break;

            case 4:
                textViewElementFreqId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.tx_freq_4_1 : R.id.tx_freq_4_2;

                textViewElementMaxId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.tx_max_4_1 : R.id.tx_max_4_2;

                textViewElementValId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.tx_val_4_1 : R.id.tx_val_4_2;

                viewElementBackgroundId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.cell_4_1 : R.id.cell_4_2;

                colorElementId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.freq_color_4_1 : R.id.freq_color_4_2;

                break;

            case 5:
                textViewElementFreqId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.tx_freq_5_1 : R.id.tx_freq_5_2;

                textViewElementMaxId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.tx_max_5_1 : R.id.tx_max_5_2;

                textViewElementValId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.tx_val_5_1 : R.id.tx_val_5_2;

                viewElementBackgroundId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.cell_5_1 : R.id.cell_5_2;

                colorElementId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.freq_color_5_1 : R.id.freq_color_5_2;

                break;

            case 6:
                textViewElementFreqId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.tx_freq_6_1 : R.id.tx_freq_6_2;

                textViewElementMaxId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.tx_max_6_1 : R.id.tx_max_6_2;

                textViewElementValId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.tx_val_6_1 : R.id.tx_val_6_2;

                viewElementBackgroundId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.cell_6_1 : R.id.cell_6_2;

                colorElementId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.freq_color_6_1 : R.id.freq_color_6_2;

                break;

            case 7:
                textViewElementFreqId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.tx_freq_7_1 : R.id.tx_freq_7_2;

                textViewElementMaxId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.tx_max_7_1 : R.id.tx_max_7_2;

                textViewElementValId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.tx_val_7_1 : R.id.tx_val_7_2;

                viewElementBackgroundId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.cell_7_1 : R.id.cell_7_2;

                colorElementId =
                        agcFrequencyAccumulator.getFrequencyNumber() == 1 ? R.id.freq_color_7_1 : R.id.freq_color_7_2;

                break;
        }

        if (getView() != null) {
            // Registers the line as not highlighted the first time it appears. putIfAbsent keeps
            // an existing state, so repeated updates do not undo a user's highlight.
            var lineId = agcGraph.getLineId(agcFrequencyAccumulator.getConstellationType(), agcFrequencyAccumulator.getFrequencyValue());
            if (lineId != null) {
                hightLigths.putIfAbsent(lineId, false);
            }

            if (agcFrequencyAccumulator.getFrequencyValue() != 0) {
                // Converts Hz to MHz rounded to two decimals, for example 1234560000 becomes
                // 1234.56 MHz. A frequency of 0 shows a dash instead.
                defaultSetText(textViewElementFreqId, MathUtils.Round(agcFrequencyAccumulator.getFrequencyValue() / 1E06, 2) + " MHz");
            } else {
                defaultSetText(textViewElementFreqId, "-");
            }

            Double max = agcFrequencyAccumulator.getMaxValue();
            // A max of exactly 0 counts as not computed yet, so a placeholder is shown and the
            // value cell shows a dash.
            if (max == 0.) {
                defaultSetText(textViewElementMaxId, "computing max...");
                defaultSetText(textViewElementValId, "-");
            } else {
                defaultSetText(textViewElementMaxId, "Max: " + MathUtils.Round(max, 2) + "dB");

                // Example: an average of -40.3 and a max of -33.1 give |-7.2| = 7.2, which is at
                // least 5, so the alert color is used. An average of -35 gives 1.9, drawn in
                // black. The comparison uses the rounded value, so a gap of 4.996 rounds to 5.0
                // and triggers the alert color.
                Double val = MathUtils.Round(Math.abs(agcFrequencyAccumulator.getAverage() - max), 2);
                defaultSetText(textViewElementValId, val + "dB");

                if (val >= JAM_DB_DIFFERENCE) {
                    setColor(textViewElementValId, Color.parseColor("#da434a"));
                } else {
                    setColor(textViewElementValId, Color.parseColor("#000000"));
                }
            }

            // Makes the cell visible once its frequency has data, and only if the cell is present
            // in the inflated layout.
            if (viewElementBackgroundId > 0 && getView().findViewById(viewElementBackgroundId) != null) {
                getView().findViewById(viewElementBackgroundId).setVisibility(View.VISIBLE);
            }

            if (colorElementId > 0) {
                View elem = getView().findViewById(colorElementId);
                if (elem != null) {
                    // Tints the swatch with the accumulator index's palette color, the same color
                    // used for that frequency's graph line.
                    elem.setBackgroundTintList(ColorStateList.valueOf(getColor(agcFrequencyAccumulator.getIndex())));
                }
            }
        }
    }


    private void setColor(int elementId, int color) {
        // Id 0 means the caller had no view for this case, so it is ignored. A missing view or id
        // is ignored as well. The cast assumes the id belongs to a TextView.
        if (elementId == 0) {
            return;
        }

        TextView tView = null;
        if (getView() != null) {
            tView = (TextView) getView().findViewById(elementId);
        }

        if (tView != null) {
            tView.setTextColor(color);
        }
    }

    private void defaultSetText(int elementId, String val) {
        // Same guards as setColor: id 0, no view and an id not found all result in no change.
        if (elementId == 0) {
            return;
        }

        TextView tView = null;
        if (getView() != null) {
            tView = (TextView) getView().findViewById(elementId);
        }

        if (tView != null) {
            tView.setText(val);
        }
    }

    @Override
    public void onMessageReceived(Message message) {
        // Reacts to the same message code as GnssReceiver and sends the summary the same way.
        if (message.what == 20) {
            updateFragment((GnssEventSummary) message.obj);
        }
    }

    /**
     * An inner class, so it can call updateFragment on the enclosing fragment. It is the receiver
     * bindService registers. It acts only on message code 20 and casts the payload to
     * GnssEventSummary.
     */
    class GnssReceiver implements ServiceManager.IServiceMessagesReceiver {
        @Override
        public void onMessageReceived(Message msg) {
            if (msg.what == 20) {
                GnssEventSummary event = (GnssEventSummary) msg.obj;
                updateFragment(event);
            }
        }
    }


    public int getColor(int agcIndex) {
        // Parses the palette string for an index into a color int. Used for graph points, swatch
        // tints and highlight colors.
        return Color.parseColor(getColorString(agcIndex));
    }

    public String getColorString(int agcIndex) {
        // Indexes 1 to 14 each have a fixed color. Every other value, including 0 and negatives,
        // falls back to the default, so indexes above 14 all share one color.
        switch (agcIndex) {
            case 1:
                return "#ffa600";
            case 2:
                return "#2f4b7c";
            case 3:
                return "#665191";
            case 4:
                return "#a05195";
            case 5:
                return "#d45087";
            case 6:
                return "#f95d6a";
            case 7:
                return "#ff7c43";
            case 8:
                return "#003f5c";
            case 9:
                return "#00876c";
            case 10:
                return "#f1f1f1";
            case 11:
                return "#e67f83";
            case 12:
                return "#aecdc2";
            case 13:
                return "#d43d51";
            case 14:
                return "#6aaa96";
            default:
                return "#003f5b";
        }
    }


    private int getTxViewId(int constellationType) {
        // Maps constellation types 1 to 7 to their count TextView. Any other type returns 0, which
        // callers treat as no view.
        switch (constellationType) {
            case 1:
                return R.id.nr_constellation_1;
            case 2:
                return R.id.nr_constellation_2;
            case 3:
                return R.id.nr_constellation_3;
            case 4:
                return R.id.nr_constellation_4;
            case 5:
                return R.id.nr_constellation_5;
            case 6:
                return R.id.nr_constellation_6;
            case 7:
                return R.id.nr_constellation_7;
        }

        return 0;
    }
}
