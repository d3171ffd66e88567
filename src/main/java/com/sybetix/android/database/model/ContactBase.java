/*
 * Gives Contact entities their parent link, dependent links and cleanup. A Module parent sets
 * moduleId, and a CatalogOrder or ContactType dependent is linked both ways by id and by object.
 * reset drops in-memory references and deletes the contact's location rows.
 */
package com.sybetix.android.database.model;

import com.sybetix.android.database.DatabaseContext;

public class ContactBase extends DBBaseModel {

    @Override
    public void setParentListIfApplicaple(Object parent, Object child) {
        if (parent instanceof Module) {
            ((Contact)child).setModuleId(((Module)parent).getId());
        }
    }

    public void removeLocations() {
        // Rows are deleted through the shared session DAO; the contact's location list itself is
        // not changed here.
        for (BusinessLocationData location : ((Contact) this).getLocations()) {
            DatabaseContext.getInstance().getDaoSession().getBusinessLocationDataDao().delete(location);
        }
    }

    @Override
    public void setDependent(Object dependent) {
        Contact contact = ((Contact)this);
        if (dependent instanceof CatalogOrder) {
            ((CatalogOrder)dependent).setContactId(contact.getId());
            ((CatalogOrder)dependent).setContact(contact);
            contact.setOrderId(((CatalogOrder)dependent).getId());
            contact.setCatalogOrder(((CatalogOrder)dependent));
        } else if (dependent instanceof ContactType) {
            ((ContactType)dependent).setContactId(contact.getId());
            ((ContactType)dependent).setContact(contact);
            contact.setContactTypeId(((ContactType)dependent).getId());
            contact.setContactType(((ContactType)dependent));
        }
    }

    /**
     * Only the locations are deleted from the database; the order, image and type are merely
     * detached by nulling the references.
     */
    public void reset() {
        ((Contact)this).setCatalogOrder(null);
        ((Contact)this).setImageContent(null);
        ((Contact)this).setContactType(null);
        ((Contact)this).removeLocations();
    }

}
