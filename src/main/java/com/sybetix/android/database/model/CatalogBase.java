/*
 * Behaviour shared by Catalog entities: linking a catalog to its parent and to its one-to-one
 * dependents, checking whether it has a schedule field, and tearing a catalog down. Every method
 * casts this to Catalog, so only Catalog instances can use it. reset clears three links in memory,
 * then unlinks locations and deletes images, prices, fields and, recursively, child catalogs
 * through the global DatabaseContext session.
 */
package com.sybetix.android.database.model;

import com.sybetix.android.database.DatabaseContext;

public class CatalogBase extends DBBaseModel implements Cloneable {
    @Override
    public void setParentListIfApplicaple(Object parent, Object child) {
        // Only one key is set: a Module parent fills moduleId, a Classification parent fills
        // classificationId, and any other parent is ignored.
        if (parent instanceof Module)
            ((Catalog) child).setModuleId((((Module) parent).getId()));
        else if (parent instanceof Classification)
            ((Catalog) child).setClassificationId((((Classification) parent).getId()));
    }

    public boolean getCalendarRequired() {
        // Reading the fields loads them lazily, so the catalog must be attached. E.g. fields named
        // price and schedule give true once the second one is reached, and a field with a null
        // name throws NullPointerException.
        Boolean calendarRequired = false;
        for (Field field : ((Catalog) this).getFields()) {
            if (field.getName().equals("schedule")) {
                calendarRequired = true;
                break;
            }
        }
        return calendarRequired;
    }

    public void removeLocations() {
        for (BusinessLocationData businessLocationData : ((Catalog) this).getLocations()) {
            // Locations are kept but unlinked: the catalog key is cleared and the row is rewritten
            // with insertOrReplace.
            businessLocationData.setCatalogId(null);
            DatabaseContext.getInstance().getDaoSession().getBusinessLocationDataDao().insertOrReplace(businessLocationData);
        }
    }

    public void removeContents() {
        for (ImageContent item : ((Catalog) this).getContents()) {
            DatabaseContext.getInstance().getDaoSession().getImageContentDao().delete(item);
        }
    }

    public void removePrices() {
        for (Price item : ((Catalog) this).getPrices()) {
            DatabaseContext.getInstance().getDaoSession().getPriceDao().delete(item);
        }
    }

    public void removeFields() {
        for (Field item : ((Catalog) this).getFields()) {
            DatabaseContext.getInstance().getDaoSession().getFieldDao().delete(item);
        }
    }

    @Override
    public void setDependent(Object dependent) {
        Catalog catalog = (Catalog) this;
        if (dependent instanceof Contact) {
            ((Contact) dependent).setCatalogId(catalog.getId());
            ((Contact) dependent).setCatalog(catalog);
            // setContact below also rewrites contactId from the same object, so both calls leave
            // the same key.
            catalog.setContactId(((Contact) dependent).getId());
            catalog.setContact((Contact) dependent);

        } else if (dependent instanceof Schedule) {
            ((Schedule) dependent).setCatalogId(catalog.getId());
            ((Schedule) dependent).setCatalog(catalog);
            catalog.setScheduleId(((Schedule) dependent).getId());
            catalog.setSchedule((Schedule) dependent);
        } else if (dependent instanceof CatalogOrder) {
            ((CatalogOrder) dependent).setCatalogId(catalog.getId());
            ((CatalogOrder) dependent).setCatalog(catalog);
            catalog.setOrderId(((CatalogOrder) dependent).getId());
            catalog.setCatalogOrder((CatalogOrder) dependent);
        } else if (dependent instanceof CatalogType) {
            ((CatalogType) dependent).setCatalogId(catalog.getId());
            ((CatalogType) dependent).setCatalog(catalog);
            catalog.setTypeId(((CatalogType) dependent).getId());
            catalog.setCatalogType((CatalogType) dependent);
        } else if (dependent instanceof ImageContent) {
            ((ImageContent) dependent).setIconCatalogId(catalog.getId());
            ((ImageContent) dependent).setContentCatalog(catalog);
            catalog.setIconContentId(((ImageContent) dependent).getId());
            catalog.setCatalogContent((ImageContent) dependent);
        }
    }

    public void reset() {
        Catalog catalog = (Catalog) this;
        catalog.setContact(null);
        catalog.setCatalogOrder(null);
        catalog.setSchedule(null);
        // Contact, order and schedule are cleared only in memory; nothing here writes them back,
        // so they reach the database only through a later update. Type and icon links stay as they
        // are.
        catalog.removeLocations();
        catalog.removeContents();
        catalog.removePrices();
        catalog.removeFields();
        catalog.removeChildren();
    }

    public void removeChildren() {
        // Depth-first: each child is reset, which clears its own subtree, before its row is
        // deleted.
        for (Catalog catalog : ((Catalog) this).getChildren()) {
            catalog.reset();
            DatabaseContext.getInstance().getDaoSession().getCatalogDao().delete(catalog);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone gives a shallow copy, so cached relation objects and lists are shared with
        // the original.
        return super.clone();
    }
}
