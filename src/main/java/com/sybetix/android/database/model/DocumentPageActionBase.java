/*
 * Links a DocumentPageAction to its owning DocumentPage by copying the page id, and orders actions
 * by ascending priority; a null priority on either side compares as equal.
 */
package com.sybetix.android.database.model;

public abstract class DocumentPageActionBase extends DBBaseModel implements Comparable<DocumentPageActionBase>
{
    @Override
    public void setParentListIfApplicaple(Object SuporParent, Object child)
    {
        if(SuporParent instanceof DocumentPage)
        {
            ((DocumentPageAction)child).setDocumentPageId(((DocumentPage)SuporParent).getId());
        }
    }

    public abstract Integer getPriority();

    @Override
    public int compareTo(DocumentPageActionBase documentPageAction){
        if (this.getPriority() != null && documentPageAction.getPriority() != null){
            // Example: priorities 2 and 5 give -3, so 2 sorts first.
            return (this.getPriority() - documentPageAction.getPriority());
        }
        return 0;
    }
}
