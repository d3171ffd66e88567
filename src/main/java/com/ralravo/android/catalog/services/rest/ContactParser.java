/*
 * Builds or refreshes a stored Contact from one JSON object. An existing row is loaded by id and
 * reset, a new one is inserted, and then every key that is present is copied over. The contact is
 * linked to the module, which also supplies a running sort index, or else to the given parent.
 * Nested content, type, order and locations are parsed by their own parsers and attached. A final
 * update writes the contact after all of this, even when a JSONException cut parsing short.
 */
package com.ralravo.android.catalog.services.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.location.rest.BusinessLocationDataParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.CatalogOrder;
import com.sybetix.android.database.model.Contact;
import com.sybetix.android.database.model.ContactType;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.Module;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactParser implements IJsonObjectParser<Contact> {

	/**
	 * When set, the module takes priority over the parse parent, and its childIndex counter gives
	 * consecutive sort orders to contacts parsed through this instance.
	 */
	private Module module;

	public ContactParser() {
	}

	public ContactParser(Module mModule) {
		module = mModule;
	}

	public Contact parse(Object parent, JSONObject jsonObj) {

		Contact contact = null;

		try {

			if (jsonObj.has("id")) {
				contact = DatabaseContext.getInstance().getDaoSession()
						.getContactDao().load(jsonObj.getLong("id"));
			}

			// Unlike classifications, the id is optional here: without one, the contact is
			// inserted with no id taken from the JSON.
			if (contact == null) {
				contact = new Contact();
				if (jsonObj.has("id")) {
					contact.setId(jsonObj.getLong("id"));
				}
				DatabaseContext.getInstance().getDaoSession().getContactDao()
						.insert(contact);
			} else {
				// The loaded contact is reset and then reloaded by its own id; the keys below then
				// overwrite it from the JSON.
				contact.reset();
				contact = DatabaseContext.getInstance().getDaoSession()
						.getContactDao().load(contact.getId());
			}
			if (jsonObj.has("referenceId")) {
				contact.setReferenceId(jsonObj.getString("referenceId"));
			}

			if (jsonObj.has("title")) {
				contact.setTitle(jsonObj.getString("title"));
			}
			// createdOn and updatedOn are stored as the strings received, not as parsed dates.
			if (jsonObj.has("createdOn")) {
				contact.setCreatedOn(jsonObj.getString("createdOn"));
			}
			if (jsonObj.has("lastName")) {
				contact.setLastName(jsonObj.getString("lastName"));
			}
			if (jsonObj.has("firstName")) {
				contact.setFirstName(jsonObj.getString("firstName"));
			}
			if (jsonObj.has("fullName")) {
				contact.setFullName(jsonObj.getString("fullName"));
			}
			if (jsonObj.has("organization")) {
				contact.setOrganization(jsonObj.getString("organization"));
			}
			if (jsonObj.has("department")) {
				contact.setDepartment(jsonObj.getString("department"));
			}
			if (jsonObj.has("phoneNumber")) {
				contact.setPhoneNumber(jsonObj.getString("phoneNumber"));
			}
			if (jsonObj.has("empty")) {
				contact.setEmpty(jsonObj.getBoolean("empty"));
			}
			if (jsonObj.has("emailAddress")) {
				contact.setEmailAddress(jsonObj.getString("emailAddress"));
			}
			if (jsonObj.has("url")) {
				contact.setUrl(jsonObj.getString("url"));
			}
			if (jsonObj.has("websiteUrl")) {
				contact.setWebsiteUrl(jsonObj.getString("websiteUrl"));
			}
			if (jsonObj.has("updatedOn")) {
				contact.setUpdatedOn(jsonObj.getString("updatedOn"));
			}
			if (jsonObj.has("priority")) {
				contact.setPriority(jsonObj.getInt("priority"));
			}
			if (jsonObj.has("description")) {
				contact.setDescription(jsonObj.getString("description"));
			}
			if (jsonObj.has("descriptionText")) {
				contact.setDescriptionText(jsonObj.getString("descriptionText"));
			}

			// For example, if childIndex is 3, this contact gets sort order 3, and the next
			// contact parsed with the same module gets 4.
			if (module != null) {
				contact.setParentListIfApplicaple(module, contact);
				contact.setSortOrder(module.childIndex);
				module.childIndex++;
			} else if (parent != null) {
				contact.setParentListIfApplicaple(parent, contact);
			}

			// The content is a single ImageContent. It is linked in both directions, contact to
			// content and content to contact, and also registered as a dependent before it is
			// updated.
			if (jsonObj.has("content")) {
				if (jsonObj.getJSONObject("content") != null) {
					ImageContent content = new ImageContentParser().parse(null,
							jsonObj.getJSONObject("content"));
					contact.setImageContent(content);
					content.setContact(contact);
					contact.setDependent(content);
					DatabaseContext.getInstance().getDaoSession()
							.getImageContentDao().update(content);
				}
			}
			if (jsonObj.has("type")) {
				if (jsonObj.getJSONObject("type") != null) {
					ContactType type = new ContactTypeParser().parse(null,
							jsonObj.getJSONObject("type"));
					// ContactTypeParser returns null when a JSON read fails, so a type is attached
					// and updated only when parsing succeeded.
					if (type != null) {
						contact.setDependent(type);
						DatabaseContext.getInstance().getDaoSession()
								.getContactTypeDao().update(type);
					}
				}
			}
			if (jsonObj.has("order")) {
				if (jsonObj.getJSONObject("order") != null) {
					CatalogOrder catalogOrder = new CatalogOrderParser().parse(
							null, jsonObj.getJSONObject("order"));
					contact.setDependent(catalogOrder);
					DatabaseContext.getInstance().getDaoSession()
							.getCatalogOrderDao().update(catalogOrder);
				}
			}
			if (jsonObj.has("locations")) {
				if (jsonObj.getJSONArray("locations") != null) {
					// Existing locations are removed and the cached list is reset before each
					// array entry is parsed with this contact as its parent.
					contact.removeLocations();
					contact.resetLocations();
					new JsonListObjectParser<>(
							new BusinessLocationDataParser(null), "location")
							.parse(contact,
									jsonObj.getJSONArray("locations"));
				}
			}

		} catch (JSONException e) {
			// Only printed; the contact keeps whatever was set before the failing key and is still
			// updated below.
			e.printStackTrace();
		}

		DatabaseContext.getInstance().getDaoSession().getContactDao()
				.update(contact);

		return contact;
	}

}
