/*
 * Shows one past test suite by hosting three child fragments: a history-type speed gauge, a
 * large-mode speed fragment and a results list. The children are created in the constructor, so
 * fillResultsWithSuite can pass suite data to them before they are attached and build their views.
 * onActivityCreated places them in the layout's placeholders, and onDestroyView removes every
 * child. Service messages are ignored.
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
import eu.europa.ec.netbravo.imlib.tests.TestSuite;

import java.util.List;

/**
 * This fragment shows details related with a test suite executed in the past.
 */

public class TestSpeedHistoryDetail extends ServiceConnectedFragment {

    private final TestResultsFragment testResult;
    private final TestSpeedFragment speedResult;
    private final GraphSpeedFragment speedGaugeFrag = new GraphSpeedFragment();

    public TestSpeedHistoryDetail() {
        super();
        speedGaugeFrag.setType(GraphSpeedFragment.GraphType.History);
        speedResult = new TestSpeedFragment();
        // Must precede the speed fragment's view initialization, where text sizes are applied.
        speedResult.setLargeMode(true);
        testResult = new TestResultsFragment();
    }

    @Override
    protected void initializeFragmentContents(View containerView, Activity activity) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history_detail, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.testResult.registerDefaultDataToBeShown(this.getActivity());

        // add subfragments to their containers.
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(R.id.tsd_gaugefragment_placeholder, this.speedGaugeFrag);
        ft.add(R.id.tsd_testSpeed_placeholder, this.speedResult);
        ft.add(R.id.tsd_testResults_placeholder, this.testResult);
        // Committed in one transaction, so all three children are attached together and build
        // their views afterwards.
        ft.commit();
    }

    @Override
    public void onDestroyView() {
        // manually remove all children fragments
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Every current child is removed in one transaction. commitAllowingStateLoss lets the
        // removal go through even after the host's state has been saved.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fr : fragments) {
            ft.remove(fr);
        }
        ft.commitAllowingStateLoss();
        super.onDestroyView();
    }

    @Override
    protected String identifyThis() {
        return getClass().getName();
    }

    @Override
    public void onMessageReceived(Message msg) {}

    /**
     * Should be called before the children build their views, because TestSpeedFragment reads its
     * history values only during its own view initialization.
     */
    public void fillResultsWithSuite(TestSuite series, Activity activity) {
        this.speedGaugeFrag.fillResultsWithSuite(series, activity);
        this.testResult.setCurrentTestSuite(series);
        this.speedResult.fillResultsWithSuite(series);
    }
}
