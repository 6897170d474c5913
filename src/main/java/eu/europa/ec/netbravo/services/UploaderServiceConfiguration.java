/*
 * Holds the upload settings read by ConnectionPermissionHandler: a master switch, the required
 * network name and two int timing values, each stored exactly as given.
 */
package eu.europa.ec.netbravo.services;

public class UploaderServiceConfiguration {

	private boolean uploadEnabled;
	/**
	 * Recognised values are WIFI, WIFI3G or ALL in any case. The field stays null until set, and
	 * canSendData only reads it when uploads are enabled.
	 */
	private String networkRequired;
	private int minTime;
	private int warmupTime;
	
	public boolean isUploadEnabled()
	{
	
		return uploadEnabled;
	}

	public void setUploadEnabled( final boolean uploadEnabled )
	{
	
		this.uploadEnabled = uploadEnabled;
	}

	public String getNetworkRequired()
	{
	
		return networkRequired;
	}

	public void setNetworkRequired( final String networkRequired )
	{
	
		this.networkRequired = networkRequired;
	}

	public int getMinTime()
	{
	
		return minTime;
	}

	public void setMinTime( final int minTime )
	{
	
		this.minTime = minTime;
	}

	public int getWarmupTime()
	{
	
		return warmupTime;
	}

	public void setWarmupTime( final int warmupTime )
	{
	
		this.warmupTime = warmupTime;
	}

}
