/*
 * Builds the contacts request, which has a fixed endpoint path and operation name and a
 * searchCriteria object filled from the parameters. A string field is added only when it is
 * non-null and non-empty, so null and "" both leave its key out of the request.
 */
package com.ralravo.android.contacts.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactListRequestProvider extends
		RestApiRequestProviderBase<ContactListRequestParams> {

	@Override
	public String getMethodName(ContactListRequestParams params) {
		return "/consumer/api/core/contacts";
	}

	@Override
	public String getOperationName() {
		return "getContacts";
	}

	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON,
			ContactListRequestParams params) throws JSONException {
		JSONObject searchCriteriaJSON = new JSONObject();
		if (params.id != null && params.id.length() > 0) {
			searchCriteriaJSON.put("id", params.id);
		}
		if (params.moduleId != null && params.moduleId.length() > 0) {
			searchCriteriaJSON.put("moduleId", params.moduleId);
		}
		if (params.type != null && params.type.length() > 0) {
			searchCriteriaJSON.put("type", params.type);
		}
		if (params.text != null && params.text.length() > 0) {
			searchCriteriaJSON.put("text", params.text);
		}

		if (params.order != null) {
			JSONObject orderCatalogJSON = new JSONObject();
			orderCatalogJSON.put("direction", params.order.getDirection());
			JSONArray colsArrayJSON = new JSONArray();
			// StringTokenizer splits on commas and skips empty pieces without trimming, so
			// "name,,city" gives ["name","city"] and "name, city" gives "name" and " city".
			StringTokenizer tok = new StringTokenizer(params.order.getColumns(), ",");
			 while (tok.hasMoreTokens()) {
				 colsArrayJSON.put(tok.nextElement());
				}
			
			orderCatalogJSON.put("columns", colsArrayJSON);
			searchCriteriaJSON.put("order", orderCatalogJSON);

		}

		// searchCriteria is always sent, as {} when no field was set.
		requestJSON.put("searchCriteria", searchCriteriaJSON);

	}

}
