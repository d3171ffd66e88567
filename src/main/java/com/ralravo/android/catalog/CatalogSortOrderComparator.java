package com.ralravo.android.catalog;

import com.sybetix.android.database.model.Catalog;

import java.util.Comparator;

public class CatalogSortOrderComparator implements Comparator<Catalog> {

    @Override
    public int compare(Catalog c1, Catalog c2) {

        // Sorts ascending by sort order. Catalogs with a null sort order are placed last.
        if (null == c1.getSortOrder() || null == c2.getSortOrder()) {
            return (null == c1.getSortOrder() ? 1 : 0) - (null == c2.getSortOrder() ? 1 : 0);
        }
        return c1.getSortOrder().intValue() - c2.getSortOrder().intValue();
    }

}
