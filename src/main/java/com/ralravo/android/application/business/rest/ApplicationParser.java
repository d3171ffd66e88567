package com.ralravo.android.application.business.rest;

import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.catalog.services.rest.ImageContentParser;
import com.ralravo.android.consumeraccount.domainmodel.Author;
import com.ralravo.android.consumeraccount.domainmodel.Prices;
import com.ralravo.android.consumeraccount.rest.api.AuthorParser;
import com.ralravo.android.consumeraccount.rest.api.PricesParser;
import com.ralravo.android.core.json.IJsonObjectParser;
import com.ralravo.android.core.json.JsonListObjectParser;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one Application from a JSON object by matching each non-null key, case-insensitively, to
 * a setter; unknown keys are ignored. Icon content, authors and prices are handed to their own
 * parsers. A JSONException never escapes: it is printed and the partly filled Application is
 * returned, so callers always get a non-null object.
 */
public class ApplicationParser implements IJsonObjectParser<Application> {

	private AuthorParser authorParser;
	private PricesParser priceParser;
	private JsonListObjectParser<Author> authorListParser;
	private JsonListObjectParser<Prices> priceListParser;

	public ApplicationParser() {
		super();
		this.authorParser = new AuthorParser();
		this.priceParser = new PricesParser();
		// The list parsers reuse the single AuthorParser and PricesParser instances for every
		// array element.
		this.authorListParser = new JsonListObjectParser<Author>(authorParser, "authors");
		this.priceListParser = new JsonListObjectParser<Prices>(priceParser, "prices");
	}

	@Override
	public Application parse(Object parent, JSONObject jsonObj) {
		Application application = new Application();

		String jsonObjKey = null;
		try {
			Iterator<String> keys = jsonObj.keys();
			while (keys.hasNext()) {
				jsonObjKey = keys.next();
				if(jsonObj.isNull(jsonObjKey)) {
					continue;
				}
				
				// id and businessId are read with getLong, which coerces numeric strings and
				// throws on anything else.
				if (jsonObjKey.equalsIgnoreCase("id")) {
					application.setId(jsonObj.getLong(jsonObjKey));
				} else if (jsonObjKey.equalsIgnoreCase("businessId")) {
					application.setBusinessId(jsonObj.getLong(jsonObjKey));
				} else if (jsonObjKey.equalsIgnoreCase("name")) {
					application.setName(jsonObj.getString(jsonObjKey));
				} else if (jsonObjKey.equalsIgnoreCase("description")) {
					application.setDescription(jsonObj.getString(jsonObjKey));
				} else if (jsonObjKey.equalsIgnoreCase("code")) {
					application.setSecret(jsonObj.getString(jsonObjKey));
				} else if (jsonObjKey.equalsIgnoreCase("secret")) {
					application.setBusinessSecret(jsonObj.getString(jsonObjKey));
				} else if (jsonObjKey.equalsIgnoreCase("iconContent")) {
					// A new ImageContentParser is created for each icon rather than held as a
					// field.
					application.setIconContent(new ImageContentParser().parse(null, jsonObj.getJSONObject(jsonObjKey)));
				} else if (jsonObjKey.equalsIgnoreCase("label")) {
					application.setLabel(jsonObj.getString(jsonObjKey));
				} else if (jsonObjKey.equalsIgnoreCase("appType")) {
					application.setAppType(jsonObj.getString(jsonObjKey));
				} else if (jsonObjKey.equalsIgnoreCase("lock")) {
					application.setLock(jsonObj.getString(jsonObjKey));
				} else if (jsonObjKey.equalsIgnoreCase("passkey")) {
					application.setPasskey(jsonObj.getString(jsonObjKey));
				} else if (jsonObjKey.equalsIgnoreCase("authors")) {
					application.setAuthors(authorListParser.parse(null, jsonObj.getJSONArray(jsonObjKey)));
				} else if (jsonObjKey.equalsIgnoreCase("prices")) {
					application.setPrices(priceListParser.parse(null, jsonObj.getJSONArray(jsonObjKey)));
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return application;
	}
}
