/*
 * Links an image content record to a parent by copying the parent's id into the key field that
 * matches the parent's runtime type.
 */
package com.sybetix.android.database.model;

public class ImageContentBase extends DBBaseModel {

    @Override
    public void setParentListIfApplicaple(Object parent, Object child){
        // Any other parent type leaves the child unchanged; on a matched parent, a child that is
        // not an ImageContent throws ClassCastException.
        if(parent instanceof Classification){
            ((ImageContent) child).setClassificationId(((Classification) parent).getId());
        } else if (parent instanceof Catalog) {
            ((ImageContent) child).setCatalogId(((Catalog) parent).getId());
        } else if (parent instanceof CatalogItem) {
            ((ImageContent) child).setCatalogItemId(((CatalogItem) parent).getId());
        }
    }

}
