package com.ralravo.android.application.ui.procedures.dragdrop;

import android.support.v7.widget.RecyclerView;

/**
 * Callback through which a view holder asks for a drag of its row.
 */
public interface StartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void requestDrag(RecyclerView.ViewHolder viewHolder);

}
