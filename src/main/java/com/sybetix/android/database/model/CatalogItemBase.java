/*
 * Behaviour for CatalogItem entities: setDependent links an ImageContent to this item in both
 * directions as its icon, and removeIconContents deletes every image in the item's contents list
 * through the global DatabaseContext session.
 */
package com.sybetix.android.database.model;

import com.sybetix.android.database.DatabaseContext;

public class CatalogItemBase extends DBBaseModel {
    @Override
    public void setDependent(Object dependent) {
        CatalogItem catalog = (CatalogItem)this;
        if (dependent instanceof ImageContent) {
            ((ImageContent)dependent).setIconCatalogItemId(catalog.getId());
            ((ImageContent)dependent).setContentCatalogItem(catalog);
            catalog.setIconContentId(((ImageContent)dependent).getId());
            catalog.setCatalogItemContent((ImageContent)dependent);
        }
    }

    public void removeIconContents() {
        for (ImageContent item : ((CatalogItem)this).getContents()) {
            DatabaseContext.getInstance().getDaoSession().getImageContentDao().delete(item);
        }

    }
}
