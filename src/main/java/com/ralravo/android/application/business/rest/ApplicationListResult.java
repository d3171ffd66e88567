/*
 * Holds the parsed outcome of an application search: the inherited status, the application list,
 * the passkey-match flag and an optional session, all filled in by ApplicationListResponseParser.
 */
package com.ralravo.android.application.business.rest;

import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.consumeraccount.domainmodel.Session;
import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiResult;

import java.util.ArrayList;
import java.util.List;

public class ApplicationListResult extends RestApiResult {
	private Session session;

	public Session getSession() {
		return session;
	}

	public void setSession(Session dataObj) {
		this.session = dataObj;
	}

	private List<Application> applications;
	private boolean isPasskeyMatched;

	public ApplicationListResult() {
		// Starts with an empty mutable list because the parser appends search results to it
		// instead of replacing it.
		this.applications = new ArrayList<Application>();
	}

	public List<Application> getApplicationList() {
		return applications;
	}

	/**
	 * Replaces the list instance; a later parse appends into whatever list is set here.
	 */
	public void setApplicationList(List<Application> apps) {
		this.applications = apps;
	}

	public boolean isPasskeyMatched() {
		return isPasskeyMatched;
	}

	public void setPasskeyMatched(boolean isPasskeyMatched) {
		this.isPasskeyMatched = isPasskeyMatched;
	}

	@Override
	public String toString() {
		ObjectStringBuilder objStrBuilder = new ObjectStringBuilder();
		objStrBuilder.getUnderlyingStringBuilder().append(super.toString());
		// The session is left out of the string form.
		objStrBuilder.appendProperty("applications", applications);
		objStrBuilder.appendProperty("isPasskeyMatched", isPasskeyMatched);
		return objStrBuilder.toString();
	}
}
