/*
 * Runs network measurement rounds in a loop until it is stopped or a data budget is used up. Each
 * round first runs a closest-target ping suite, handled by targetTestSuiteEvents. That result
 * picks the server for a second suite of ping, download, upload and neutrality tests, handled by
 * testSuiteEvents. When the second suite ends it is saved to the database and added to the history
 * list, and a CountDownTimer schedules the next round. The flags stopTest and isIdle and the
 * counters usedBytes and numberOfTests are shared by the callbacks, the timer and the lifecycle
 * methods. Each view update is queued onto the UI thread with View.post, so the test callbacks can
 * call these helpers directly.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.adapters.ExtremeTestListAdapter;
import eu.europa.ec.netbravo.common.helpers.ConfigurationHelper;
import eu.europa.ec.netbravo.common.helpers.NetworkHelper;
import eu.europa.ec.netbravo.common.helpers.TelephonyHelper;
import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;
import eu.europa.ec.netbravo.imlib.TestRunner;
import eu.europa.ec.netbravo.imlib.config.ScheduleConfig;
import eu.europa.ec.netbravo.imlib.db.MeasurementsSqlHelper;
import eu.europa.ec.netbravo.imlib.db.dao.TestResultDataSource;
import eu.europa.ec.netbravo.imlib.environment.collectors.EnvironmentVariable;
import eu.europa.ec.netbravo.imlib.results.TestResult;
import eu.europa.ec.netbravo.imlib.tests.HttpTest;
import eu.europa.ec.netbravo.imlib.tests.TestSuite;
import eu.europa.ec.netbravo.rest.DeviceAuthParameters;
import eu.europa.ec.netbravo.rest.Functional;
import eu.europa.ec.netbravo.rest.gson.GetNetworkInformationResponse;
import eu.europa.ec.netbravo.utils.ExtremeTestSettings;
import eu.europa.ec.netbravo.utils.ModeratorManagerSingleton;
import eu.europa.ec.netbravo.utils.TestHelper;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExtremeTestRunnerFragment extends ServiceConnectedFragment {
	protected final String LOG_TAG = "ExtremeTestRunnerFragment";

	private GraphSpeedFragment graphFragment;

	private TextView txPing;
	private TextView txDownload;
	private TextView txUpload;

	/**
	 * Last speed shown, shared by the download and upload fields, so updateSpeedValue can skip
	 * redrawing when the same non-zero value repeats.
	 */
	private int lastSpeedValue;

	/**
	 * Counts rounds started by runTest, including rounds that end up rescheduled. It serves as the
	 * history list id and in the header, and onCreateView resets it.
	 */
	int numberOfTests = 0;
	/**
	 * Running total of warmup and transfer bytes from download results only. It is compared in MiB
	 * against settings.MaximumTransferBytes.
	 */
	int usedBytes = 0;

	private ExtremeTestListAdapter adapter;

	private TestSuite internetTests;
	private ExtremeTestSettings settings;

	private CountDownTimer timer;

	/**
	 * Stays true until the delayed runnable in startTest runs, and stopTest sets it back. onResume
	 * starts a loop only while it is true, and onTestSuiteEnded reschedules only while it is
	 * false.
	 */
	private boolean isIdle = true;

	/**
	 * Loaded fresh in runTest, then updated with the closest target before the second suite
	 * starts.
	 */
	private ScheduleConfig testConfiguration = null;

	/**
	 * Set only by stopTest() and cleared in onCreateView. runTest, the timer's onFinish and the
	 * closest-target callback all check it before starting more work.
	 */
	private boolean stopTest = false;
	/**
	 * Incremented by onMessageReceived and never reset by onCreateView, so the counts last for the
	 * fragment instance.
	 */
	private int numOfWifiMeasures = 0;
	private int numOfTelMeasures = 0;

	/**
	 * First stage of a round: chooses the closest server and then launches the full test suite on
	 * it.
	 */
	private final TestSuite.TestSuiteEvents targetTestSuiteEvents = new TestSuite.TestSuiteEvents() {


		@Override
		public void onProgressChangedForCurrentTest(TestRunner testRunner, int progress, Map<String, Object> partialResults) {}

		@Override
		public void onTestUnableToStart(TestRunner testRunner) {
			// A failed first stage is shown as an error and retried after the normal interval.
			rescheduleTestWithUpdate(getString(R.string.extreme_lasttest_closest_err), true);
		}

		@Override
		public void onTestSuiteStopped(TestRunner testRunner, TestResult result) {
			stopTest();
		}

		@Override
		public void onTestSuiteEnded(TestSuite testSuite) {}

		@Override
		public void onTestStarted(TestRunner testRunner) {
			try
			{
				updateCurrentOperation(getString(R.string.extreme_current_nearest));
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
			}

		}

		@Override
		public void onTestCompleted(TestRunner testRunner, TestResult resultContainer) {
			try {
				// Skips the second stage once the loop was stopped or the fragment is no longer
				// attached.
				if (stopTest) return;
				if (getActivity() == null) return;
				// The closest_target result names the chosen server. It appears in the label and
				// is passed to setupTestsTargets; if it is absent, toString throws and the catch
				// below reschedules.
				updateCurrentOperation(String.format(getString(R.string.extreme_current_starting_speed), resultContainer.results.get("closest_target").toString()));
				List<String> definitions = new ArrayList<>();
				definitions.add("ping");
				definitions.add("downstreamthroughput");
				definitions.add("upstreamthroughput");
				definitions.add("neutralitygeneral");
				testConfiguration = TestHelper.setupTestsTargets(Functional.Instance(getActivity()).getConfiguration(),
						testConfiguration, resultContainer.results.get("closest_target").toString(), getString(R.string.speed_test_server_tag));
				// The second suite reports to testSuiteEvents, which completes the round.
				internetTests = new TestSuite(definitions, testConfiguration, getActivity(), testSuiteEvents);
				internetTests.start();
			} catch (Exception e) {
				rescheduleTestWithUpdate(getString(R.string.extreme_lasttest_closest_err), true);
			}
		}
	};

	/**
	 * Second stage: shows live results, stores the finished suite, counts bytes and decides
	 * whether another round follows.
	 */
	private final TestSuite.TestSuiteEvents testSuiteEvents = new TestSuite.TestSuiteEvents() {
		// Kept across tests of this events object, so a test whose network info lookup returns
		// null reuses the previous address.
		private String externalIp = null;

		@Override
		public void onProgressChangedForCurrentTest(TestRunner testRunner, int progress, Map<String, Object> partialResults) {

			if (testRunner.getTestType().equals("downstreamthroughput")
					|| testRunner.getTestType().equals("upstreamthroughput")) {
				updateSpeedValueFromResult(progress, testRunner, partialResults);

			} else if (testRunner.getTestType().equals("ping")) {
				// Ping shows 0 while running; the real average arrives in onTestCompleted.
				updatePingValue(0);
			}
		}
		@Override
		public void onTestUnableToStart(TestRunner testRunner) {
			rescheduleTestWithUpdate(getString(R.string.extreme_lasttest_warn), true);
		}

		@Override
		public void onTestSuiteStopped(TestRunner testRunner, TestResult result) {
			stopTest();
		}

		@Override
		public void onTestSuiteEnded(TestSuite testSuite) {
			try {
				// If the fragment is detached, getActivity() is null and the catch block still
				// reschedules.
				Context context = getActivity().getApplicationContext();
				MeasurementsSqlHelper dbHelper = new MeasurementsSqlHelper(context, ConfigurationHelper.isApplicationRunningInTest(context));
				TestResultDataSource resultDataSource = new TestResultDataSource(dbHelper);

				resultDataSource.insertNewTestSuite(testSuite);

				addTestToList(numberOfTests, testSuite);
				updateCurrentOperation(getString(R.string.extreme_current_exec_idle));

				// Only the download result adds to the data budget; upload and other tests are not
				// counted.
				if (testSuite != null &&
						testSuite.collectedResults != null &&
						testSuite.collectedResults.containsKey("downstreamthroughput") )
				{
					TestResult result = testSuite.collectedResults.get("downstreamthroughput");

					// Built with the download flag true, the same key form
					// updateSpeedValueFromResult uses for downloads.
					String keyForWarmupBytes = HttpTest.buildResultMapKey("warmup_bytes", true);
					if (result.results != null && result.results.containsKey(keyForWarmupBytes))
						usedBytes += (Integer) result.results.get(keyForWarmupBytes);

					String keyForTransferBytes = HttpTest.buildResultMapKey("transfer_bytes", true);
					if (result.results != null && result.results.containsKey(keyForTransferBytes))
						usedBytes += (Integer) result.results.get(keyForTransferBytes);

					updateHeader();

					// The limit is compared in MiB. With a limit of 100, usedBytes of 104,857,600
					// gives 100.0 and ends the loop here.
					if (((double)usedBytes / (1024*1024)) >= (double)settings.MaximumTransferBytes) {
						updateStatus(true, getString(R.string.extreme_lasttest_bytes));
						updateCountDown(-1);
						// Returns without starting a timer, so no further round runs and the
						// countdown shows the no-more-tests text.
						return;
					}
				}
				// After stopTest(), isIdle is true, so a suite that finishes later does not
				// schedule another round.
				if (!isIdle) rescheduleTestWithUpdate(getString(R.string.extreme_lasttest_ok), false);
			} catch (Exception e) {
				// Even a failure while storing or counting keeps the loop going and shows the ok
				// status.
				rescheduleTestWithUpdate(getString(R.string.extreme_lasttest_ok), false);
			}
		}

		@Override
		public void onTestStarted(TestRunner testRunner) {
			// Network information is fetched again at the start of every test.
			GetNetworkInformationResponse networkInfo = Functional.Instance(getActivity()).GetNetworkInformation();

			if (networkInfo != null)
				externalIp = (networkInfo.reportedip != null && networkInfo.reportedip.length() > 0) ? networkInfo.reportedip : networkInfo.useraddress;

			if (externalIp == null)
				externalIp = "0.0.0.0";

			// The same address is attached both as a timestamped environment variable and as a
			// result entry of the test.
			testRunner.AddEnvironmentVariable(
					new EnvironmentVariable("external_ipaddress", externalIp, System.currentTimeMillis() )
			);
			testRunner.AddResult("external_ipaddress", externalIp);

			if (testRunner.getTestType().equals("downstreamthroughput")) {
				updateCurrentOperation(getString(R.string.extreme_current_exec_download));
			} else if (testRunner.getTestType().equals("upstreamthroughput")) {
				updateCurrentOperation(getString(R.string.extreme_current_exec_upload));
				// Clears the upload chart (type 2) before upload data starts arriving.
				if (graphFragment != null &&  graphFragment.getView() != null)
					graphFragment.getView().post(() -> graphFragment.reset(2));
			} else if (testRunner.getTestType().equals("ping")) {
				updateCurrentOperation(getString(R.string.extreme_current_exec_ping));
			} else if (testRunner.getTestType().equals("neutralitygeneral")) {
				updateCurrentOperation(getString(R.string.extreme_current_exec_neutrality));
			}
		}

		@Override
		public void onTestCompleted(TestRunner testRunner, TestResult resultContainer) {
			if (testRunner.getTestType().equals("ping")) {
				// The average is reported only when the ping test produced it; otherwise the field
				// keeps its placeholder.
				if (resultContainer.results.containsKey("ping_avg_ms"))
					updatePingValue((Integer) resultContainer.results.get("ping_avg_ms"));
			}

			else if (testRunner.getTestType().equals("downstreamthroughput")
					|| testRunner.getTestType().equals("upstreamthroughput")) {
				// Completion is drawn as progress 100 using the final results map.
				updateSpeedValueFromResult(100, testRunner, resultContainer.results);
			}
		}

		// Shared by progress and completion callbacks. It picks the download or upload field and
		// chart, then updates both from the bytes_sec entry when present.
		private void updateSpeedValueFromResult(int progress, TestRunner testRunner, Map<String, Object> partialResults) {

			boolean isDownload = testRunner.getTestType().equals("downstreamthroughput");
			TextView textSpeedValue = null;
			textSpeedValue = isDownload ? txDownload : null;
			// For any other test type the field stays null, and updateProgressValue ignores a null
			// view.
			textSpeedValue = (!isDownload && testRunner.getTestType().equals("upstreamthroughput")) ? txUpload : textSpeedValue;
			// chart 1 is download, chart 2 is upload
			int graphType = isDownload ? 1 : 2;
			String keyForBytesSec = HttpTest.buildResultMapKey("bytes_sec", isDownload);

			if (partialResults.containsKey(keyForBytesSec)) {
				int bps = (Integer) partialResults.get(keyForBytesSec);
				updateSpeedValue(textSpeedValue, bps);
			}

			// graphFragment is checked again inside the posted lambda because onDestroyView can
			// null it before the lambda runs.
			if (graphFragment != null && graphFragment.getView() != null) {
				int graphTypeFinal = graphType;
				int progressFinal = progress;
				Map<String, Object> partialResultsFinal = partialResults;
				graphFragment.getView()
						.post(() -> {
							if (graphFragment != null)
								graphFragment.setProgress(graphTypeFinal,
									progressFinal, partialResultsFinal);
						});
			}
		}
	};


	public ExtremeTestRunnerFragment() {
		super();
	}

	/**
	 * Must be called before the fragment starts. runTest, updateHeader, onTestSuiteEnded and
	 * rescheduleTest all dereference settings.
	 */
	public void SetSettings(ExtremeTestSettings settings) {
		this.settings = settings;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_extreme_running, container, false);

		// A new graph child fragment is placed in the placeholder every time the view is created.
		FragmentTransaction tx = getChildFragmentManager().beginTransaction();
		graphFragment = new GraphSpeedFragment();
		graphFragment.setHeightfactor(2.1);
		graphFragment.setShowDetail(false);
		tx.add(R.id.ss_graph_placeholder, graphFragment);
		tx.commit();

		txPing = view.findViewById(R.id.extreme_runner_ping_value);
		txDownload = view.findViewById(R.id.extreme_runner_dwnload_value);
		txUpload = view.findViewById(R.id.extreme_runner_upload_value);
		ListView lv = view.findViewById(R.id.extreme_test_history);

		adapter = new ExtremeTestListAdapter(getActivity());
		lv.setAdapter(adapter);
		// A new view starts with empty counters, an empty history and a cleared stop flag.
		numberOfTests = 0;
		usedBytes = 0;
		stopTest = false;

		// Stops a suite left over from a previous view before the fields are reset.
		if (internetTests != null) internetTests.stop();

		updatePingValue(0);
		updateSpeedValue(txDownload, 0);
		updateSpeedValue(txUpload, 0);

		return view;
	}


	/**
	 * Cancels the pending timer but leaves a running suite alone. The flags make its callbacks
	 * skip launching the next suite and skip rescheduling.
	 */
	public void stopTest() {
		if (timer != null) timer.cancel();
		stopTest = true;
		isIdle = true;
		if (getActivity() != null) {
			ModeratorManagerSingleton.Instance(getActivity().getApplicationContext(), false, false).cancelContinuousMode();
		}
	}


	public void startTest() {
		updateHeader();
		setStatusVisibility(false);
		View view = getView();

		if (getActivity() != null)
			ModeratorManagerSingleton.Instance(getActivity().getApplicationContext(), false, false).setContinuousMode(86400000L);

		if (view != null)
			view.postDelayed(() -> {
				isIdle = false;
				runTest();
			}, 500);
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// The graph is reset before the reference is dropped; posted lambdas check for null
		// afterwards.
		graphFragment.reset(1);
		graphFragment = null;
		stopTest();
		if (internetTests != null) internetTests.stop();
	}

	@Override
	protected void initializeFragmentContents(View view, Activity activity) {

	}

	@Override
	protected String identifyThis() {
		return ExtremeTestRunnerFragment.class.getName();
	}

	@Override
	public void onMessageReceived(Message msg) {
		// Only messages with what 300 are counted: arg1 301 bumps the cellular counter and 302 the
		// Wi-Fi counter.
		if (msg.what != 300) return;

		if (msg.arg1 == 301) updateNumOfCellMeasures(++numOfTelMeasures);
		else if (msg.arg1 == 302) updateNumOfWifiMeasures(++numOfWifiMeasures);
	}

	@Override
	public void onResume() {
		super.onResume();
		// After stopTest(), isIdle is true again, but runTest still returns at once until
		// onCreateView clears the stop flag.
		if (isIdle)
		{
			new DeviceAuthParameters(getActivity());
			startTest(); }
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (view != null) {
			ProgressBar bar = view.findViewById(R.id.extreme_progress_bar);

			if (bar != null && settings != null) {
				// The bar maximum uses the same MiB unit that updateProgressBar writes.
				bar.setMax(settings.MaximumTransferBytes);
				updateProgressBar();
			}
		}
	}

	private void runTest() {
		if (stopTest) return;
		// The round is counted before the budget and network checks, so skipped rounds also raise
		// the count.
		numberOfTests++;
		updateHeader();
		setStatusVisibility(false);
		// The budget is checked with usedBytes converted to whole MiB before any traffic is
		// generated.
		if ((double)(usedBytes / (1024*1024)) >= (double)settings.MaximumTransferBytes) {
			updateStatus(true, getString(R.string.extreme_lasttest_bytes));
			setStatusVisibility(true);
			updateCountDown(-1);
			stopTest();
			return;
		}
		// Internet connectivity is checked first, then whether the connected network type is
		// allowed by the settings. Both failures are shown as errors and retried.
		if (!NetworkHelper.isConnectedToInternet(getActivity()))
			rescheduleTestWithUpdate(getString(R.string.extreme_lasttest_no_network), true);
		else if (!isNetworkEnabled(settings, getActivity().getApplicationContext()))
			rescheduleTestWithUpdate(getString(R.string.extreme_lasttest_invalid_network), true);
		else {
			try {
				updatePingValue(0);
				updateSpeedValue(txDownload, 0);
				updateSpeedValue(txUpload, 0);
				View view = getView();
				// The first-stage suite is built and started from the UI thread. Without a view,
				// nothing is scheduled and the loop stops.
				if (view != null) view.post(() -> {
					try {
						if (graphFragment != null)
							graphFragment.reset(1);
						// Loads the test configuration for the speed test server tag, which the
						// closest-target stage then narrows.
						testConfiguration = TestHelper.loadTestConfig(Functional.Instance(getActivity()).getConfiguration(),getString(R.string.speed_test_server_tag));
						List<String> definitions = new ArrayList<>();
						definitions.add("closesttargetping");
						new TestSuite(definitions, testConfiguration, getActivity(), targetTestSuiteEvents).start();
					} catch (Exception e) {
						rescheduleTestWithUpdate(getString(R.string.extreme_lasttest_warn) + " " + e.getMessage(), true);
						SmartDebugUtils.printMessage(getActivity(), "initInternetTests failure: " + e.getMessage());
					}
				});
				else SmartDebugUtils.printMessage(getActivity(), "View unavailable");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true on the first connected network whose type, and for mobile the class reported by
	 * TelephonyHelper, is enabled in the settings. It returns false when no such network exists or
	 * the service is unavailable.
	 */
	public boolean isNetworkEnabled(ExtremeTestSettings settings, Context context) {
		ConnectivityManager conManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conManager == null) return false;

		NetworkInfo[] allNetworks = conManager.getAllNetworkInfo();
		if (allNetworks != null) {
			for (NetworkInfo ni : allNetworks) {
				int type = ni.getType();
				int subtype = ni.getSubtype();

				if (ni.getState() == NetworkInfo.State.CONNECTED) {

					if (type == ConnectivityManager.TYPE_MOBILE
							&& TelephonyHelper.getMobileNetworkClass(context, subtype).equals(getString(R.string.connectivity_supertype_3G))
							&& settings.Use3G)
						return true;

					else if (type == ConnectivityManager.TYPE_MOBILE
							&& TelephonyHelper.getMobileNetworkClass(context, subtype).equals(getString(R.string.connectivity_supertype_4G))
							&& settings.Use4G)
						return true;

					else if (type == ConnectivityManager.TYPE_MOBILE
							&& TelephonyHelper.getMobileNetworkClass(context, subtype).equals(getString(R.string.connectivity_supertype_4G))
							&& settings.Use4G)
						return true;

					else if (type == ConnectivityManager.TYPE_MOBILE
							&& TelephonyHelper.getMobileNetworkClass(context, subtype).equals(getString(R.string.connectivity_supertype_5G))
							&& settings.Use5G)
						return true;

					else if (type == ConnectivityManager.TYPE_WIFI && settings.UseWifi)
						return true;
				}
			}
		}
		return false;
	}


	// Reads the hidden NR status of the service state via reflection; a value of 3 counts as connected
	static boolean isNRConnected(TelephonyManager telephonyManager) {
		try {
			Method getServiceStateMethod = Class.forName(telephonyManager.getClass()
					.getName())
					.getDeclaredMethod("getServiceState");
			Object serviceState = getServiceStateMethod.invoke(telephonyManager);

			// Searches the runtime class's declared methods for either name and invokes the first
			// match. If neither exists, or any reflective call throws, the result is false.
			for (Method method : Class.forName(serviceState.getClass().getName())
					.getDeclaredMethods()) {
				if (method.getName().equals("getNrStatus") || method.getName().equals("getNrState")) {
					method.setAccessible(true);
					return (Integer) method.invoke(serviceState) == 3;
				}
			}

			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private void rescheduleTest() {
		// The timer lasts IntervalInMinutes minutes and ticks every second. For an interval of 5,
		// the countdown starts near 300 seconds and counts down.
		timer = new CountDownTimer(60000L * settings.IntervalInMinutes, 1000) {

			@Override
			public void onTick(long millisLeft) {
				updateCountDown(millisLeft / 1000);
			}

			@Override
			public void onFinish() {
				updateCountDown(0);
				// A stop during the wait cancels the timer, and the flag covers a finish that is
				// already pending.
				if (!stopTest) runTest();
			}
		};
		timer.start();
	}

	/**
	 * The error flag only selects the status colour. The timer is created through a post so it
	 * gets the UI thread's Looper, which CountDownTimer needs.
	 */
	private void rescheduleTestWithUpdate(final String message, final boolean error) {
		try {
			updateStatus(error, message);
			setStatusVisibility(true);
			// Without a view no timer is created, so the loop ends here.
			if (getView() != null) getView().post(this::rescheduleTest);
		} catch (Exception e) {
			SmartDebugUtils.logError(LOG_TAG, "Error rescheduling task: " + e.getMessage(), e);
			updateStatus(true, "Error rescheduling task");
		}
	}

	private void updateProgressValue(final TextView txView, final String text) {
		if (txView != null) txView.post(() -> txView.setText(text));
	}

	private void updateSpeedValue(final TextView txSpeedValue, int lastSpeed) {

		// A value of 0 always redraws, so resets to zero are shown even when 0 was the last value.
		if (lastSpeedValue != lastSpeed || lastSpeed == 0) {
			lastSpeedValue = lastSpeed;
			DecimalFormat df = new DecimalFormat("##.##");
			String units = getString(R.string.testspeed_units_mBps);

			// Bytes per second times 8 divided by 1,000,000. For example, 1,250,000 gives 10, and
			// the pattern keeps at most two decimals.
			updateProgressValue(txSpeedValue, df.format((double) lastSpeed * 8/ 1000000) + units);
		}
	}

	private void updateProgressBar() {
		View v = getView();

		if (v != null)  {
			ProgressBar bar = v.findViewById(R.id.extreme_progress_bar);
			// Progress is usedBytes in whole MiB, matching the maximum set in onViewCreated.
			if (bar != null) bar.setProgress(usedBytes / (1024*1024));
		}
	}

	private void updatePingValue(int pingMs) {
		// 0 serves as the placeholder; a negative value would show the timeout text instead.
		if (pingMs >= 0) {
			String units = getString(R.string.millisec_units);
			updateProgressValue(txPing, pingMs + units);

		} else {
			updateProgressValue(txPing, getString(R.string.extreme_ping_timeout));
		}
	}

	private void updateNumOfWifiMeasures(int measures) {
		View v = getView();
		if (v != null)
			v.post(() -> {
				TextView view = v.findViewById(R.id.extreme_runner_wifi_value);
				if (view != null) view.setText(String.valueOf(measures));
			});
	}

	private void updateNumOfCellMeasures(int measures) {
		View v = getView();
		if (v != null)
			v.post(() -> {
				TextView view = v.findViewById(R.id.extreme_runner_cell_value);
				if (view != null) view.setText(String.valueOf(measures));
			});
	}

	private void setStatusVisibility(boolean visible) {
		View v = getView();
		if (v != null)
			v.post(() -> {
				LinearLayout layout = v.findViewById(R.id.extreme_status_box);
				if (layout != null) layout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
			});
	}

	private void updateStatus(boolean isError, String message) {
		View v = getView();
		if (v != null)
			v.post(() -> {
				TextView view = v.findViewById(R.id.extreme_status_laststatus);
				if (view != null) {
					// Error messages use the warning colour and others use the correct colour.
					if (isError) view.setTextColor(getResources().getColor(R.color.default_warning_color));
					else view.setTextColor(getResources().getColor(R.color.default_correct_color));
					view.setText(message);
				}
			});
	}

	private void updateHeader() {
		View v = getView();
		if (v != null)
			v.post(() -> {
				TextView view = v.findViewById(R.id.extreme_runner_progress_label);
				if (view != null) {
					// The header shows rounds run, MiB used and the MiB limit, and the progress
					// bar is refreshed after it.
					String header = String.format(getString(R.string.extreme_header_text),
							numberOfTests,
							usedBytes / (1024*1024),
							settings.MaximumTransferBytes );
					view.setText(header);
				}
				updateProgressBar();
			});
	}

	private void updateCurrentOperation(String text) {
		View v = getView();
		if (v != null)
			v.post(() -> {
				TextView view = v.findViewById(R.id.extreme_runner_progress_current_operation);
				if (view != null) view.setText(text);
			});

	}

	private void addTestToList(int id, TestSuite ts) {
		View view = getView();
		if (view != null)
			view.post(() -> {
				// The adapter is changed only on the UI thread and then notified so the list
				// redraws.
				adapter.addTestSuite(id, ts);
				adapter.notifyDataSetChanged();
			});
	}

	private void updateCountDown(long seconds) {
		View v = getView();
		if (v != null)
			v.post(() -> {
				TextView view = v.findViewById(R.id.extreme_status_countdown);

				if (view != null) {
					// A negative value, passed when the budget is exhausted, means no further
					// rounds.
					if (seconds < 0)
						view.setText(getString(R.string.extreme_countdown_nomore_tests));
					else {
						int minutes = (int)seconds / 60;
						// For 125 seconds, minutes is 2 and 125 % 120 is 5, which shows "02:05".
						// Below a minute the seconds are shown as they are.
						long remainingSeconds = minutes > 0 ? seconds % (minutes * 60) : seconds;
						view.setText(getString(R.string.extreme_countdown_label) + " " + String.format("%02d:%02d", minutes, (int)remainingSeconds));
					}
				}
			});
	}
}
