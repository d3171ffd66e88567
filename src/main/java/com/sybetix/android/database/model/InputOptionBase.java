/*
 * Links an InputOption to its parent Input and orders options by ascending priority.
 */
package com.sybetix.android.database.model;

public abstract class InputOptionBase extends DBBaseModel implements Comparable<InputOptionBase> {
    @Override
    public void setParentListIfApplicaple(Object parent, Object input) {
        if (parent instanceof Input)
            ((InputOption)input).setInputId(((Input)parent).getId());
    }

    @Override
    public int compareTo(InputOptionBase inputOptionBase) {
        // Both priorities are unboxed, so a null priority throws NullPointerException.
        return getPriority() - inputOptionBase.getPriority();
    }

    public abstract Integer getPriority();
}
