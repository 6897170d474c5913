/*
 * Holds download and upload throughput line series for the graphing library, in three independent
 * shared instances for the current test, the history view and continuous tests. Points arrive as
 * bytes per second with an x position. They are converted to megabits per second and then
 * projected onto a logarithmic scale before being appended, and each series accepts only strictly
 * increasing x. History strings can be replayed into the series after resetData clears both series
 * and both x trackers.
 */
package eu.europa.ec.netbravo.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import eu.europa.ec.netbravo.R;

public class SingletonGraphViewSeries {

    private static SingletonGraphViewSeries _test_instance;
    private static SingletonGraphViewSeries _testHistory_Instance;
    private static SingletonGraphViewSeries _continuousTest_instance;

    private LineGraphSeries<DataPoint> dwseries;
    private LineGraphSeries<DataPoint> upseries;

    /**
     * Last x accepted for each series. Starting at 1 means points at x 1 or below are dropped
     * until the next reset.
     */
    private double graphDwLastXValue = 1;
    private double graphUpLastXValue = 1;

    protected SingletonGraphViewSeries(Activity callerActivity) {
        initialize(callerActivity);
    }

    private void initialize(Activity callerActivity) {
        DisplayMetrics metrics = new DisplayMetrics();
        callerActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int lineThickness = 2;

        // Line thickness scales with screen density: below 400 dpi it is 2, below 560 it is 5, and
        // otherwise it is 7.
        if (metrics.densityDpi < DisplayMetrics.DENSITY_400) {
            lineThickness = 2;
        } else {
            if (metrics.densityDpi < DisplayMetrics.DENSITY_560) {
                lineThickness = 5;
            } else {
                lineThickness = 7;
            }
        }

        this.dwseries = new LineGraphSeries<>();
        this.dwseries.setTitle("Download");
        this.dwseries.setColor(callerActivity.getResources().getColor(R.color.graph_line_download));
        this.dwseries.setDrawDataPoints(false);
        this.dwseries.setThickness(lineThickness);

        this.upseries = new LineGraphSeries<>();
        this.upseries.setTitle("Upload");
        this.upseries.setColor(callerActivity.getResources().getColor(R.color.graph_line_upload));
        this.upseries.setDrawDataPoints(false);
        this.upseries.setThickness(lineThickness);
    }

    /**
     * The instance is created lazily on the first call, so the first activity passed fixes the
     * colours and thickness. Activity arguments on later calls are ignored.
     */
    public static SingletonGraphViewSeries actualTestInstance(Activity callerActivity) {
        // Return the instance
        if (_test_instance == null) {
            _test_instance = new SingletonGraphViewSeries(callerActivity);
        }
        return _test_instance;
    }

    public static SingletonGraphViewSeries historyInstance(Activity callerActivity) {
        // Return the instance
        if (_testHistory_Instance == null) {
            _testHistory_Instance = new SingletonGraphViewSeries(callerActivity);
        }
        return _testHistory_Instance;
    }

    public static SingletonGraphViewSeries continuousTestInstance(Activity callerActivity) {
        // Return the instance
        if (_continuousTest_instance == null) {
            _continuousTest_instance = new SingletonGraphViewSeries(callerActivity);
        }
        return _continuousTest_instance;
    }

    public synchronized void addUpPoint(int bytesPerSecond, double x) {
        // An x of exactly 100 is never plotted.
        if (x == 100) {
            return;
        }

        //The x value must be greater than the last one
        if (x > graphUpLastXValue) {
            graphUpLastXValue = x;

            if (bytesPerSecond < 0) {
                bytesPerSecond = 0;
            }

            // Bytes per second to megabits per second
            double y = (bytesPerSecond * 8d) / 1E06;
            y = projectValues(y);

            // Appends the point, scrolls to the end and keeps at most 100 points in the series.
            upseries.appendData(new DataPoint(x, y), true, 100);
        }
    }

    public synchronized void addDwPoint(int bytesPerSecond, double x) {
        if (x == 100) {
            return;
        }

        //The x value must be greater than the last one
        if (x > graphDwLastXValue) {
            graphDwLastXValue = x;

            if (bytesPerSecond < 0) {
                bytesPerSecond = 0;
            }

            // Bytes per second to megabits per second
            double y = (bytesPerSecond * 8d) / 1E06;
            y = projectValues(y);

            dwseries.appendData(new DataPoint(x, y), true, 100);
        }
    }

    //Avoid negative values.
    public static double projectValues(double y) {
        // Zero and negative rates map to 0, which also keeps the logarithm defined.
        if (y <= 0.0) {
            return 0;
        }

        y = (y * 10) + 1;
        // Compresses the range logarithmically. 0.1 Mbps gives 1000*log10(2)/4, about 75.3. 1 Mbps
        // gives log10(11), about 1.041, so about 260.4. 100 Mbps gives about 750.1.
        y = 1000 * Math.log10(y) / 4;

        return y;
    }

    public void loadSeriesFromHistory(String downloadStats, String uploadStats) {
        // Clears first so the replayed points are not rejected by x values left over from an
        // earlier run.
        resetData();

        loadSeries(downloadStats, true);
        loadSeries(uploadStats, false);
    }

    /**
     * Expects entries separated by semicolons, each giving bytes per second and then x, separated
     * by a comma. For example, "250000,10" adds a point at x 10 with 2 Mbps, projected to about
     * 330.6.
     */
    private void loadSeries(String survey, boolean download) {
        if (survey == null) {
            return;
        }

        int lastValue = 0;
        String[] points = survey.split(";");
        for (int i = 0; i < points.length; i++) {
            String[] point = points[i].split(",");
            // Entries are skipped if they do not have exactly two parts, have a non-integer part,
            // or have an x not above the previous one.
            if (point.length == 2) {
                try {
                    int x = Integer.parseInt(point[1]);
                    int y = Integer.parseInt(point[0]);
                    if (x > lastValue) {
                        lastValue = x;

                        if (download) {
                            addDwPoint(y, x);
                        } else {
                            addUpPoint(y, x);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public LineGraphSeries<DataPoint> getDwSerie() {
        return this.dwseries;
    }

    public LineGraphSeries<DataPoint> getUpSerie() {
        return this.upseries;
    }

    public void resetData() {
        resetX();
        try {
            this.dwseries.resetData(new DataPoint[]{});
            this.upseries.resetData(new DataPoint[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetX() {
        this.graphDwLastXValue = 1;
        this.graphUpLastXValue = 1;
    }
}
