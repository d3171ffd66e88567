/*
 * Shared behaviour for Input entities: linking a new child to its parent by setting the matching
 * foreign key, deleting an input's options and child inputs through the DAO session, and ordering
 * inputs by priority. The casts to Input mean the concrete subclass must be Input.
 */
package com.sybetix.android.database.model;

import com.sybetix.android.database.DatabaseContext;

public abstract class InputBase extends DBBaseModel implements Comparable<InputBase> {
    @Override
    public void setParentListIfApplicaple(Object parent, Object input) {
        // Only the first matching parent type sets its key; any other parent type leaves the input
        // unchanged.
        if (parent instanceof Obj)
            ((Input)input).setObjId(((Obj)parent).getId());
        else if (parent instanceof Input)
            ((Input)input).setInputId(((Input)parent).getId());
        else if (parent instanceof Form)
            ((Input)input).setFormId(((Form)parent).getId());
    }

    /**
     * Deletes the options before the child inputs, one row at a time through the DAO session held
     * by DatabaseContext.
     */
    public void reset() {
        removeOptions();
        removeInputs();
    }

    private void removeOptions() {
        for (InputOption io : ((Input)this).getOptions())
            DatabaseContext.getInstance().getDaoSession().getInputOptionDao().delete(io);
    }

    private void removeInputs() {
        for (Input i : ((Input)this).getInputs())
            DatabaseContext.getInstance().getDaoSession().getInputDao().delete(i);
    }

    @Override
    public int compareTo(InputBase inputBase) {
        // If either priority is null, the result stays 0, so such inputs compare as equal.
        // Otherwise they sort in ascending priority, for example 2 before 5.
        int result = 0;
        if ((getPriority() != null) && (inputBase.getPriority() != null))
            result = getPriority() - inputBase.getPriority();

        return result;
    }

    public abstract Integer getPriority();
}
