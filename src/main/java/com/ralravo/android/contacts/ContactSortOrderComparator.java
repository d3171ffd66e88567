package com.ralravo.android.contacts;

import com.sybetix.android.database.model.Contact;

import java.util.Comparator;

public class ContactSortOrderComparator implements Comparator<Contact>{

	@Override
	public int compare(Contact lhs, Contact rhs) {
		// Only when both sort orders are set is their difference used; otherwise contacts without
		// a sort order rank after those with one.
		if(lhs.getSortOrder()!=null && rhs.getSortOrder()!=null ){
			return lhs.getSortOrder()-rhs.getSortOrder();
		}
		if(lhs.getSortOrder()!=null){
			return -1;
		}
		if(rhs.getSortOrder()!=null){
			return 1;
		}
		return 0;
	}

}
