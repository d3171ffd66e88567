/*
 * Parses one document page, its optional feedback widget and contact, and its page actions,
 * storing each. Scalar keys are copied case-insensitively and the page is attached to its parent.
 * WidgetParser and ContactParser then parse the nested objects; each result is linked through
 * setDependent and written with update. The pageActions array goes through a shared
 * JsonListObjectParser with the page as parent. The page row itself is written last with
 * insertOrReplace, even after a JSON error.
 */
package com.sybetix.android.document.rest;

import com.ralravo.android.catalog.services.rest.ContactParser;
import com.ralravo.android.core.json.IJsonObjectParser;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Contact;
import com.sybetix.android.database.model.DocumentPage;
import com.sybetix.android.database.model.DocumentPageAction;
import com.sybetix.android.database.model.Widget;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentPageParser implements IJsonObjectParser<DocumentPage> {

	@Override
	public DocumentPage parse(Object parent, JSONObject jsonObj)
			throws JSONException {
		DocumentPage docPage = new DocumentPage();
		try {
			Iterator<String> keys = jsonObj.keys();
			while (keys.hasNext()) {

				String key = keys.next();

				if (!jsonObj.isNull(key)) {
					if (key.equalsIgnoreCase("id")) {
						docPage.setId(jsonObj.getLong(key));
					} else if (key.equalsIgnoreCase("title")) {
						docPage.setTitle(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("createdOn")) {
						docPage.setCreatedOn(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("updatedOn")) {
						docPage.setUpdatedOn(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("priority")) {
						docPage.setPriority(jsonObj.getInt(key));
					} else if (key.equalsIgnoreCase("description")) {
						docPage.setDescription(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("code")) {
						docPage.setCode(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("isFirstPage")) {
						docPage.setIsFirstPage(jsonObj.getBoolean(key));
					}

				}
			}

			if (parent != null) {
				docPage.setParentListIfApplicaple(parent, docPage);
			}

			// An explicit JSON null here is treated as an absent widget.
			if (jsonObj.has("feedBackWidget")
					&& !jsonObj.isNull("feedBackWidget")) {

				// Parsed with no parent; the link to the page comes only from setDependent.
				Widget widget = new WidgetParser().parse(null,
						jsonObj.getJSONObject("feedBackWidget"));
				docPage.setDependent(widget);
				DatabaseContext.getInstance().getDaoSession().getWidgetDao()
						.update(widget);
			}

			// The same null handling as the widget applies to the contact.
			if (jsonObj.has("contact") && !jsonObj.isNull("contact")) {
				Contact contact = new ContactParser().parse(null,
						jsonObj.getJSONObject("contact"));
				docPage.setDependent(contact);
				DatabaseContext.getInstance().getDaoSession().getContactDao()
						.update(contact);
			}

			// Actions are parsed after the page's own fields and parent link are set, with the
			// page passed as their parent.
			if (jsonObj.has("pageActions")) {
				documentPageActionListParser.parse(docPage,
						jsonObj.getJSONArray("pageActions"));
			}

		} catch (JSONException dEx) {
			// An error skips the remaining steps, but the partly built page is still stored below.
			dEx.printStackTrace();
		}
		DatabaseContext.getInstance().getDaoSession().getDocumentPageDao()
				.insertOrReplace(docPage);
		return docPage;
	}

	// Object hierarchy
	private DocumentPageActionParser documentPageActionParser = new DocumentPageActionParser();
	/**
	 * One action list parser per page parser instance, reused for every page it parses.
	 */
	private JsonListObjectParser<DocumentPageAction> documentPageActionListParser = new JsonListObjectParser<DocumentPageAction>(
			documentPageActionParser, "DocumentPageAction");
}
