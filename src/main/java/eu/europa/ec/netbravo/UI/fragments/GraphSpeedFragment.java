package eu.europa.ec.netbravo.UI.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jjoe64.graphview.DefaultLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.Viewport;

import eu.europa.ec.netbravo.databinding.FragmentGraphSpeedBinding;
import eu.europa.ec.netbravo.imlib.results.TestResult;
import eu.europa.ec.netbravo.imlib.tests.HttpTest;
import eu.europa.ec.netbravo.imlib.tests.TestSuite;
import eu.europa.ec.netbravo.utils.SingletonGraphViewSeries;

import java.util.Map;

/**
 * Download and upload speed over the progress of the throughput tests. Live, it follows the
 * service's messages 115 and 100, or setProgress; as History it shows a stored suite.
 */
public class GraphSpeedFragment extends ServiceConnectedFragment {

    public enum GraphType {Test, History}

    /**
     * Top of the projected scale of SingletonGraphViewSeries, about 1000 Mbps.
     */
    private static final double MAX_Y = 1000;

    /**
     * Type and the setters below take effect only if set before the view is created.
     */
    private GraphType type = GraphType.Test;
    private double heightFactor = 2.5;
    private boolean showDetail = true;
    private boolean isDetail = false;

    private SingletonGraphViewSeries series;
    private FragmentGraphSpeedBinding binding;
    private String currentTestType;

    /**
     * The graph is as high as the screen width divided by this factor.
     */
    public void setHeightfactor(double heightFactor) {
        this.heightFactor = heightFactor;
    }

    /**
     * With false the speed labels of the axis are hidden.
     */
    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    /**
     * In the detailed view the legend is shown.
     */
    public void setIsDetail(boolean isDetail) {
        this.isDetail = isDetail;
    }

    public void setType(GraphType type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGraphSpeedBinding.inflate(inflater, container, false);
        // The series is picked once and kept across view recreation; fillResultsWithSuite may
        // already have set it.
        if (series == null) {
            Activity activity = requireActivity();
            series = type == GraphType.History ? SingletonGraphViewSeries.historyInstance(activity)
                    : SingletonGraphViewSeries.actualTestInstance(activity);
        }

        GraphView graph = binding.graphSpeedDw;
        // Height is screen width over the factor: 1080 px / 2.5 = 432 px.
        graph.getLayoutParams().height = (int) (getResources().getDisplayMetrics().widthPixels / heightFactor);
        graph.addSeries(series.getDwSerie());
        graph.addSeries(series.getUpSerie());

        // x is the progress of the test in percent
        Viewport viewport = graph.getViewport();
        // Fixed axes: x is 0 to 100 percent progress, y is 0 to MAX_Y in projected units.
        viewport.setXAxisBoundsManual(true);
        viewport.setMinX(0);
        viewport.setMaxX(100);
        viewport.setYAxisBoundsManual(true);
        viewport.setMinY(0);
        viewport.setMaxY(MAX_Y);

        GridLabelRenderer labels = graph.getGridLabelRenderer();
        labels.setHorizontalLabelsVisible(false);
        labels.setVerticalLabelsVisible(showDetail);
        labels.setLabelFormatter(new DefaultLabelFormatter() {
            @Override
            public String formatLabel(double value, boolean isValueX) {
                if (isValueX) {
                    return super.formatLabel(value, true);
                }
                // back from the projected value to Mbps
                return String.valueOf(Math.round((Math.pow(10, value * 4 / 1000) - 1) / 10));
            }
        });
        graph.getLegendRenderer().setVisible(isDetail);

        binding.teststartSpinner.setVisibility(View.GONE);
        return binding.getRoot();
    }

    @Override
    protected void initializeFragmentContents(View view, Activity activity) {
    }

    @Override
    public void onMessageReceived(Message msg) {
        // History graphs ignore live messages, and so does a fragment whose view is destroyed.
        if (type == GraphType.History || binding == null) {
            return;
        }
        switch (msg.what) {
            case 115:
                // 4: the throughput tests are being prepared.
                binding.teststartSpinner.setVisibility(msg.arg1 == 4 ? View.VISIBLE : View.GONE);
                if (msg.arg1 == 1 || msg.arg1 == 2 || msg.arg1 == 5 || msg.arg1 == 102) {
                    // stopped, ended or the test completed
                    currentTestType = null;
                } else if (msg.arg2 == 101 && msg.obj != null) {
                    currentTestType = msg.obj.toString();
                    if (currentTestType.equalsIgnoreCase("downstreamthroughput")) {
                        reset(1);
                    } else if (currentTestType.equalsIgnoreCase("upstreamthroughput")) {
                        reset(2);
                    }
                }
                break;
            case 100:
                // Progress that arrives before a test type is known is dropped.
                if (msg.obj == null || currentTestType == null) {
                    break;
                }
                if (currentTestType.equalsIgnoreCase("downstreamthroughput")) {
                    // obj must be a Map<String, Object>; another type fails in setProgress.
                    setProgress(1, msg.arg1, (Map<String, Object>) msg.obj);
                } else if (currentTestType.equalsIgnoreCase("upstreamthroughput")) {
                    setProgress(2, msg.arg1, (Map<String, Object>) msg.obj);
                }
                break;
        }
    }

    /**
     * 1 starts a new run, clearing both curves; 2 starts the upload curve.
     */
    public void reset(int graphType) {
        if (series == null) {
            return;
        }
        // Every value other than 1 takes the resetX branch.
        if (graphType == 1) {
            series.resetData();
        } else {
            series.resetX();
        }
    }

    /**
     * Adds the current speed of the results (bytes_sec of the direction) at the given progress;
     * graphType 1 is the download, 2 the upload.
     */
    public void setProgress(int graphType, int progress, Map<String, Object> results) {
        if (series == null) {
            return;
        }
        Object bytesSec = results.get(HttpTest.buildResultMapKey("bytes_sec", graphType == 1));
        // Only Integer values are plotted; a missing value or one of another type adds no point.
        if (bytesSec instanceof Integer) {
            if (graphType == 1) {
                series.addDwPoint((Integer) bytesSec, progress);
            } else {
                series.addUpPoint((Integer) bytesSec, progress);
            }
        }
    }

    /**
     * Loads the speeds the throughput tests of the suite recorded.
     */
    public void fillResultsWithSuite(TestSuite suite, Activity activity) {
        // Always the history series; it replaces any series picked before, and onCreateView keeps
        // it because series is no longer null.
        series = SingletonGraphViewSeries.historyInstance(activity);
        series.loadSeriesFromHistory(speedSurvey(suite, "downstreamthroughput", true),
                speedSurvey(suite, "upstreamthroughput", false));
    }

    private static String speedSurvey(TestSuite suite, String testType, boolean download) {
        TestResult result = suite.collectedResults.get(testType);
        if (result == null || result.results == null) {
            // Null when the suite lacks this test or its results; that null is passed on to
            // loadSeriesFromHistory.
            return null;
        }
        Object survey = result.results.get(HttpTest.buildResultMapKey("speed_survey", download));
        return survey != null ? survey.toString() : null;
    }

    @Override
    public void onDestroyView() {
        // The series are shared, so they are detached from this graph before the view goes.
        binding.graphSpeedDw.removeAllSeries();
        binding = null;
        super.onDestroyView();
    }

    @Override
    protected String identifyThis() {
        return getClass().getName();
    }
}
