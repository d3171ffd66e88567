package com.ralravo.android.contacts;

import com.sybetix.android.database.model.Contact;

import java.util.Comparator;

public class ContactSortOrderComparator implements Comparator<Contact>{

	@Override
	public int compare(Contact lhs, Contact rhs) {
		// Only when both sort orders are set is their difference used; otherwise lhs always ranks
		// after rhs.
		if(lhs.getSortOrder()!=null && rhs.getSortOrder()!=null ){
			return lhs.getSortOrder()-rhs.getSortOrder();
		}
		return 1;
	}

}
