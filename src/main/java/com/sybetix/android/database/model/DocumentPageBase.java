/*
 * Links a DocumentPage to its parent Document by copying the document id, wires a Widget or
 * Contact child to the page in both directions, and orders pages by ascending priority, with a
 * null priority on either side comparing as equal.
 */
package com.sybetix.android.database.model;

public abstract class DocumentPageBase extends DBBaseModel implements Cloneable,Comparable<DocumentPageBase>
{
    @Override
    public void setParentListIfApplicaple(Object SuporParent, Object child)
    {
        if(SuporParent instanceof Document)
        {
            Document doc = ((Document)SuporParent);
            ((DocumentPage)child).setDocId(doc.getId());
        }
    }

    @Override
    public void setDependent(Object newChild)
    {
        DocumentPage docPage =((DocumentPage)this);

        if (newChild instanceof Widget)
        {
            Widget widget = (Widget)newChild;
            // Both sides get each other's id and object; setWidget also sets widgetId from the
            // widget and marks it resolved, so a later getWidget returns this object without
            // loading it from the database.
            widget.setDocumentPageId(docPage.getId());
            widget.setDocumentPage(docPage);
            docPage.setWidgetId(widget.getId());
            docPage.setWidget(widget);
        }
        else if( newChild instanceof Contact)
        {
            Contact contact = (Contact) newChild;
            contact.setDocumentPageId(docPage.getId());
            contact.setDocumentPage(docPage);
            docPage.setContactId(contact.getId());
            // Contact works the same way as Widget above; any other child type leaves the page
            // unchanged.
            docPage.setContact(contact);
        }

    }

    public abstract Integer getPriority();

    @Override
    public int compareTo(DocumentPageBase page){
        if (this.getPriority() != null && page.getPriority() != null){
            return (this.getPriority() - page.getPriority());
        }
        return 0;
    }
}
