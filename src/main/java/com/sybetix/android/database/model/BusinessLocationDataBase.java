/*
 * Shared linking logic for business location records. setParentListIfApplicaple copies the id of a
 * Module, Catalog or Contact parent into the child's matching foreign key. setDependent wires a
 * Point, Address or Proximity to this record in both directions, writing ids and object references
 * on each side. Both methods cast to BusinessLocationData, so they work only on instances of that
 * subclass.
 */
package com.sybetix.android.database.model;

public abstract class BusinessLocationDataBase extends DBBaseModel {

    @Override
    public void setParentListIfApplicaple(Object parent, Object child) {
        // Each parent check is a separate if rather than an else-if, so every type that matches
        // writes its own key.
        if (parent instanceof Module) {
            ((BusinessLocationData)child).setModuleId((((Module) parent).getId()));
        }

        if (parent instanceof Catalog) {
            ((BusinessLocationData)child).setCatalogId((((Catalog) parent).getId()));
        }

        if (parent instanceof Contact) {
            ((BusinessLocationData)child).setContactId((((Contact) parent).getId()));
        }

    }

    @Override
    public void setDependent(Object dependent) {
        BusinessLocationData businessLocationData = (BusinessLocationData)this;
        // The dependent receives this record's id as it reads now, so if that id is still null the
        // back-reference key is null too.
        if (dependent instanceof Point) {
            ((Point) dependent).setBusinessLocDataId(businessLocationData.getId());
            ((Point) dependent).setBusinessLocationData(businessLocationData);
            businessLocationData.setPointId(((Point) dependent).getId());
            businessLocationData.setPoint((Point) dependent);
        }
        else if (dependent instanceof Address) {
            ((Address) dependent).setBusinessLocDataId(businessLocationData.getId());
            ((Address) dependent).setBusinessLocationData(businessLocationData);
            businessLocationData.setAddressId(((Address) dependent).getId());
            businessLocationData.setAddress((Address) dependent);
        }
        else if (dependent instanceof Proximity) {
            ((Proximity)dependent).setBusinessLocDataId(businessLocationData.getId());
            ((Proximity)dependent).setBusinessLocationData(businessLocationData);
            businessLocationData.setProximityId(((Proximity) dependent).getId());
            businessLocationData.setProximity((Proximity)dependent);
        }
    }

    public abstract Proximity getProximity();
}
