/*
 * Carries the preferences returned by an update-preference call, in a list that starts empty so
 * the parser can append.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.consumeraccount.rest.ConsumerSessionResult;
import com.sybetix.android.database.model.ApplicationPreference;

import java.util.ArrayList;
import java.util.List;

public class UpdatePreferenceResult extends ConsumerSessionResult {
	private List<ApplicationPreference> preferences = new ArrayList<>();

	public List<ApplicationPreference> getPreferences() {
		return preferences;
	}

	/**
	 * Replaces the list; a null here makes the parser's later addAll fail.
	 */
	public void setPreference(List<ApplicationPreference> preference) {
		this.preferences = preference;
	}
}
