/*
 * Lists summaries of every stored test suite. A single background thread reads them into a
 * separate list, and the main thread swaps that list into the adapter. The summaries list is
 * touched only on the main thread, which keeps the adapter's reads consistent. A tap reads the
 * full suite by its database id on the same executor, then opens a detail screen in place of the
 * history screen. The binding is null once the view is destroyed and the executor is shut down in
 * onDestroy, so posted work checks the binding or the fragment's state before touching anything.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.beans.TestHistorySummaryBean;
import eu.europa.ec.netbravo.common.helpers.ConfigurationHelper;
import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;
import eu.europa.ec.netbravo.databinding.FragmentHistoryListBinding;
import eu.europa.ec.netbravo.databinding.ViewHistoryRowBinding;
import eu.europa.ec.netbravo.imlib.db.MeasurementsSqlHelper;
import eu.europa.ec.netbravo.imlib.db.dao.TestResultDataSource;
import eu.europa.ec.netbravo.imlib.tests.TestSuite;
import eu.europa.ec.netbravo.utils.TestHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * List tab of the history: the stored test suites, newest first, read off the main thread. A tap
 * opens the suite in TestSpeedHistoryDetail in place of the history screen.
 */
public class HistoryFragmentList extends Fragment {

    private static final String LOG_TAG = "HistoryFragmentList";

    /**
     * One thread runs the work in order, so a tap's suite read waits for a list load still in
     * progress.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posts finished work to the main thread, where the views and summaries may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<TestHistorySummaryBean> summaries = new ArrayList<>();
    /**
     * Created once per fragment, so a recreated view reattaches the same adapter and list before
     * the reload replaces them.
     */
    private final HistoryAdapter adapter = new HistoryAdapter();
    private FragmentHistoryListBinding binding;

    public HistoryFragmentList() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHistoryListBinding.inflate(inflater, container, false);
        binding.historyListview.setAdapter(adapter);
        binding.historyListview.setOnItemClickListener((parent, view, position, id) -> openSuite(id));
        loadSuites();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // shutdownNow interrupts a running read and drops queued ones; a block already posted to
        // the handler can still run afterwards.
        executor.shutdownNow();
        super.onDestroy();
    }

    private TestResultDataSource openDataSource(Context context) {
        return new TestResultDataSource(new MeasurementsSqlHelper(context,
                ConfigurationHelper.isApplicationRunningInTest(context)));
    }

    private void loadSuites() {
        binding.progressbarView.setVisibility(View.VISIBLE);
        // The application context is captured here, so the background task does not hold the
        // activity. requireContext throws if the fragment is not attached.
        final Context context = requireContext().getApplicationContext();
        executor.execute(() -> {
            List<TestHistorySummaryBean> loaded = new ArrayList<>();
            TestResultDataSource dataSource = openDataSource(context);
            // A null array leaves the loaded list empty, so the list is cleared and the spinner
            // hidden.
            long[] ids = dataSource.getTestSuiteIdsHistory();
            if (ids != null) {
                for (long id : ids) {
                    try {
                        TestSuite suite = dataSource.readTestSuite(id);
                        loaded.add(TestHelper.buildTestHistorySummaryBean(id, suite, context));
                    } catch (Exception e) {
                        SmartDebugUtils.logError(LOG_TAG, "TestSuite with db id " + id + " failed to load.", e);
                    }
                }
            }
            // The whole list is replaced in one main-thread step, so the adapter never sees a
            // half-filled list.
            handler.post(() -> {
                summaries.clear();
                summaries.addAll(loaded);
                adapter.notifyDataSetChanged();
                // The view may have been destroyed while the load ran; the data is still updated,
                // but the spinner is left alone.
                if (binding != null) {
                    binding.progressbarView.setVisibility(View.GONE);
                }
            });
        });
    }

    private void openSuite(long id) {
        final Context context = requireContext().getApplicationContext();
        executor.execute(() -> {
            // A null suite ends the tap without opening anything, through the check below.
            TestSuite suite = openDataSource(context).readTestSuite(id);
            handler.post(() -> {
                FragmentActivity activity = getActivity();
                // Rechecked on the main thread because the user may have left the screen while the
                // suite was read.
                if (suite == null || activity == null || !isAdded()) {
                    return;
                }
                TestSpeedHistoryDetail detail = new TestSpeedHistoryDetail();
                detail.fillResultsWithSuite(suite, activity);
                // Uses the activity's manager and main_scene, so the detail screen replaces the
                // whole history screen, and back returns to it.
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_scene, detail)
                        .addToBackStack(null)
                        .commit();
            });
        });
    }

    private class HistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return summaries.size();
        }

        @Override
        public Object getItem(int position) {
            return summaries.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The database test id doubles as the row id, and the click listener passes it to
            // openSuite.
            return summaries.get(position).getTestId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHistoryRowBinding row;
            // The row binding is stored as the view's tag, so a recycled view reuses it without
            // another inflation.
            if (convertView == null) {
                row = ViewHistoryRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                row.getRoot().setTag(row);
            } else {
                row = (ViewHistoryRowBinding) convertView.getTag();
            }

            TestHistorySummaryBean summary = summaries.get(position);
            String units = getString(R.string.testspeed_units_mBps);
            // A missing technology becomes empty, and the trim below removes the space left before
            // the SSID.
            String technology = summary.getTechnology() != null ? summary.getTechnology() : "";
            // The SSID comes in double quotes.
            if (summary.getInfo() != null && summary.getInfo().length() > 0) {
                technology = technology + " " + summary.getInfo().replace("\"", "");
            }

            row.historyRowDate.setText(summary.getDate());
            row.historyRowTechnology.setText(technology.trim());
            // Null values show as "-", and the units are appended only to the two speeds.
            row.historyRowPing.setText(summary.getPing() != null ? summary.getPing() : "-");
            row.historyRowDownstream.setText(summary.getDownstream() != null ? summary.getDownstream() + units : "-");
            row.historyRowUpstream.setText(summary.getUpstream() != null ? summary.getUpstream() + units : "-");
            return row.getRoot();
        }
    }
}
