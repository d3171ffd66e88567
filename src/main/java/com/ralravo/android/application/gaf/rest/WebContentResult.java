/*
 * Reply whose only content is the text in data, which has no setter and is null when not filled.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.services.business.rest.RestApiResult;

/**
 * Response carrying the text of a web content module.
 */
public class WebContentResult extends RestApiResult {
	private String data;

	public String getData() {
		return data;
	}
}
