/*
 * The telephony system calls this while the listener is registered, and each signal change
 * overwrites the GSM strength held in ConsumerAccountContext, so only the latest reading is kept.
 */
package com.ralravo.android.application;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.ralravo.android.consumeraccount.ConsumerAccountContext;

/**
 * Keeps the current GSM signal strength, which the location info of each request reports.
 */
public class RalravoPhoneStateListener extends PhoneStateListener {

	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		super.onSignalStrengthsChanged(signalStrength);
		ConsumerAccountContext.getInstance().setGsmSignalStrength(signalStrength.getGsmSignalStrength());
	}
}
