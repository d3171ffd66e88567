/*
 * Turns a contacts response into a ContactListResult and keeps the given module in step with it.
 * The status is parsed when present. When searchResults is present, the module's earlier contacts
 * are cleared first and each array element is then parsed by a ContactParser bound to that module.
 * The module is saved at the end whether or not results came.
 */
package com.ralravo.android.contacts.rest;

import com.ralravo.android.catalog.services.rest.ContactParser;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Contact;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactListResponseParser extends
		RestApiResponseParserBase<ContactListResult> {

	private com.sybetix.android.database.model.Module module;

	private ContactParser contactParser;
	private JsonListObjectParser<Contact> contactListParser;

	public ContactListResponseParser(com.sybetix.android.database.model.Module module) {
		this.module=module;
		contactParser = new ContactParser(module);
		contactListParser = new JsonListObjectParser<Contact>(contactParser, "contact");
			
	}

	@Override
	public String getOperationName() {
		return "nearbyBusinesses";
	}

	@Override
	protected void parseResponseJson(ContactListResult result, JSONObject jsonObj)
			throws RestApiInvocationException, JSONException {

		if (jsonObj.has("status")) {
			result.setStatus(statusParser.parse(null,
					jsonObj.getJSONObject("status")));
		}

		if (jsonObj.has("searchResults")) {

			
			// The clearing happens only when searchResults exists, so a response without it leaves
			// the module's existing contacts in place.
			if(module!=null){
				module.removeContacts();
				module.resetContacts();
				module.childIndex=0;
			}
			result.getContactList().addAll(
					contactListParser.parse(module, jsonObj
							.getJSONArray("searchResults")));
		}
		// insertOrReplace writes the module row again each time a response is parsed.
		DatabaseContext.getInstance().getDaoSession().getModuleDao().insertOrReplace(module);
	}

}
