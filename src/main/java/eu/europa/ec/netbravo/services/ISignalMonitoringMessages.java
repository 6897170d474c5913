/*
 * Integer codes shared by the monitoring service and its clients to label messages, register for
 * updates and report the progress of internet test suites.
 */
package eu.europa.ec.netbravo.services;

public interface ISignalMonitoringMessages {

	int MSG_WIFI_INFO = 1;
	int MSG_WIFI_STATE = 2;
	int MSG_TELEPHONY_STRENGTH = 3;
	int MSG_TELEPHONY_STATE = 4;
	int MSG_TELEPHONY_CELL = 5;
	int MSG_BT_STATE = 6;
	int MSG_BT_DEVICES = 7;
    int MSG_UPLOADING_START = 8;
    int MSG_UPLOADING_END = 9;
	int MSG_GNSS_SUMMARY_INFO = 20;

	// service registration
	int MSG_SERVICE_REGISTER_MEASURE = 300;
	int MSG_SERVICE_REGISTER_TEL = 301;
	int MSG_SERVICE_REGISTER_WIFI = 302;
	
	
	// wifi scan MSG should be unique
	int MSG_WIFI_SCAN = 2001;
	
	// bluetooth specific constants
	int BT_STATE_NO_BT_ADAPTER = 0x80000000;
	
	// internet testsuite status and command
	int MSG_INTERNET_GET_TESTSUITE_STATUS = 115;
	int MSG_INTERNET_GET_PROGRESS = 100;
	int MSG_INTERNET_START_TESTSUITE = 105;
	int MSG_INTERNET_STOP_TESTSUITE = 110;
	int MSG_INTERNET_TESTSUITE_START_FAILED = 120;
	int MSG_INTERNET_TARGET_FOUND = 125;
	
	// internet testsuite/test status
	int IT_TEST_STATUS_STARTED = 101;
	int IT_TEST_STATUS_COMPLETED = 102;
	int IT_TEST_STATUS_CANCELED = 103;

	/**
	 * These status values reuse the numbers 1, 2, 4 and 5 from the message codes above, so they
	 * only have meaning where a status is expected.
	 */
	int IT_TESTSUITE_STATUS_STOPPED = 1;
	int IT_TESTSUITE_STATUS_STOPPING = 2;
	int IT_TESTSUITE_STATUS_STARTED = 4;
	int IT_TESTSUITE_STATUS_FINISHED = 5;
	int IT_TESTSUITE_STATUS_STARTING = 30;
	
	int MSG_INTERNET_FOR_DEBUG = 999;
}
