/*
 * Runs one reachability check against a host and port, and records the outcome for the shared
 * result map. execute calls start, then run, then finish. run picks a path from protocol: for UDP
 * it sends a payload and waits for a reply that contains expectedData; for any other protocol it
 * only opens a TCP connection. Both paths leave their outcome in testStatus, extendedStatus,
 * madeAttempts and the byte counters, which populateResults then copies into resultsMap under the
 * neutrality_ keys. The setters must be called before execute, because run reads protocol,
 * destinationAddress, destinationPort, data and expectedData directly.
 */
package eu.europa.ec.netbravo.imlib.tests;

import android.content.Context;
import android.util.Base64;

import eu.europa.ec.netbravo.common.helpers.NetworkInterfaceInfo;
import eu.europa.ec.netbravo.imlib.util.OtherUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.atomic.AtomicBoolean;

public class NeutralityTestGeneral extends NeutralityTest {
	
	/**
	 * Bytes that a UDP reply must contain somewhere in it for the test to pass; both sides are
	 * decoded as strings before the comparison.
	 */
	private byte[] expectedData;
	private byte[] data;
	private int destinationPort;
	private String destinationAddress;
	/**
	 * Upper bound on UDP send and receive rounds; with the default of 1, a single timeout or
	 * mismatch fails the test.
	 */
	private int attempts = 1;
	private int madeAttempts = 0; //talies the number of attempts (1st, 2nd ...)

	/**
	 * Set only when the UDP host cannot be resolved or an unexpected exception ends the UDP test;
	 * SocketException failures leave it false.
	 */
	private AtomicBoolean error = new AtomicBoolean(false);
	/**
	 * Receive timeout in milliseconds for the UDP socket, replacing the 10000 set in getUDPSocket.
	 */
	private int timeOut = 5000;
	
	private String neutralityError;
	private String testDescription;
	private String protocol;
	private String testType;
	private String testCode;
	private String testDescriptionSummary;

	/**
	 * Filled only by getTCPSocket, so UDP runs report the fallback address from populateResults.
	 */
	private String destinationIPAddress;
	
	/**
	 * Passed to setTcpNoDelay on the TCP socket.
	 */
	boolean noDelay=false;

	int sendBufferSize=0;
	int receivedBufferSize=0;
	/**
	 * Zero keeps the socket's default receive buffer; any other value sizes the UDP receive packet
	 * and the TCP receive buffer.
	 */
	int desideredReceiveBufferSize=0;
	int sendBytes = 0;
	int receivedBytes = 0;
	private String expectedRegex;
	
	/**
	 * Stays FAIL until a UDP reply matches or a TCP connection opens; isSuccessful compares it
	 * against OK.
	 */
	String testStatus = "FAIL";
	String extendedStatus = "";

	private int localPort;

	public NeutralityTestGeneral(Context ctx) {
		super(ctx);
	}

	@Override
	public void execute() {
		start();
		run();
		finish();
	}

	public void run() {
		// Any protocol other than UDP, compared without case, runs the TCP check.
		if (protocol.compareToIgnoreCase("UDP") == 0) runUDPTest();
		else runTCPTest();
	}

