/*
 * Gives Document entities a Module parent link, no dependent handling, and a reset that deletes
 * each of the document's DocumentPage rows through the shared session DAO.
 */
package com.sybetix.android.database.model;

import com.sybetix.android.database.DatabaseContext;

public class DocumentBase extends DBBaseModel {

    @Override
    public void setParentListIfApplicaple(Object parent, Object child) {
        if (parent instanceof Module) {
            ((Document)child).setModuleId(((Module)parent).getId());
        }
    }

    @Override
    public void setDependent(Object dependent) {

    }

    public void removePages() {
        // Only database rows are deleted; the document's page list is left as it is.
        for (DocumentPage page : ((Document)this).getPages()) {
            DatabaseContext.getInstance().getDaoSession().getDocumentPageDao().delete(page);
        }
    }

    public void reset() {
        removePages();
    }
}
