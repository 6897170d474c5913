/*
 * Gson body for one download or upload test result. It holds the bytes transferred, the thread
 * count, elapsed nanoseconds and speed, plus received and transmitted network totals and available
 * and total memory.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

/**
 * Class which adapts the data let by the measurement operation.
 * 
 *
 */
public class DownloadUploadTestResultRequest extends CommonTestRequest {
	
	/**
	 * This is an int, so it holds at most 2,147,483,647 bytes, about 2 GiB.
	 */
	@SerializedName(value = "bytes")
	public int bytes;
	
	@SerializedName(value = "threads")
	public int threads;
	
	@SerializedName(value = "nanosec")
	public long nanosec;
	
	@SerializedName(value = "speed")
	public long speed;
	
	@SerializedName(value = "res_netuse_rx")
	public long res_netuse_rx;
	
	@SerializedName(value = "res_netuse_tx")
	public long res_netuse_tx;
	
	@SerializedName(value = "res_memory_available")
	public long res_memory_available;
	
	@SerializedName( value = "res_memory_total")
	public long res_memory_total;
}
