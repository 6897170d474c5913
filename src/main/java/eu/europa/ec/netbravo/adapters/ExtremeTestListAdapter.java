/*
 * Backs a list of test history rows, one TestHistorySummaryBean per row, each shown with the
 * extreme_test_history_row layout. The first constructor starts with an empty list. The second
 * uses the caller's list object directly, so later changes on either side show up in the rows.
 * addTestSuite turns a finished TestSuite into a bean through TestHelper and puts it at index 0,
 * so the newest test comes first. getView fills each field of the row separately. When a view is
 * absent it is skipped. When a value is null, SmartDebugUtils logs an error and the view is left
 * as it was.
 */
package eu.europa.ec.netbravo.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.beans.TestHistorySummaryBean;
import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;
import eu.europa.ec.netbravo.imlib.tests.TestSuite;
import eu.europa.ec.netbravo.utils.TestHelper;

import java.util.ArrayList;
import java.util.List;

public class ExtremeTestListAdapter extends BaseAdapter {
    private final List<TestHistorySummaryBean> testList;
    /**
     * False unless the second constructor sets it. It decides whether the date view is shown or
     * made invisible.
     */
    private boolean showDate = false;
    private final Activity activity;

    public ExtremeTestListAdapter(Activity activity) {
        this.testList = new ArrayList<>();
        this.activity = activity;
    }

    public ExtremeTestListAdapter(Activity a, List<TestHistorySummaryBean> list, boolean showDate) {
        this.testList = list;
        this.showDate = showDate;
        this.activity = a;
    }

    @Override
    public int getCount() {
        return testList.size();
    }

    public void addTestSuite(int id, TestSuite testSuite) {
        TestHistorySummaryBean thsb = TestHelper.buildTestHistorySummaryBean(id, testSuite, activity);
        // Inserting at index 0 moves every existing row down one position.
        testList.add(0, thsb); // adds it always to the top of the list
    }

    @Override
    public Object getItem(int position) {
        return testList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the bean, not from the position, so a row keeps its id after newer
        // tests are inserted above it.
        return testList.get(position).getTestId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row, so a new one is inflated. A reused
        // row keeps any text that the checks below do not overwrite.
        if (convertView == null) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            convertView = layoutInflater.inflate(R.layout.extreme_test_history_row, parent, false);
        }

        TestHistorySummaryBean testHistorySummaryBean = testList.get(position);

        ImageView nettypeIcon = (ImageView) convertView.findViewById(R.id.nettype_icon);
        if (nettypeIcon != null) {
            if (testHistorySummaryBean != null && testHistorySummaryBean.getTechnology() != null) {
                // The technology is compared without regard to case, so "WiFi" or "WIFI" gets the
                // wifi icon. Any other non-null value, for example "LTE", gets the cell icon.
                if (testHistorySummaryBean.getTechnology().equalsIgnoreCase("wifi")) {
                    nettypeIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_wifi));
                } else {
                    nettypeIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_cell));
                }
            } else {
                SmartDebugUtils.logError("ADAPTER_GETVIEW", "error on TestHistorySummaryBean.getTechnology()", null);
            }
        }

        TextView pingValue = (TextView) convertView.findViewById(R.id.history_row_ping);
        if (pingValue != null) {
            if (testHistorySummaryBean != null && testHistorySummaryBean.getPing() != null) {
                // Only the exact string "-1 ms" is replaced by the timeout text. Every other ping
                // string is shown unchanged.
                if (testHistorySummaryBean.getPing().equals("-1 ms")) {
                    pingValue.setText(activity.getString(R.string.extreme_ping_timeout));
                } else {
                    pingValue.setText(testHistorySummaryBean.getPing());
                }
            } else {
                SmartDebugUtils.logError("ADAPTER_GETVIEW", "error on TestHistorySummaryBean.getPing()", null);
            }
        }

        TextView downloadValue = (TextView) convertView.findViewById(R.id.history_row_download);
        if (downloadValue != null) {
            if (testHistorySummaryBean != null && testHistorySummaryBean.getDownstream() != null) {
                // The units string is added directly after the stored value. For example, "12.5"
                // gives "12.5" followed by the mBps unit text.
                downloadValue.setText(testHistorySummaryBean.getDownstream() + activity.getString(R.string.testspeed_units_mBps));
            } else {
                SmartDebugUtils.logError("ADAPTER_GETVIEW", "error on TestHistorySummaryBean.getDownstream()", null);
            }
        }

        TextView uploadValue = (TextView) convertView.findViewById(R.id.history_row_upload);
        if (uploadValue != null) {
            if (testHistorySummaryBean != null && testHistorySummaryBean.getUpstream() != null) {
                uploadValue.setText(testHistorySummaryBean.getUpstream() + activity.getString(R.string.testspeed_units_mBps));
            } else {
                SmartDebugUtils.logError("ADAPTER_GETVIEW", "error on TestHistorySummaryBean.getUpstream()", null);
            }
        }

        TextView connectionInfo = (TextView) convertView.findViewById(R.id.history_row_conninfo);
        if (connectionInfo != null) {
            if (testHistorySummaryBean != null && testHistorySummaryBean.getInfo() != null) {
                // Double quotes are removed from the info, and the technology is put in front with
                // a space. For example, technology "WIFI" with info "\"home\"" shows WIFI home.
                connectionInfo.setText(testHistorySummaryBean.getTechnology() + " " + testHistorySummaryBean.getInfo().replace("\"", ""));
            } else {
                SmartDebugUtils.logError("ADAPTER_GETVIEW", "error on TestHistorySummaryBean.getInfo()", null);
            }
        }

        TextView dateValue = (TextView) convertView.findViewById(R.id.history_row_date);
        if (dateValue != null) {
            // When dates are off, INVISIBLE keeps the view's space in the layout, so columns stay
            // aligned.
            if (showDate) {
                if (testHistorySummaryBean != null && testHistorySummaryBean.getInfo() != null) {
                    dateValue.setVisibility(View.VISIBLE);
                    dateValue.setText(testHistorySummaryBean.getDate());
                } else {
                    SmartDebugUtils.logError("ADAPTER_GETVIEW", "error on TestHistorySummaryBean.getInfo()", null);
                }
            } else {
                dateValue.setVisibility(View.INVISIBLE);
            }
        }

        TextView locationText = (TextView) convertView.findViewById(R.id.history_row_location);
        if (locationText != null) {
            // The location is shown only when both latitude and longitude are non-zero. Otherwise
            // the view is hidden.
            if (testHistorySummaryBean != null && testHistorySummaryBean.getLat() != 0 && testHistorySummaryBean.getLng() != 0) {
                locationText.setVisibility(View.VISIBLE);
                // "%3.2f" rounds each value to two decimals. For example, 45.8123 and 8.6271 give
                // "45.81 8.63". String.format uses the default locale, so the decimal separator
                // may be a comma.
                locationText.setText(activity.getString(R.string.fragment_history_row_location) + ": " + String.format("%3.2f %3.2f", testHistorySummaryBean.getLat(), testHistorySummaryBean.getLng()));
            } else {
                locationText.setVisibility(View.INVISIBLE);
                SmartDebugUtils.logError("ADAPTER_GETVIEW", "error on TestHistorySummaryBean.getInfo()", null);
            }
        }

        return convertView;
    }


}
