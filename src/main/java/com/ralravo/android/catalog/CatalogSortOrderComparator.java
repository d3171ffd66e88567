package com.ralravo.android.catalog;

import com.sybetix.android.database.model.Catalog;

import java.util.Comparator;

public class CatalogSortOrderComparator implements Comparator<Catalog> {

    @Override
    public int compare(Catalog c1, Catalog c2) {

        // Sorts ascending by sort order. If either value is null, the result is always 1.
        return (null != c1.getSortOrder() && null != c2.getSortOrder()) ? (c1.getSortOrder().intValue() - c2.getSortOrder().intValue()) : 1;
    }

}
