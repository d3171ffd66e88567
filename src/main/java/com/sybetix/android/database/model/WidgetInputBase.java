/*
 * When the parent is a Widget, copies its id into the child WidgetInput's widgetId; other parents
 * are ignored.
 */
package com.sybetix.android.database.model;

public class WidgetInputBase extends DBBaseModel implements Cloneable {

    @Override
    public void setParentListIfApplicaple(Object parent, Object child) {
        if (parent instanceof Widget) {
            ((WidgetInput) child).setWidgetId(((Widget) parent).getId());
        }
    }
}
