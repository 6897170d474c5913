/*
 * Lets the user start and stop GNSS monitoring through the hosting MainUIActivity, so the fragment
 * only works inside that activity, because getActivity is cast to it. A checkbox saves whether
 * measurements are sent, and its value is passed when monitoring starts. Exactly one of the start
 * and stop buttons is visible, chosen from the activity's running state after each click. An
 * AgcDetailFragment is placed in the agc placeholder as a child fragment.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.UI.MainUIActivity;
import eu.europa.ec.netbravo.common.helpers.ConfigurationHelper;
import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;

public class JammingMonitoringFragment extends ServiceConnectedFragment {

    private Context ctx;

    private TextView title;
    /**
     * A single detail fragment lives as long as this fragment, so the start button can reset its
     * graph and the same instance is put back into the placeholder whenever the view is rebuilt.
     */
    private final AgcDetailFragment agcDetail =  new AgcDetailFragment();;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_jamming_monitoring, container, false);
        title = view.findViewById(R.id.txt_jamming_title);
        if(getActivity() != null){
            ctx = getActivity();
        }

        CheckBox checkBox = view.findViewById(R.id.jamming_send_measures);
        checkBox.setChecked(ConfigurationHelper.sendGnssMeasures(getActivity()));
        // Each click saves the new checked state right away, so the setting persists without
        // waiting for a start.
        checkBox.setOnClickListener(v -> ConfigurationHelper.enableGnssSendMeasures(
                getActivity(), checkBox.isChecked()));

        Button btnStart = view.findViewById(R.id.jamming_btn_start);
        if(btnStart != null) {
            btnStart.setOnClickListener(v -> {
                // The graph is cleared before GNSS starts, so a new run does not plot on top of
                // the old one.
                agcDetail.resetGraph();
                MainUIActivity activity = (MainUIActivity)getActivity();
                // The running-state check stops a second start, just as the stop handler ignores
                // clicks when nothing is running.
                if(activity != null && !activity.isGnssRunning()){
                    ((MainUIActivity)getActivity()).startGnss(checkBox.isChecked());
                    switchButton();
                }
            });
        }
        Button btnStop = view.findViewById(R.id.jamming_btn_stop);
        if(btnStop != null) {
            btnStop.setOnClickListener(v -> {
                MainUIActivity activity = (MainUIActivity)getActivity();
                if(activity != null && activity.isGnssRunning()){
                    ((MainUIActivity)getActivity()).stopGnss();
                    switchButton();
                }
            });
        }

        setButtonSwitch(btnStart, btnStop);

        updateTitle();
        FragmentTransaction transaction;

        transaction = getChildFragmentManager().beginTransaction();
        // The commit sits in finally, so it still runs when replace throws and an error toast is
        // shown.
        try {
            // Replace whatever is in the placeholder view with the detail fragment
            transaction.replace(R.id.agc_placeholder, agcDetail);
        } catch (Exception exc) {
            Toast.makeText(getActivity(), "error loading detail! ", Toast.LENGTH_LONG).show();
            SmartDebugUtils.logError("JammingMonitoringFragment", "Error loading details " + exc.getLocalizedMessage(), exc);
        } finally {
            transaction.commit();
        }

        return view;
    }

    private void switchButton() {
        // switchButton needs the view to exist, because requireView throws otherwise; it is called
        // only from the button click handlers.
        Button btnStart = requireView().findViewById(R.id.jamming_btn_start);
        Button btnStop = requireView().findViewById(R.id.jamming_btn_stop);
        setButtonSwitch(btnStart, btnStop);
    }

    private void setButtonSwitch(Button btnStart, Button btnStop) {
        MainUIActivity activity = (MainUIActivity) getActivity();
        if(activity != null && activity.isGnssRunning()){
            btnStart.setVisibility(View.GONE);
            btnStop.setVisibility(View.VISIBLE);
        }else{
            btnStart.setVisibility(View.VISIBLE);
            btnStop.setVisibility(View.GONE);
        }
    }

    protected void updateFragment() {
    }

    @Override
    public void onMessageReceived(Message msg) {
        switch(msg.what) {
            // Only messages with what 20 are handled; all other codes are ignored.
            case 20:
                updateFragment();
                break;
        }
    }

    protected void updateTitle() {
        // ctx is set only in onCreateView when an activity is present, so this call depends on
        // that having happened.
        String x = ctx.getResources().getString(R.string.fragment_jamming_title);
        title.setText("" + x);
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }

    @Override
    protected String identifyThis() {
        return null;
    }

    @Override
    protected void initializeFragmentContents(View root, Activity activity) {

    }
}
