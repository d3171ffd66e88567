/*
 * Parses a sub-catalog search response into a CatalogResult for one Classification. The base class
 * drives parsing and calls parseResponseJson, which reads the optional status, clears the
 * classification's catalog list, parses the "searchResults" entries into the result, and then
 * stores the classification through the shared database session.
 */
package com.ralravo.android.catalog.services.rest;

import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.Classification;

import org.json.JSONException;
import org.json.JSONObject;

public class SubCatalogResponseParser extends RestApiResponseParserBase<CatalogResult> 
{
	/**
	 * catalogParser handles single entries and is wrapped by catalogListParser, which is built
	 * with the "catalog" key; both are created per instance in each constructor.
	 */
	private CatalogParser     catalogParser;
	private JsonListObjectParser<Catalog> catalogListParser;
	private Classification classification;
	private boolean needHtml;
	
	/**
	 * Same setup as the two-argument constructor, with needHtml false.
	 */
	public SubCatalogResponseParser(Classification classification){
		super();
		this.classification = classification;
		this.needHtml = false;
		catalogParser = new CatalogParser();
		catalogListParser = new JsonListObjectParser<Catalog>(catalogParser, "catalog");
	}
	
	public SubCatalogResponseParser(Classification classification, boolean needHtml){
		super();
		this.classification = classification;
		this.needHtml = needHtml;
		catalogParser = new CatalogParser();
		catalogListParser = new JsonListObjectParser<Catalog>(catalogParser, "catalog");
	}
	 
	@Override
	public String getOperationName() {
		return "categoriesResponse";
	}
	
	/**
	 * Each step is guarded by has(), so a response missing a key skips that step instead of
	 * throwing JSONException from getJSONObject or getJSONArray.
	 */
	@Override
	protected void parseResponseJson(CatalogResult catalogResult, JSONObject jsonObj) throws RestApiInvocationException, JSONException {
		/** Parse status */				
		if(jsonObj.has("status")){
			catalogResult.setStatus(statusParser.parse(null, jsonObj.getJSONObject("status")));
		       
		}
		
		/** Parse Catalog */
				
		if (jsonObj.has("searchResults"))
		{
			if(classification!=null){
				// The list is emptied before parsing so catalogs from an earlier call do not
				// remain next to the new ones; this is skipped when no classification was given.
				classification.getCatalogs().clear();
			}
			catalogResult.getCatalogs()
				.addAll(catalogListParser.parse(classification, jsonObj.getJSONArray("searchResults")));
		}
		// Runs after both optional steps, so the classification is written even when the response
		// has no "searchResults" key.
		DatabaseContext.getInstance().getDaoSession().getClassificationDao().insertOrReplace(classification);
	}
}
