/*
 * Holds the floating view, inflated once from layoutId with no parent; subclasses fill it in
 * onBindDragView, which does nothing here.
 */
package com.ralravo.android.application.journal.draglist;

import android.content.Context;
import android.view.View;

/**
 * The view that floats under the finger while a row of a {@link DragListView} is dragged.
 */
public class DragItem {
    private final View mDragView;

    public DragItem(Context context, int layoutId) {
        mDragView = View.inflate(context, layoutId, null);
    }

    /**
     * Fills the drag view from the row that was pressed.
     */
    public void onBindDragView(View clickedView, View dragView) {
    }

    /**
     * Package-private, so only classes in draglist reach the view.
     */
    View getDragView() {
        return mDragView;
    }
}
