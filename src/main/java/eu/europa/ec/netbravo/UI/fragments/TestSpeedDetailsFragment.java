/*
 * Builds the detailed speed screen by placing four child fragments in their placeholders: test
 * control, a speed graph in detail mode, a large speed display and a results list in detail mode.
 * It joins the service through the base class but does no work of its own on initialization. The
 * child fragments are removed each time the view is rebuilt or destroyed, so every view gets a
 * fresh set.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import eu.europa.ec.netbravo.R;

public class TestSpeedDetailsFragment extends ServiceConnectedFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_testspeed_detail, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentManager chFm = getChildFragmentManager();
        FragmentTransaction fT = chFm.beginTransaction();
        // Removes any children left over, such as ones restored after recreation, so the
        // placeholders are not filled twice.
        for (Fragment f : chFm.getFragments()){
            fT.remove(f);
        }

        TestControlFragment testcontrol = new TestControlFragment();
        fT.add(R.id.tsd_testcontrol_placeholder, testcontrol);

        GraphSpeedFragment gaugePlaceholder = new GraphSpeedFragment();
        gaugePlaceholder.setIsDetail(true);
        fT.add(R.id.tsd_gaugefragment_placeholder, gaugePlaceholder);

        TestSpeedFragment testSpeedInfo = new TestSpeedFragment();
        testSpeedInfo.setLargeMode(true);
        fT.add(R.id.tsd_testSpeed_placeholder, testSpeedInfo);

        TestResultsFragment detailedResult = new TestResultsFragment();
        // The results list takes its labels and starting activity from getActivity. Detail mode
        // stops its click from requesting this screen again.
        detailedResult.registerDefaultDataToBeShown(getActivity());
        detailedResult.setIsDetail(true);
        fT.add(R.id.tsd_testResults_placeholder, detailedResult);
        fT.commit();
    }

    @Override
    public void onDestroyView() {
        FragmentManager childFM = getChildFragmentManager();
        FragmentTransaction fT = childFM.beginTransaction();
        for (Fragment f : childFM.getFragments()){
            fT.remove(f);
        }
        // onDestroyView can run after state has been saved, when a plain commit would throw
        // IllegalStateException.
        fT.commitAllowingStateLoss();

        super.onDestroyView();
    }

    @Override
    public void onMessageReceived(Message msg) {
        if (msg.what == 115){
            int status = msg.arg1;
        }
    }

    @Override
    protected String identifyThis() {
        return this.getClass().getName();
    }

    public void hideGaugeOnCreate(){
    }

    @Override
    protected void initializeFragmentContents(View view, Activity activity) {

    }
}
