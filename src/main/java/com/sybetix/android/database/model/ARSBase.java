/*
 * Fills in the DBBaseModel hooks for ARS with bodies that store nothing: setDependent only casts
 * this to ARS, and setParentListIfApplicaple is empty.
 */
package com.sybetix.android.database.model;

public class ARSBase extends DBBaseModel implements Cloneable {

    @Override // com.sybetix.android.database.model.DBBaseModel
    public void setDependent(Object dep) {
        ARS data = (ARS) this;
    }

    @Override // com.sybetix.android.database.model.DBBaseModel
    public void setParentListIfApplicaple(Object object, Object u) {
    }
}
