/*
 * Parses an atomsResponse: first the status, then each searchResults entry through ATOMParser,
 * adding the atoms to the result. When a module is given, removeATOMS and resetAtoms run on it
 * first, the parsed atoms are linked to it, and the module is saved at the end.
 */
package com.ralravo.android.application.atom.rest;

import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ATOM;
import com.sybetix.android.database.model.Module;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ATOMResponseParser
		extends
		RestApiResponseParserBase<ATOMResult>
{

	private JsonListObjectParser atomListParser;
	private Module module = null;

	public ATOMResponseParser(Module module)
	{
		this.module = module;
	}

	public ATOMResponseParser()
	{

	}

	@Override
	public String getOperationName()
	{
		return "atomsResponse";
	}

	@Override
	protected void parseResponseJson(ATOMResult result, JSONObject responseJSON)
			throws RestApiInvocationException,
			JSONException
	{

		if (responseJSON.has("status")) {
			result.setStatus(statusParser.parse(null,
					responseJSON.getJSONObject("status")));
		}
		if (responseJSON.has("searchResults")) {

			// Rebuilt on each call so that the parser carries this instance's module.
			atomListParser = new JsonListObjectParser<ATOM>(
					new ATOMParser(module), "atom");

			List<ATOM> atoms;

			// The module's list is emptied before parsing, so the reparsed atoms, linked to it by
			// ATOMParser, take the place of its old ones.
			if (module != null) {
				module.removeATOMS();
				module.resetAtoms();
				atoms = atomListParser.parse(module,
						responseJSON.getJSONArray("searchResults"));
			} else {
				atoms = atomListParser.parse(null,
						responseJSON.getJSONArray("searchResults"));
			}
			result.getATOMS().addAll(atoms);
		}

		// Saved whenever a module was given, even when the response has no searchResults.
		if (module != null)
			DatabaseContext.getInstance().getDaoSession().getModuleDao()
					.insertOrReplace(module);
	}
}
