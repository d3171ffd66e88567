// Stand-in for the Estimote SDK's Beacon (not on Maven Central): one iBeacon advertisement as seen by the device.
package com.estimote.sdk;

public class Beacon {
	private final String proximityUUID;
	private final int major;
	private final int minor;
	private final int measuredPower;
	private final int rssi;

	public Beacon(String proximityUUID, int major, int minor, int measuredPower, int rssi) {
		this.proximityUUID = proximityUUID;
		this.major = major;
		this.minor = minor;
		this.measuredPower = measuredPower;
		this.rssi = rssi;
	}

	public String getProximityUUID() {
		return proximityUUID;
	}

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}

	/**
	 * Package-private here, unlike Estimote's Beacon, whose getter is public.
	 */
	int getMeasuredPower() {
		return measuredPower;
	}

	int getRssi() {
		return rssi;
	}
}
