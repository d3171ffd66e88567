/*
 * ItemTouchHelper callback that turns a drag into calls on an ItemTouchHelperContract. Drags are
 * vertical only and start only when other code calls ItemTouchHelper.startDrag, since long-press
 * drag and swipe are both off. Each move step calls onRowMoved, the start of a drag calls
 * onRowSelected, and the end of the gesture calls onRowClear.
 */
package com.ralravo.android.application.ui.procedures.dragdrop;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Moves rows up and down while dragged by their handle (StartDragListener starts the drag) and tells
 * the adapter about each move; no swipe.
 */
public class ItemMoveCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperContract mAdapter;

    public ItemMoveCallback(ItemTouchHelperContract adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Up and down for dragging, 0 for swiping, so rows can never be swiped away.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move is done, so onRowMoved has to reorder the
        // data and notify the adapter itself; it runs for each row the dragged one crosses.
        mAdapter.onRowMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // This is also called with ACTION_STATE_IDLE and a null holder when a drag ends, so only
        // active states reach onRowSelected.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            mAdapter.onRowSelected(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs after the base class resets the row's view, at the end of every drag.
        mAdapter.onRowClear(viewHolder);
    }

    public interface ItemTouchHelperContract {

        void onRowMoved(int fromPosition, int toPosition);

        void onRowSelected(RecyclerView.ViewHolder myViewHolder);

        void onRowClear(RecyclerView.ViewHolder myViewHolder);
    }
}
