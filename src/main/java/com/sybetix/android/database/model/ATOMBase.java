/*
 * Adds parent linking, image attachment and cascading deletes to ATOM records. Every method casts
 * this or its argument to ATOM, so it only works on ATOM instances. The delete methods use the
 * DaoSession from the DatabaseContext singleton. They walk the child and image lists through the
 * record's own lazy getters, so the record must already be attached to a session.
 */
package com.sybetix.android.database.model;

import com.sybetix.android.database.DatabaseContext;

public class ATOMBase extends DBBaseModel{

    /**
     * Module parents set atommoduleId and ATOM parents set atomId; any other parent leaves the
     * element unchanged.
     */
    @Override
    public void setParentListIfApplicaple(Object parent,Object element) {
        // Attach to the parent accordingly
        if (parent instanceof Module) {
            ((ATOM)element).setAtommoduleId(((Module) parent).getId());
        } else if (parent instanceof ATOM) {
            ((ATOM)element).setAtomId(((ATOM) parent).getId());
        }
    }

    @Override
    public void setDependent(Object dependentObject)
    {
        ATOM modelATOM = (ATOM)this;
        if(dependentObject instanceof ImageContent)
        {
            ((ImageContent) dependentObject).setAtomId(modelATOM.getId());
            ((ImageContent) dependentObject).setATOM(modelATOM);
            // Links both sides; setImageContent then writes the same id to iconContentId again and
            // marks the image as resolved, so no reload follows.
            modelATOM.setIconContentId(((ImageContent) dependentObject).getId());
            modelATOM.setImageContent(((ImageContent) dependentObject));
        }
    }

    /**
     * Deletes every linked Element through the singleton session's DAO; getImages throws
     * DaoException if this record is detached.
     */
    public void removeImages() {
        ATOM modelATOM = (ATOM)this;
        for (Element element : modelATOM.getImages()) {
            DatabaseContext.getInstance().getDaoSession().getElementDao().delete(element);
        }
    }

    /**
     * Each child is reloaded by id so the delete acts on a fresh attached instance, and ids no
     * longer in the table are skipped. Category children are emptied first; for example, with
     * category B holding leaf C, C is deleted before B.
     */
    public void removeChidATOMS() {
        ATOM modelATOM = (ATOM)this;
        for (ATOM child : modelATOM.getChildren()) {

            ATOM childATOM = DatabaseContext.getInstance().getDaoSession().getATOMDao().load(child.getId());
            if (childATOM != null) {
                if (Boolean.TRUE.equals(childATOM.getIsCategory())) {
                    removeChidATOMS(childATOM);
                }
                DatabaseContext.getInstance().getDaoSession().getATOMDao().delete(childATOM);
            }
        }
    }

    /**
     * Same depth-first cascade for nested levels; recursion ends at children that are not
     * categories or have no children.
     */
    private void removeChidATOMS(ATOM atom) {
        for (ATOM child : atom.getChildren()) {
            ATOM childATOM = DatabaseContext.getInstance().getDaoSession().getATOMDao().load(child.getId());
            if (childATOM != null) {
                if (Boolean.TRUE.equals(childATOM.getIsCategory())) {
                    removeChidATOMS(childATOM);
                }
                DatabaseContext.getInstance().getDaoSession().getATOMDao().delete(childATOM);
            }
        }
    }

    public void reset() {
        ATOM modelATOM = (ATOM)this;
    }
}
