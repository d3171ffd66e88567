/*
 * Preview reply in which name has only a setter while secret can be read and set; both are null
 * until set.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.services.business.rest.RestApiResult;

/**
 * Response of the passkey preview call: the app's name and its secret.
 */
public class PreviewResult extends RestApiResult {
	private String name;
	private String secret;

	public void setName(String name) {
		this.name = name;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}
}
