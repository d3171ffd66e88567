package com.sybetix.android.document;

import com.sybetix.android.database.model.DocumentPage;

import java.util.Comparator;

public class DocumentPageSortOrderComparator implements Comparator<DocumentPage> {
	@Override
	public int compare(DocumentPage d1, DocumentPage d2) {
		// Pages with a null priority sort after those with one (two nulls are equal); otherwise
		// ascending priority.
		if(d1.getPriority()!=null && d2.getPriority()!=null)
			return d1.getPriority()-d2.getPriority();
		else
			return d1.getPriority()==null ? (d2.getPriority()==null ? 0 : 1) : -1;
	}
}
