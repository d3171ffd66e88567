/*
 * When the parent is an Article, copies its id into the child, which must then be a Writer.
 */
package com.sybetix.android.database.model;

public class WriterBase extends DBBaseModel {

    @Override
    public void setParentListIfApplicaple(Object parent, Object child) {
        if (parent instanceof Article) {
            ((Writer) child).setArticleId(((Article) parent).getId());
        }
    }
}