	private void runUDPTest(){

		InetAddress addr;
		try {
			// The host is resolved before any socket is opened, so a bad host name returns here
			// with nothing to close.
			addr = InetAddress.getByName(destinationAddress);
		}catch(Exception e ){
			extendedStatus+="Error resolving host:"+e.getMessage();
			error.set(true);
			return;
		}
		DatagramSocket socket = null;
		try {
			socket = getUDPSocket();
			socket.setSoTimeout(timeOut);
			socket.setTrafficClass(0xA0);
			
			//replace the $PORT$ and $IP$ placeholders in the payload
			String msgStr = new String(data,"UTF-8");
			// The local port is only known after the socket binds, which is why the substitution
			// happens here and not in setData.
			msgStr = msgStr.replace("$PORT$", String.valueOf(socket.getLocalPort()));
			msgStr = msgStr.replace("$IP$", (new NetworkInterfaceInfo(context)).getIPAddress(true));
			
			// data is replaced by the substituted payload, so getData afterwards returns the
			// expanded bytes and a later run finds no placeholders left; getBytes uses the
			// platform default charset.
			data = msgStr.getBytes();
			DatagramPacket packet_to_send = new DatagramPacket(data, data.length, addr, destinationPort);
			// The receive buffer is sized from desideredReceiveBufferSize; with the default of 0 the
			// socket's own receive buffer size is used instead.
			int receiveSize = desideredReceiveBufferSize!=0 ? desideredReceiveBufferSize : socket.getReceiveBufferSize();
			DatagramPacket receivedPacket = new DatagramPacket(new byte[receiveSize],receiveSize);
			
			boolean done=false;
			//attept to send data a number of attempts
			while(attempts>madeAttempts && !done){
				// madeAttempts counts every round, including those that end in a timeout or a
				// mismatch, and is reported as JSON_ATTEMPTS.
				madeAttempts++;
				try{
					socket.send(packet_to_send);
					sendBytes = data.length;
					
					// Blocks for at most timeOut milliseconds; a timeout is caught below and the
					// loop moves on to the next attempt.
					socket.receive(receivedPacket);
					// The whole receive buffer is decoded, so receivedBytes is the character count
					// of that buffer and the expected text may sit anywhere in it.
					String receivedData = new String(receivedPacket.getData());
					receivedBytes = receivedData.length();

					// A reply without the expected text does not end the test; it only uses up one
					// attempt. Example: with attempts 3, the first reply lacks the text and the
					// second matches, so madeAttempts ends at 2 and testStatus is OK.
					if(!receivedData.contains(new String(expectedData))) {
						continue;
					}
					testStatus = "OK";
					done = true;
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			// The message is added only when every allowed attempt was used without a match.
			if(madeAttempts==attempts && !isSuccessful()){
				extendedStatus+="Error receiving data. Number of maximum " +
						"attemps reached!";
			}

		}catch(SocketException e){
			// Covers a SocketException from setSoTimeout, setTrafficClass or getReceiveBufferSize;
			// unlike the other handler, this one leaves error unset.
			extendedStatus+="Error creating socket:"+e.getMessage();
			return;
		}catch(Exception e){
			extendedStatus+="Error resolving host:"+e.getMessage();
			error.set(true);
			return;
		}finally{
			// Runs on every path out of the try, including the early returns in the catch blocks.
			if(socket!=null)socket.close();
		}
	}
	
	/**
	 * The TCP test only checks that a connection can be opened; no data is sent.
	 */
	private void runTCPTest() {
		Socket s=null;
		s = getTCPSocket();
		if(s==null){
			return;
		}
		testStatus = "OK";
		try {
			s.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Binds to port 0, so the system picks a free local port, which the caller then writes into
	 * the payload as $PORT$; on any failure it logs and returns null.
	 */
	private DatagramSocket getUDPSocket(){
		DatagramSocket s = null;
		try {
			s = new DatagramSocket(0);
			// runUDPTest replaces this with timeOut right after creation.
			s.setSoTimeout(10000);
		} catch (Exception e) {
			OtherUtils.logDebugDetailedTestInfo(context,
					"NeutralityGeneralTest",
					"NeutralityGeneralTest",
					"getSocket error: " + e.getMessage(),
					e);
			e.printStackTrace();
			s = null;
		}
		return s;
	}

	/**
	 * Opens a TCP connection with 10000 ms for both the connect timeout and the read timeout,
	 * independent of timeOut; any failure is logged and yields null, which runTCPTest leaves as
	 * FAIL.
	 */
	private Socket getTCPSocket() {
		Socket s = null;
		try {
			InetSocketAddress addr = new InetSocketAddress(destinationAddress, destinationPort);
			// The InetSocketAddress constructor resolves the host, and when resolution fails
			// getAddress returns null, so the exception goes to the catch. The address is stored
			// before connecting, so it is reported even if the connection is refused.
			destinationIPAddress= addr.getAddress().getHostAddress();
			s= new Socket();

			s.setTcpNoDelay(noDelay);

			if(desideredReceiveBufferSize!=0)
				s.setReceiveBufferSize(desideredReceiveBufferSize);
			// sendBufferSize and receivedBufferSize record the sizes the socket reports, after any
			// requested receive size has been applied.
			sendBufferSize=s.getSendBufferSize();
			if(sendBufferSize!=0)s.setSendBufferSize(sendBufferSize);
			receivedBufferSize=s.getReceiveBufferSize();

			s.setSoTimeout(10000);
			s.connect(addr, 10000);
		} catch (Exception e) {
			OtherUtils.logDebugDetailedTestInfo(context,
					"NeutralityGeneralTest",
					"NeutralityGeneralTest",
					"getSocket error: " + e.getMessage(),
					e);
			e.printStackTrace();
			s = null;
		}
		return s;
	}

	public boolean isSuccessful() {
		return (this.testStatus.equals("OK") );
	}

	/**
	 * Copies the state gathered by run into resultsMap; the flag passed in does not change which
	 * keys are written.
	 */
	@Override
	protected void populateResults(boolean b) {
		resultsMap.put(JSON_HOST, destinationAddress);
		resultsMap.put(JSON_PORT, destinationPort);
		String ip = destinationIPAddress ==null ?"0.0.0.0": destinationIPAddress;
		resultsMap.put(JSON_IPADDRESS, ip);
		resultsMap.put(JSON_TYPE, testType);
		resultsMap.put(JSON_CODE, testCode);
		resultsMap.put(JSON_DESCRIPTION, testDescription);
		resultsMap.put(JSON_DESCRIPTION_SUMMARY, testDescriptionSummary);
		resultsMap.put(JSON_PROTOCOL, protocol);
		resultsMap.put(JSON_ATTEMPTS, madeAttempts);
		resultsMap.put(JSON_WROTEBYTES, sendBytes);
		resultsMap.put(JSON_READBYTES, receivedBytes);

		resultsMap.put(JSON_STATUS, extendedStatus);
		resultsMap.put(JSON_SUCCESS, this.isSuccessful());
		// OPEN and BLOCKED are the display form of the same isSuccessful result written under
		// JSON_SUCCESS.
		resultsMap.put(JSON_SUCCESS_DISPLAY, (this.isSuccessful())?"OPEN":"BLOCKED");
	}

	public static final String JSON_PROTOCOL = "neutrality_protocol";
	public static final String JSON_ATTEMPTS = "neutrality_attempts";
	public static final String JSON_PORT = "neutrality_port";
	public static final String JSON_HOST = "neutrality_host";
	public static final String JSON_STATUS = "neutrality_status";
	public static final String JSON_SUCCESS = "neutrality_success";
	public static final String JSON_SUCCESS_DISPLAY = "neutrality_success_display";
	public static final String JSON_TYPE = "neutrality_type";
	public static final String JSON_CODE = "neutrality_code";
	public static final String JSON_DESCRIPTION = "neutrality_description";
	public static final String JSON_DESCRIPTION_SUMMARY = "neutrality_description_summary";
	public static final String JSON_WROTEBYTES = "neutrality_wrote_bytes";
	public static final String JSON_READBYTES = "neutrality_read_bytes";
	public static final String JSON_IPADDRESS = "neutrality_ipaddress";

	
	public String getDestinationAddress() {
		return destinationAddress;
	}

	public void setDestinationAddress(String destinationAddress) {
		this.destinationAddress = destinationAddress;
	}

	public int getDestinationPort() {
		return destinationPort;
	}

	public void setDestinationPort(int destinationPort) {
		this.destinationPort = destinationPort;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {

		this.data = data;
	}

	/**
	 * Decodes Base64 with Android's DEFAULT flags; Base64.decode throws IllegalArgumentException
	 * on malformed input.
	 */
	public void setDataWithB64(String data) {
		this.data = Base64.decode(data, Base64.DEFAULT);
	}
	
	public byte[] getExpectedData() {
		return expectedData;
	}

	public void setExpectedData(byte[] expectedData) {
		this.expectedData = expectedData;
	}
	
	/**
	 * Same decoding as setDataWithB64, applied to the text that a UDP reply must contain.
	 */
	public void setExpectedDataWithB64(String expectedData) {
		this.expectedData = Base64.decode(expectedData, Base64.DEFAULT);
	}

	/**
	 * getTCPSocket overwrites this value on each TCP run.
	 */
	public void setReceivedBufferSize(int receivedBufferSize){
		this.receivedBufferSize=receivedBufferSize;
	}
	public void setDesideredReceiveBufferSize(int recBuff){
		this.desideredReceiveBufferSize=recBuff;
	}

	public String getExpectedRegex() {
		return expectedRegex;
	}

	public void setExpectedRegex(String expectedRegex) {
		this.expectedRegex = expectedRegex;
	}

	public int getAttempts() {
		return attempts;
	}

	/**
	 * With a value below 1 the UDP loop never sends, madeAttempts stays 0 and the maximum-attempts
	 * message is still added.
	 */
	public void setAttempts(int attempts) {
		this.attempts = attempts;
	}

	public int getTimeOut() {
		return timeOut;
	}

	/**
	 * In milliseconds; used only for the UDP receive timeout.
	 */
	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public String getNeutralityError() {
		return neutralityError;
	}

	public void setNeutralityError(String neutralityError) {
		this.neutralityError = neutralityError;
	}

	public String getTestDescription() {
		return testDescription;
	}

	public void setTestDescription(String testDescription) {
		this.testDescription = testDescription;
	}
	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getTestType() {
		return testType;
	}

	public void setTestType(String testType) {
		this.testType = testType;
	}

	public int getLocalPort() {
		return localPort;
	}

	public void setLocalPort(int localPort) {
		this.localPort = localPort;
	}

	public String getTestCode() {return testCode;}

	public void setTestCode(String testCode) {this.testCode = testCode;}

	public String getTestDescriptionSummary() {return testDescriptionSummary;}

	public void setTestDescriptionSummary(String testSummary) {this.testDescriptionSummary = testSummary;}
}
