/*
 * Declares two hooks: one receiving a related object, and one linking a child object to its
 * parent.
 */
package com.sybetix.android.database.model;

public interface IDBModel {
    public void setDependent(Object currentObject);
    public void setParentListIfApplicaple(Object parentObject,Object currentObject);
}
