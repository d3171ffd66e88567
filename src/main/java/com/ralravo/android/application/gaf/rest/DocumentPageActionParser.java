/*
 * Implements the object parser for document page actions by returning null for any input. Callers
 * get no DocumentPageAction, and nothing is stored.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.model.DocumentPageAction;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentPageActionParser implements
		IJsonObjectParser<DocumentPageAction> {

	@Override
	public DocumentPageAction parse(Object parent, JSONObject jsonObj)
			throws JSONException {
		return null;
	}

	
}
