/*
 * Plots GNSS automatic-gain-control levels over time on an MPAndroidChart line chart, with one dot
 * series per constellation and carrier frequency. The chart is set up in onCreateView; callers
 * then push readings through updateGraph (platform readings) or updateGraphe (emulated readings),
 * and call applyUpdates to redraw and scroll. Each series is trimmed to historyLength points, and
 * the x axis is kept as a window of that width ending at the latest time. highlightLine adds or
 * removes a "-highLight" overlay series that mirrors a base series; both update methods keep that
 * overlay in step with its base.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.content.Context;
import android.graphics.Color;
import android.location.GnssAutomaticGainControl;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;
import eu.europa.ec.netbravo.measures.GnssAutomaticGainControlEmulator;

public class AgcGraphFragment extends Fragment implements OnChartValueSelectedListener {

    protected Context context;
    private View view;
    private LineChart chart;
    /**
     * Caps the points kept per series and sets the width of the visible x window.
     */
    private final int historyLength;

    /**
     * Ensures the switch to the calibrated y range in updateGraph happens only once.
     */
    private boolean graphInitialized  = false;

    /**
     * Used by the system to re-create the fragment, with the history length AgcDetailFragment
     * gives.
     */
    public AgcGraphFragment() {
        // Falls back to a 120-point history.
        this(120);
    }

    public AgcGraphFragment (int historyLength){
        this.historyLength = historyLength;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView call returns the same view and
        // chart, and the plotted data survives.
        if (view == null) {
            this.view = inflater.inflate(R.layout.fragment_agc_graph, container, false);
            initializeGraph(false);
        }
        return view;
    }

    /**
     * Labels a series, e.g. constellation 1 at 1575420000.0 Hz gives "1-1.57542E9", because Java
     * prints doubles of 10^7 or more in scientific form.
     */
    public String getLineId(int constellationType, double carrierFrequencyHz) {
        return constellationType + "-" + carrierFrequencyHz;
    }

    /**
     * Returns null below API 33, where these AGC getters are not available.
     */
    public String getLineIdFromAgc(GnssAutomaticGainControl agc) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return getLineId(agc.getConstellationType(), agc.getCarrierFrequencyHz());
        } else {
            return null;
        }
    }

    /**
     * The overlay is found by its label with case ignored (second argument true); it is created
     * only when highlighting and no overlay exists yet.
     */
    public void highlightLine(String lineId, boolean highlight, int color) {
        LineData lineData = chart.getData();

        ILineDataSet line2HighLight;
        String highLightLineId = lineId + "-highLight";
        line2HighLight = lineData.getDataSetByLabel(highLightLineId, true);

        if(line2HighLight == null && highlight) {
            line2HighLight = createSet(highLightLineId, color, true);
            line2HighLight.setLabel(highLightLineId);
            lineData.addDataSet(line2HighLight);
            // The overlay starts with a copy of the base series' current points; after that, each
            // update appends to both.
            copyHighLightValues(lineData, lineId, line2HighLight);
            chart.invalidate();
        }
        else if (!highlight) {
            lineData.removeDataSet(lineData.getIndexOfDataSet(line2HighLight));
            chart.invalidate();
        }
    }

    /**
     * Requires the base series with the label lineId to exist, since its entries are read
     * directly.
     */
    private void copyHighLightValues(LineData lineData, String lineId, ILineDataSet highlightSet) {
        ILineDataSet normalLineSet = lineData.getDataSetByLabel(lineId, true);

        for (int j = 0; j < normalLineSet.getEntryCount(); j++) {
            Entry  entry = normalLineSet.getEntryForIndex(j);
            // Adds a fresh Entry rather than the same object, so the two series do not share point
            // instances.
            lineData.addEntry(new Entry(entry.getX(), entry.getY()), lineData.getIndexOfDataSet(highlightSet));
        }
    }

    public void updateGraph(GnssAutomaticGainControl agc, int time, int color) {
        // The first reading above 0 dB on API 33+ rebuilds the chart on the 0..80 range; this
        // replaces the chart data, so series drawn on the uncalibrated range are dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !graphInitialized && agc.getLevelDb() > 0.0){
            initializeGraph(true);
            graphInitialized = true;
            chart.invalidate();
        }

        LineData lineData = chart.getData();
        if (lineData != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            String lineId = getLineIdFromAgc(agc);
            ILineDataSet agcSet;
            agcSet = lineData.getDataSetByLabel(lineId, true);
            // A reading for a constellation and frequency pair not seen yet creates its series
            // using the colour passed in; later calls keep that first colour.
            if (agcSet == null) {
                agcSet = createSet(lineId, color, false);
                agcSet.setLabel(lineId);
                lineData.addDataSet(agcSet);
            }

            float levelDb = (float) agc.getLevelDb();
            lineData.addEntry(new Entry(time, levelDb), lineData.getIndexOfDataSet(agcSet));

            // limit the number of visible entries
            if(agcSet.getEntryCount() > historyLength) {
                // Removes only the oldest point; because each call adds one point, the series
                // never holds more than historyLength points.
                agcSet.removeEntry(0);
            }

            ILineDataSet line2HighLight;
            String highLightLineId  = lineId + "-highLight";
            line2HighLight = lineData.getDataSetByLabel(highLightLineId, true);
            if(line2HighLight != null){
                lineData.addEntry(new Entry(time, levelDb), lineData.getIndexOfDataSet(line2HighLight));
                // limit the number of visible entries
                if(line2HighLight.getEntryCount() > historyLength) {
                    line2HighLight.removeEntry(0);
                }
            }

            // move to the most recent entry
            XAxis xAxis = chart.getXAxis();
            // With historyLength 120 and time 500, the window is 380..500.
            xAxis.setAxisMaximum(time);
            xAxis.setAxisMinimum(time - historyLength);
        }
    }

    /**
     * Installs fresh empty data, disables the legend, the right axis and the x axis labels, and
     * picks the y range from calibrated.
     */
    private void initializeGraph(boolean calibrated){
        if(chart == null) {
            chart = view.findViewById(R.id.agcChart);
        }
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setOnChartValueSelectedListener(this);

        // create an empty data object
        LineData data = new LineData();
        data.setValueTextColor(Color.WHITE);
        // The legend can only be read after data has been set.
        chart.setData(data);

        // get the legend (only possible after setting data)
        Legend l = chart.getLegend();
        l.setEnabled(false);

        YAxis y = chart.getAxisLeft();

        // Calibrated readings use 0..80; otherwise the range is -80..-20.
        if (calibrated){
            y.setAxisMaximum(80f);
            y.setAxisMinimum(0f);
        }else{
            y.setAxisMaximum(-20f);
            y.setAxisMinimum(-80f);
        }

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xl = chart.getXAxis();
        xl.setAvoidFirstLastClipping(true);
        xl.setEnabled(false);

        chart.getAxisRight().setEnabled(false);
    }

    /**
     * Clears the chart and fills it with a white "dummy" series of historyLength points at y 0, so
     * the x axis spans a full empty window.
     */
    public void resetGraph() {
        if(chart == null) {
            chart = view.findViewById(R.id.agcChart);
        }
        chart.clear();
        chart.invalidate();

        LineData data = new LineData();
        data.setValueTextColor(Color.WHITE);
        chart.setData(data);

        try {
            int dummyColor =  Color.parseColor("#FFFFFF");
            ILineDataSet dummySet = createSet("dummy", dummyColor, false);
            data.addDataSet(dummySet);

            // With historyLength 120 this adds x 0..119, matching the 0..120 axis set below.
            for (int i = 0; i < historyLength; i++) {
                data.addEntry(new Entry(i, 0), data.getIndexOfDataSet(dummySet));
            }
        } catch (Exception e) {
            SmartDebugUtils.logError("AgcGraphFragment", "Error resetting graph: " + e.getMessage(), e);
        }

        XAxis xAxis = chart.getXAxis();
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(historyLength);
    }

    /**
     * Emulator counterpart of updateGraph with the same series, trimming and overlay logic; it
     * does no calibration switch, and any exception is logged instead of thrown.
     */
    public void updateGraphe(GnssAutomaticGainControlEmulator agc, int time, int color) {
        LineData lineData = chart.getData();
        if (lineData != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Builds the label with the same constellation-dash-frequency pattern as
                    // getLineId.
                    String label = agc.getConstellationType() + "-" + agc.getCarrierFrequencyHz();
                    ILineDataSet agcSet = lineData.getDataSetByLabel(label, true);

                    if (agcSet == null) {
                        agcSet = createSet(label, color, false);
                        agcSet.setLabel(label);
                        lineData.addDataSet(agcSet);
                    }

                    float levelDb = (float) agc.getLevelDb();
                    lineData.addEntry(new Entry(time, levelDb), lineData.getIndexOfDataSet(agcSet));

                    // limit the number of displayed entries
                    if (agcSet.getEntryCount() > historyLength) {
                        agcSet.removeEntry(0);
                    }

                    String highLightLineId = label + "-highLight";
                    ILineDataSet line2HighLight = lineData.getDataSetByLabel(highLightLineId, true);

                    if (line2HighLight != null) {
                        lineData.addEntry(new Entry(time, levelDb), lineData.getIndexOfDataSet(line2HighLight));

                        if (line2HighLight.getEntryCount() > historyLength) {
                            line2HighLight.removeEntry(0);
                        }
                    }

                    XAxis xAxis = chart.getXAxis();
                    xAxis.setAxisMaximum(time);
                    xAxis.setAxisMinimum(time - historyLength);
                }
            } catch (Exception e) {
                // A failure is logged, and the update is simply lost.
                SmartDebugUtils.logError("AgcGraphFragment", "Error updating graph data: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Must follow a batch of updates: neither update method notifies the chart, and this call
     * recalculates the data, limits the visible range to historyLength and scrolls.
     */
    public void applyUpdates() {
        LineData lineData = chart.getData();
        lineData.notifyDataChanged();
        chart.notifyDataSetChanged();
        chart.setVisibleXRangeMaximum(historyLength);
        // Scrolls to an x equal to the total entry count across all series.
        chart.moveViewToX(lineData.getEntryCount());
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * previousState true gives the larger-dot style that highlightLine uses for overlays.
     */
    private LineDataSet createSet(String label, int color, boolean previousState) {
        // create a dataset and give it a type
        int transparent;
        LineDataSet set = new LineDataSet(null, label);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        try {

            transparent = 0;
            // Colour 0 is fully transparent ARGB, so connecting lines are hidden and only the dots
            // show.
            set.setColor(transparent); //transparent line
            set.setCircleColor(color);
            set.setFillColor(color);

            set.setLineWidth(1f);
            if (previousState) {
                set.setCircleRadius(3f);
                set.setCircleHoleColor(color);
                set.setFillAlpha(85);

            } else {
                set.setCircleRadius(1f);
                set.setFillAlpha(65);
            }

            set.setValueTextColor(Color.WHITE);
            set.setValueTextSize(1f);
            set.setDrawValues(false);
        }catch(Exception e){
            SmartDebugUtils.logError("AgcGraphFragment", "Error on Line dataset: " + e.getMessage(), e);
        }

        return set;
    }
}
