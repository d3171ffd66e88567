/*
 * Supplies the shared behaviour of Classification entities. It ties a child to its parent Module
 * or parent Classification, links a CatalogOrder or CatalogType in both directions, orders items
 * by sort order and deletes a whole subtree. Every method casts this to Classification, so it
 * works only on that subclass. reset removes child classifications before catalogs, and each child
 * is itself reset before its row is deleted, so the tree below is cleared depth-first.
 */
package com.sybetix.android.database.model;

import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.utis.CatalogDBUtils;

import java.util.List;

public abstract class ClassificationBase extends DBBaseModel implements Comparable<ClassificationBase>{

    @Override
    public void setParentListIfApplicaple(Object parent, Object child) {
        // A Module parent fills moduleId and a Classification parent fills parentId; any other
        // parent leaves the child untouched, and a child that is not a Classification throws
        // ClassCastException.
        if (parent instanceof Module) {
            ((Classification)child).setModuleId(((Module)parent).getId());
        } else  if (parent instanceof Classification) {
            ((Classification)child).setParentId(((Classification)parent).getId());
        }
    }

    @Override
    public void setDependent(Object dependent) {
        Classification c = ((Classification)this);
        if (dependent instanceof CatalogOrder) {
            ((CatalogOrder)dependent).setClassificationId(c.getId());
            ((CatalogOrder)dependent).setClassification(c);
            // Both sides get the id and the object; the id copied is whatever the dependent holds
            // right now, which is null if it has not been inserted yet.
            c.setOrderId(((CatalogOrder)dependent).getId());
            c.setCatalogOrder(((CatalogOrder)dependent));
        } else if (dependent instanceof CatalogType) {
            ((CatalogType)dependent).setClassificationId(c.getId());
            ((CatalogType)dependent).setClassification(c);
            c.setTypeId(((CatalogType)dependent).getId());
            c.setCatalogType(((CatalogType)dependent));
        }
    }

    @Override
    public int compareTo(ClassificationBase o) {
        int result = 0;
        // If either sort order is null the result stays 0, so such items rank equal to everything;
        // for 3 and 5 the result is 3 - 5 = -2, which places this one first.
        if (getSortOrder() != null && o.getSortOrder() != null) {
            result = getSortOrder() - o.getSortOrder();
        }
        return result;
    }

    public abstract Integer getSortOrder();

    public void reset() {
        Classification c = ((Classification) this);
        c.removeChildren();
        c.removeCatalogs();
    }

    public void removeChildren() {
        List<Classification> children = CatalogDBUtils.fetchChildrenForCategory(((Classification)this).getId());
        // Reset and delete each child classification.
        for (Classification child : children) {
            // Resetting before deleting clears the child's own children and catalogs first, so no
            // descendant row is left behind.
            child.reset();
            DatabaseContext.getInstance().getDaoSession().getClassificationDao().delete(child);
        }
    }

    public void removeCatalogs() {
        List<Catalog> catalogs = CatalogDBUtils.fetchCatalogsForCategory(((Classification)this).getId());
        // Reset and delete each catalog of this classification.
        for (Catalog catalog : catalogs) {
            catalog.reset();
            DatabaseContext.getInstance().getDaoSession().getCatalogDao().delete(catalog);
        }
    }

}
