/*
 * Stamps a Page child with its Module parent's id; any other parent changes nothing.
 */
package com.sybetix.android.database.model;

public class PageBase extends DBBaseModel {

    @Override
    public void setParentListIfApplicaple(Object parent, Object child) {
        if (parent instanceof Module) {
            ((Page)child).setModuleId(((Module) parent).getId());
        }
    }
}
