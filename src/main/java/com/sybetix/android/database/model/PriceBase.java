/*
 * Stamps a Price child with its Catalog parent's id; any other parent changes nothing.
 */
package com.sybetix.android.database.model;

public class PriceBase extends DBBaseModel
{
    @Override
    public void setParentListIfApplicaple(Object parent, Object child) {
        if (parent instanceof Catalog) {
            ((Price)child).setCatalogId(((Catalog) parent).getId());
        }
    }
}
