/*
 * Holds the monitoring service's settings as plain mutable values: location update limits, which
 * sensors and radios are sampled, distance and time thresholds for wifi and cellular readings,
 * wifi scan timing and the continuous-mode flag. Every setter stores its argument unchanged with
 * no range check, and any field that is never set keeps the Java default of 0 or false. The only
 * method with logic, getContributionDesc, turns the numeric contribution level into a localized
 * string.
 */
package eu.europa.ec.netbravo.services;

import android.content.Context;

import eu.europa.ec.netbravo.R;

public class MonitoringServiceConfiguration {
	/**
	 * The two location limits are stored as long, while most thresholds below are int; this class
	 * fixes no units for any of them.
	 */
	private long locationMinTime;
	private long locationMinDistance;
	private int requiredPrecision;
	/**
	 * Read by getContributionDesc, where values 1 to 3 select distinct descriptions and every
	 * other value falls back to the first one.
	 */
	private int contributionLevel;
	/**
	 * wifiEnabled, wifiIsConfigEnabled and wifiScanEnabled are three independent flags; setting
	 * one never changes another.
	 */
	private boolean wifiEnabled;
	private boolean iconEnabled;
	private boolean telephonyEnabled;
	private boolean pressureEnabled;
	private boolean humidityEnabled;
	/**
	 * Stored as a bare int code; no values are defined or checked here.
	 */
	private int locationType;
	private boolean noiseEnabled;
	private boolean temperatureEnabled;
	private long minimumTimeForSameSource;
	/**
	 * This precision is a long while maximumDistanceForWifi is an int, so a comparison between
	 * them widens the int.
	 */
	private long requiredPrecisionForWifiDistance;
	private int maximumDistanceForWifi;
	/**
	 * Nothing links the minimum cellular distance to the maximum, so a minimum larger than the
	 * maximum is stored as given.
	 */
	private int maximumDistanceForCellularStrength;
	private int minimumDistanceForCellularStrength;
	/**
	 * The wifi scan delay and interval are ints, while the cellular interval limits further down
	 * are longs.
	 */
	private int wifiScanInitialDelay;
	private int wifiScanInterval;
	private boolean wifiScanEnabled;
	private boolean wifiIsConfigEnabled;
	private long minimumIntervalForCellularStrength;
	private long maximumIntervalTimeForCellularStrength;
	/**
	 * The field name already starts with "is", so its accessors are isInContinuousMode and
	 * setInContinuousMode.
	 */
	private boolean isInContinuousMode;

	public long getLocationMinTime() {
		return locationMinTime;
	}

	public void setLocationMinTime( final long locationMinTime ) {
		this.locationMinTime = locationMinTime;
	}

	public long getLocationMinDistance() {
		return locationMinDistance;
	}

	public void setLocationMinDistance( final long locationMinDistance ) {
		this.locationMinDistance = locationMinDistance;
	}

	public int getContributionLevel() {
		return contributionLevel;
	}

	public void setContributionLevel( final int contributionLevel ) {
		this.contributionLevel = contributionLevel;
	}

	public int getRequiredPrecision() {
		return requiredPrecision;
	}

	public void setRequiredPrecision( final int requiredPrecision ) {
		this.requiredPrecision = requiredPrecision;
	}

	public boolean isWifiEnabled() {
		return wifiEnabled;
	}

	public boolean isIconEnabled() {
		return iconEnabled;
	}

	public void setWifiEnabled( final boolean wifiEnabled ) {
		this.wifiEnabled = wifiEnabled;
	}

	public void setIconEnabled( final boolean iconEnabled ) {
		this.iconEnabled = iconEnabled;
	}

	public boolean isTelephonyEnabled() {
		return telephonyEnabled;
	}

	public void setTelephonyEnabled( final boolean telephonyEnabled ) {
		this.telephonyEnabled = telephonyEnabled;
	}

	public boolean isTemperatureEnabled() {
		return temperatureEnabled;
	}

	public void setTemperatureEnabled( final boolean temperatureEnabled ) {
		this.temperatureEnabled = temperatureEnabled;
	}

	public boolean isPressureEnabled() {
		return pressureEnabled;
	}

	public void setPressureEnabled( final boolean pressureEnabled ) {
		this.pressureEnabled = pressureEnabled;
	}

	public boolean isHumidityEnabled() {
		return humidityEnabled;
	}

	public void setHumidityEnabled( final boolean humidityEnabled ) {
		this.humidityEnabled = humidityEnabled;
	}

	public int getLocationType() {
		return locationType;
	}

	public void setLocationType( final int locationType ) {
		this.locationType = locationType;
	}

	public boolean isNoiseEnabled() {
		return noiseEnabled;
	}

	public void setNoiseEnabled( final boolean noiseEnabled ) {
		this.noiseEnabled = noiseEnabled;
	}

