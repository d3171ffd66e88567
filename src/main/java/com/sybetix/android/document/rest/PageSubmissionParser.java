/*
 * A JSON parser for Submission records whose parse ignores its arguments and returns null.
 */
package com.sybetix.android.document.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.model.Submission;

import org.json.JSONException;
import org.json.JSONObject;

public class PageSubmissionParser implements IJsonObjectParser<Submission> {


	@Override
	public Submission parse(Object parent, JSONObject jsonObj) throws JSONException {

		return null;
	}
}
