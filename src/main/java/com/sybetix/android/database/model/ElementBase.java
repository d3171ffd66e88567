/*
 * Records which parent owns an Element by copying an Obj's id into objId or an ATOM's id into
 * atomId, and links an ImageContent child to the element in both directions.
 */
package com.sybetix.android.database.model;

public class ElementBase extends DBBaseModel
{
    @Override
    public void setParentListIfApplicaple(Object parent, Object child)
    {
        // Any other parent type leaves the element unchanged.
        if(parent instanceof Obj)
        {
            ((Element)child).setObjId(((Obj)parent).getId());
        }
        else if(parent instanceof ATOM)
        {
            ((Element)child).setAtomId(((ATOM)parent).getId());
        }
    }

    @Override
    public void setDependent(Object newChild)
    {
        Element element = (Element) this;

        if (newChild instanceof ImageContent)
        {
            ImageContent imageContent = ((ImageContent) newChild);
            imageContent.setElementId(element.getId());
            imageContent.setElement(element);
            element.setContentId(imageContent.getId());
            element.setImageContent(imageContent);
        }
    }
}
