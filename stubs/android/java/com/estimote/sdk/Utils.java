// Stand-in for the Estimote SDK's Utils (not on Maven Central): distance of a beacon from its signal strength
// (free-space path loss from the power it reports at 1 m).
package com.estimote.sdk;

public class Utils {
	public enum Proximity { UNKNOWN, IMMEDIATE, NEAR, FAR }

	public static double computeAccuracy(Beacon beacon) {
		if (beacon.getRssi() == 0) {
			return -1.0;
		}
		return Math.pow(10.0, (beacon.getMeasuredPower() - beacon.getRssi()) / 20.0);
	}

	public static Proximity computeProximity(Beacon beacon) {
		double accuracy = computeAccuracy(beacon);
		if (accuracy < 0) {
			return Proximity.UNKNOWN;
		}
		return accuracy < 0.5 ? Proximity.IMMEDIATE : accuracy <= 3.0 ? Proximity.NEAR : Proximity.FAR;
	}
}
