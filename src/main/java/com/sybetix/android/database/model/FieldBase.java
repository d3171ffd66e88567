/*
 * Copies a parent Catalog's id into the Field's catalogId; other parents are ignored.
 */
package com.sybetix.android.database.model;

public class FieldBase extends DBBaseModel {


    @Override
    public void setParentListIfApplicaple(Object parent, Object child)
    {
        if(parent instanceof Catalog)
        {
            ((Field)child).setCatalogId(((Catalog)parent).getId());
        }
    }
}
