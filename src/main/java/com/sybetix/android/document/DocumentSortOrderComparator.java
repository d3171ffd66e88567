package com.sybetix.android.document;

import com.sybetix.android.database.model.Document;

import java.util.Comparator;

public class DocumentSortOrderComparator implements Comparator<Document> {
	@Override
	public int compare(Document d1, Document d2) {
		// Documents with a null priority sort after those with one, and equal to each other;
		// otherwise ascending priority.
		if(d1.getPriority()!=null && d2.getPriority()!=null)
			return d1.getPriority()-d2.getPriority();
		else if(d1.getPriority()==null && d2.getPriority()==null)
			return 0;
		else
			return d1.getPriority()==null ? 1 : -1;
	}
}