	public long getMinimumTimeForSameSource() {
		return minimumTimeForSameSource;
	}

	public void setMinimumTimeForSameSource( final long minimumTimeForSameSource ) {
		this.minimumTimeForSameSource = minimumTimeForSameSource;
	}

	public long getRequiredPrecisionForWifiDistance() {
		return requiredPrecisionForWifiDistance;
	}

	public void setRequiredPrecisionForWifiDistance( final long requiredPrecisionForWifiDistance ) {
		this.requiredPrecisionForWifiDistance = requiredPrecisionForWifiDistance;
	}

	/**
	 * @return the maximum distance to discriminate between wifis
	 */
	public int getMaximumDistanceForWifi() {
		return maximumDistanceForWifi;
	}

	public void setMaximumDistanceForWifi( final int maximumDistanceForWifi ) {
		this.maximumDistanceForWifi = maximumDistanceForWifi;
	}

	/**
	 * @return the maximum distance to discriminate between celular strength
	 */
	public int getMaximumDistanceForCellularStrength() {
		return maximumDistanceForCellularStrength;
	}

	public void setMaximumDistanceForCellularStrength( final int maximumDistanceForCellularStrength ) {
		this.maximumDistanceForCellularStrength = maximumDistanceForCellularStrength;
	}

	/**
	 * @return the minimum distance to discriminate between celular strength
	 */
	public int getMinimumDistanceForCellularStrength() {
		return minimumDistanceForCellularStrength;
	}

	public void setMinimumDistanceForCellularStrength( final int minimumDistanceForCellularStrength ) {
		this.minimumDistanceForCellularStrength = minimumDistanceForCellularStrength;
	}

	/**
	 * @return time to initiate scanning
	 */
	public int getWifiScanInitialDelay() {
		return wifiScanInitialDelay;
	}

	public void setWifiScanInitialDelay( final int wifiScanInitialDelay ) {
		this.wifiScanInitialDelay = wifiScanInitialDelay;
	}

	/**
	 * @return time to wait between scans
	 */
	public int getWifiScanInterval() {
		return wifiScanInterval;
	}

	public void setWifiScanInterval( final int wifiScanInterval ) {
		this.wifiScanInterval = wifiScanInterval;
	}

	/**
	 * Uses a get prefix even though it returns a boolean, unlike the other flag getters in this
	 * class.
	 */
	public boolean getWifiIsConfigEnabled() {
		return wifiIsConfigEnabled;
	}

	public void setWifiIsConfigEnabled( final boolean wifiIsConfigEnabled ) {
		this.wifiIsConfigEnabled = wifiIsConfigEnabled;
	}

	/**
	 * @return the minimum interval to register cellular strength
	 */
	public long getMinimumIntervalForCellularStrength() {
		return minimumIntervalForCellularStrength;
	}

	public void setMinimumIntervalForCellularStrength( final long minimumIntervalForCellularStrength ) {
		this.minimumIntervalForCellularStrength = minimumIntervalForCellularStrength;
	}

	/**
	 * @return the maximum interval to discriminate cellular strength
	 */
	public long getMaximumIntervalTimeForCellularStrength() {
		return maximumIntervalTimeForCellularStrength;
	}

	public void setMaximumIntervalTimeForCellularStrength(
			final long maximumIntervalTimeForCellularStrength ) {
		this.maximumIntervalTimeForCellularStrength = maximumIntervalTimeForCellularStrength;
	}

	/**
	 * @return true if the service is configured to do wifi scans on its own
	 */
	public boolean isWifiScanEnabled() {
		return wifiScanEnabled;
	}

	public void setWifiScanEnabled( final boolean wifiScanEnabled ) {
		this.wifiScanEnabled = wifiScanEnabled;
	}

	/**
	 * Level numbers are offset by one from the resource names: level 1 returns the level2
	 * description, 2 returns level3 and 3 returns level4. Level 0, negative values and anything
	 * above 3 return level1. For example, a contribution level of 2 yields the string for
	 * notification_content_level3_desc.
	 */
	public String getContributionDesc(Context context) {
		String levelDesc;

		// Reads the level through the getter rather than the field, so a subclass that overrides
		// getContributionLevel changes the result.
		switch(getContributionLevel()) {
			case 1:
				levelDesc = context.getString( R.string.notification_content_level2_desc );
				break;
			case 2:
				levelDesc = context.getString(R.string.notification_content_level3_desc);
				break;
			case 3:
				levelDesc = context.getString(R.string.notification_content_level4_desc);
				break;
			default:
				levelDesc = context.getString( R.string.notification_content_level1_desc);
				break;
		}

		return levelDesc;
	}

	public boolean isInContinuousMode() {
		return isInContinuousMode;
	}

	public void setInContinuousMode(boolean inContinuousMode) {
		isInContinuousMode = inContinuousMode;
	}
}
