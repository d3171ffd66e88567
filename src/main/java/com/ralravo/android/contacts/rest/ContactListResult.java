/*
 * Carries a contact list call's result: the inherited status plus the parsed contacts. The list
 * starts as an empty ArrayList that ContactListResponseParser appends to.
 */
package com.ralravo.android.contacts.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.sybetix.android.database.model.Contact;

import java.util.ArrayList;
import java.util.List;

public class ContactListResult extends RestApiResult {

	private List<Contact> contacts;

	public ContactListResult() {
		super();
		this.contacts = new ArrayList<Contact>();
	}

	public List<Contact> getContactList() {
		return contacts;
	}

	/**
	 * This swaps in the given list itself, so getContactList then returns that same list
	 * reference.
	 */
	public void setContactList(List<Contact> contacts) {
		this.contacts = contacts;
	}

	@Override
	public String toString() {
		// Gives the parent's text first, then the contacts list.
		ObjectStringBuilder strBuilder = new ObjectStringBuilder();
		strBuilder.getUnderlyingStringBuilder().append(super.toString());
		strBuilder.appendProperty("contacts", contacts);
		return strBuilder.toString();

	}
}
