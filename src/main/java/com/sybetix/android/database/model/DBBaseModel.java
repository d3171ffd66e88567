/*
 * Default IDBModel whose parent-link and dependent hooks do nothing, for entities that need
 * neither.
 */
package com.sybetix.android.database.model;

/***
 * Simple Model, no functionality.
 */
public class DBBaseModel implements IDBModel {
    @Override
    public void setParentListIfApplicaple(Object parent, Object child) {
    }

    @Override
    public void setDependent(Object dependent) {

    }
}
