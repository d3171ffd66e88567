/*
 * Stamps an Obj child with its Page parent's id; any other parent changes nothing.
 */
package com.sybetix.android.database.model;

public class ObjBase extends DBBaseModel {
    @Override
    public void setParentListIfApplicaple(Object parent, Object child) {
        if (parent instanceof Page) {
            ((Obj) child).setPageId(((Page) parent).getId());
        }
    }
}
