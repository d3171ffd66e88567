/*
 * Reads a catalog search response. The status goes to the result, and searchResults are parsed by
 * CatalogParser into stored Catalog records that are added to the result. When a Module is given,
 * the new catalogs are also appended to the module's catalog list, with sort orders continuing
 * from its current size. An entry repeated where two pages meet is dropped, and the module is
 * stored with insertOrReplace after each response.
 */
package com.ralravo.android.catalog.services.rest;

import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.Module;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CatalogResponseParser extends
		RestApiResponseParserBase<CatalogResult> {
	private Module module;
	private JsonListObjectParser<Catalog> catalogListParser;
	private CatalogParser catalogParser;
	private boolean needHtml;

	public CatalogResponseParser(final Module module) {
		this.module = module;
		needHtml = false;
		// One CatalogParser serves the whole list, so its module state, including the running sort
		// index, spans every item of a response.
		catalogParser = new CatalogParser(module, needHtml);
		catalogListParser = new JsonListObjectParser<Catalog>(catalogParser,
				"catalog");
	}

	public CatalogResponseParser(final Module module, final boolean needHtml) {
		this.module = module;
		this.needHtml = needHtml;
		catalogParser = new CatalogParser(module, needHtml);
		catalogListParser = new JsonListObjectParser<Catalog>(catalogParser,
				"catalog");
	}

	@Override
	public String getOperationName() {
		return "categoriesResponse";
	}

	@Override
	protected void parseResponseJson(final CatalogResult result,
			final JSONObject jsonObj) throws RestApiInvocationException,
			JSONException {

		if (jsonObj.has("status")) {
			result.setStatus(statusParser.parse(null,
					jsonObj.getJSONObject("status")));
		}
		if (jsonObj.has("searchResults")) {
			List<Catalog> catalogs, currentCatalogs;
			if (module != null) {

				currentCatalogs = module.getCatalogs();
				// Seeding childIndex with the current list size makes the new catalogs' sort
				// orders follow the existing ones: with 10 held, the new items get 10, 11 and so
				// on.
				module.childIndex = module.getCatalogs().size();
				catalogs = catalogListParser.parse(module,
						jsonObj.getJSONArray("searchResults"));

				// When the first new catalog has the same id as the last one held, the held copy
				// is removed before appending. Example: held ids 1,2,3 and new 3,4 give 1,2,3,4.
				if (currentCatalogs.size() > 0 & catalogs.size() > 0
						&& (catalogs.get(0).getId() == currentCatalogs
								.get(currentCatalogs.size() - 1).getId())) {

					currentCatalogs.remove(currentCatalogs.size() - 1);
				}

				currentCatalogs.addAll(catalogs);
			} else {

				catalogs = catalogListParser.parse(null,
						jsonObj.getJSONArray("searchResults"));
			}
			// The result gets every parsed catalog, including one whose earlier copy was removed
			// from the module list.
			result.getCatalogs().addAll(catalogs);
		}
		// The module is stored even when the response has no searchResults.
		if (module != null) {
			DatabaseContext.getInstance().getDaoSession().getModuleDao()
					.insertOrReplace(module);
		}
	}
}
