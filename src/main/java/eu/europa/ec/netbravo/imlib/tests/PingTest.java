/*
 * Runs the system ping command against a target and turns its text output into best and average
 * round-trip times. execute starts the test, runs run on a single worker thread, and waits up to
 * timeoutMicroseconds before shutting the worker down and calling finish. run collects the command
 * output and, when the exit code is zero, hands it to processPingStats, which parses the summary
 * line. Failures are kept as text in pingError. populateResults writes these fields to resultsMap,
 * and adds the OPEN or BLOCKED verdict only for a full report.
 */
package eu.europa.ec.netbravo.imlib.tests;

import android.content.Context;

import eu.europa.ec.netbravo.imlib.util.OtherUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PingTest extends BaseTest {
	
	private String target; //name or ip address
	private String pingError; //error message
	private String target_address = "";
	
	public void setCount(int totalPingCount) {
		this.totalPingCount = totalPingCount;
	}
	
	/**
	 * Stays -1 until a summary line is parsed, which is what isSuccessful checks.
	 */
	private int pingBestTime = -1; 
	private int pingAvg = -1;
	private int totalPingCount = 1; //default 1 ping count
	
	/**
	 * 3000000 microseconds is 3 seconds; setTimeout takes its argument in the same unit.
	 */
	private int timeoutMicroseconds = 3000000; //default (1000*3) miliseconds timeout
	/**
	 * Becomes false only when the output reports 100% packet loss; other errors leave the verdict
	 * OPEN.
	 */
	private boolean pingOpened = true;
	private String pingTestType = "ICMP";

	//constructor
	public PingTest(Context context) {
		super(context);
	}

	
	public void setTarget(String pingTarget) {
		target = pingTarget;
	}
	
	public void setTimeout (int timeount) {
		this.timeoutMicroseconds = timeount;
	}
	
	@Override
	public void execute() {
		
		this.start();
		// The ping runs on its own thread so execute can give up after the timeout; the executor
		// is shut down afterwards, which also stops a timed out ping process.
		ExecutorService es = Executors.newSingleThreadExecutor();
		Future<?> task = es.submit(this);
		try {
			// get throws TimeoutException if the ping has not ended within the budget; each
			// exception only records a message, and finish still runs.
			task.get(timeoutMicroseconds, TimeUnit.MICROSECONDS);
		} catch (InterruptedException e) {
			pingError = "timeout expired";
			e.printStackTrace();
		} catch (ExecutionException e) {
			pingError = "execution exception";
			e.printStackTrace();
		} catch (TimeoutException e) {
			pingError = "timeout exception";
			e.printStackTrace();
		}
		es.shutdownNow();
		this.finish();
	}
	@Override
	public boolean isSuccessful() {
		return this.pingBestTime >= 0;
	}
	
	@Override
	public void run() {
		StringBuffer echo = new StringBuffer();
		Runtime runtime = Runtime.getRuntime();
		//the target is passed as a single argument so it cannot add options
		String[] executeCmd = {"ping", "-c", String.valueOf(totalPingCount), String.valueOf(target)};
		
		try {
			Process echoProcess = runtime.exec(executeCmd);
			try {
				echoProcess.waitFor();
			} catch (InterruptedException e) {
				echoProcess.destroy();
				throw e;
			}
			// exitValue is read after waitFor, so the process has already ended.
			int complete = echoProcess.exitValue();
			InputStreamReader is = new InputStreamReader(echoProcess.getInputStream());
	          BufferedReader br=new BufferedReader(is);
	          String data;
	          while((data=br.readLine())!=null){
	        	  // Each line keeps its newline so processPingStats can search the full text.
	        	  echo = echo.append(data + "\n");
	          }

			if (complete == 0) {
				processPingStats(echo.toString());
			} else {
				// A non-zero exit without the 100% packet loss text leaves pingError unset and
				// both times at -1.
				if (echo.length() > 0 && echo.toString().contains("100% packet loss"))	{
					pingError = "100% packet loss";
					pingOpened = false;
				} 
			}
		}
		catch (Exception e) 
		{
			// Reached when starting the process or reading its output fails, or when waitFor is
			// interrupted by shutdownNow after a timeout; the times stay at -1.
			setError(JSON_PING_ERROR);	//error message
			OtherUtils.logDebugDetailedTestInfo(this.context, "TEST_RUNNER", "PING", "END", null);
		} 
	}
	
	/**
	 * Parses the summary in the form min/avg/max/mdev = a/b/c/d ms. Example: for "rtt
	 * min/avg/max/mdev = 12.3/15.8/20.1/2.4 ms" the text between "/mdev = " and " ms" is
	 * 12.3/15.8/20.1/2.4, so pingBestTime becomes 12 and pingAvg 15, both truncated by the int
	 * cast.
	 */
	public void processPingStats(String pingOutput){
		String pingOutputLC= pingOutput;

		// This check must come first, because the 100% text also contains "% packet loss".
		if (pingOutputLC.contains("100% packet loss")){
			pingError="100% packet loss";
			pingOpened=false;
		}
		else if (pingOutputLC.contains("% packet loss")){
			String sx;

			int substringstart = pingOutputLC.indexOf("/mdev = ");
			int substringend = pingOutputLC.indexOf(" ms",substringstart);

			// The offset 8 skips the length of "/mdev = ".
			sx=pingOutputLC.substring(substringstart+ 8, substringend);
			String[] data = sx.split("/");

			//do something if ping succesful
			pingBestTime= (int)Double.parseDouble(data[0]);
			pingAvg = (int)Double.parseDouble(data[1]);
		}
		else if (pingOutputLC.contains("unknown host")) {
			pingError = "unknown host";
		}
		else { 
			pingError = "unknown error in getPingStats";
		}

		//parse ping output and set target_adrress field
		try {
			// Takes the text between the first '(' and the first ')', where ping prints the
			// resolved address after the host name; when no ')' is present the substring call
			// throws and target_address keeps its previous value.
			target_address = pingOutput.substring(pingOutput.indexOf('(')+1, pingOutput.indexOf(')'));
		} catch (IndexOutOfBoundsException e) {
		}
	}

/**
 * fullTestReport controls only the verdict, success flag and ping type keys; target, times, count
 * and error are always written.
 */
@Override
protected void populateResults(boolean fullTestReport) {
	resultsMap.put("target", target);
	String ip = target_address==null?target:target_address;
	resultsMap.put("target_ipaddress", ip);
	String error = pingError==null?"":pingError;
	resultsMap.put(JSON_PING_ERROR, error);
	resultsMap.put(JSON_PING_BEST_VALUE_MS, pingBestTime);
	resultsMap.put(JSON_PING_VALUE_MS_AVG, pingAvg);
	resultsMap.put(JSON_PING_COUNT, totalPingCount);
	if(fullTestReport) {
		resultsMap.put(JSON_PING_NEUTRALITY_SUCCESS_DISPLAY, pingOpened?"OPEN":"BLOCKED");
		resultsMap.put(JSON_SUCCESS, pingOpened);
		resultsMap.put(JSON_PING_TYPE,pingTestType);
	}
}

@Override
public boolean isReady() {
	return true;
}

/**
 * Always returns false, so a running ping cannot be stopped through this call.
 */
@Override
public boolean atteptToStop() {
	return false;
}

@Override
public boolean isProgressAvailable() {
	return false;
}

@Override
public int getProgress() {
	return 0;
}

@Override
public int getNetUsage() {
	return 0;
}

public static final String JSON_PING_TYPE = "ping_type";
public static final String JSON_PING_COUNT = "ping_count";
public static final String JSON_PING_ERROR = "ping_error";
public static final String JSON_PING_BEST_VALUE_MS = "ping_best_ms";
public static final String JSON_PING_VALUE_MS_AVG = "ping_avg_ms";
public static final String JSON_PING_NEUTRALITY_SUCCESS_DISPLAY = "neutrality_icmp_success_display";
public static final String JSON_SUCCESS = "neutrality_icmp_success";
}
