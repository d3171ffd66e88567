/*
 * Base RecyclerView adapter that owns the item list and reorders it during a drag. Each bind hands
 * the owning DragListView to the ViewHolder, whose grab handle calls back into it to start a drag.
 * After a move, the adapter reorders its list and notifies RecyclerView.
 */
package com.ralravo.android.application.journal.draglist;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Adapter of a {@link DragListView}: holds the items in their shown order, which dragging changes.
 */
public abstract class DragItemAdapter<T, VH extends DragItemAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> mItemList;
    /**
     * Null until assigned, and rows bound while it is null cannot start a drag.
     */
    DragListView mDragListView;

    public void setItemList(List<T> itemList) {
        // Keeps the caller's list, so outside changes to it need another notify before they show.
        mItemList = itemList;
        notifyDataSetChanged();
    }

    public List<T> getItemList() {
        return mItemList;
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // A subclass that overrides this must call super, otherwise its rows never get the list
        // view and startDrag returns false.
        holder.mDragListView = mDragListView;
    }

    void moveItem(int fromPosition, int toPosition) {
        // Removes the item, then inserts it at the new position, so moving 0 to 2 in [A, B, C, D]
        // gives [B, C, A, D].
        mItemList.add(toPosition, mItemList.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * A row: a click or long click on the row goes to onItemClicked/onItemLongClicked; the view with the grab
     * handle id starts a drag when touched, or when long pressed if dragOnLongPress is set.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        DragListView mDragListView;

        public ViewHolder(final View itemView, int handleResId, boolean dragOnLongPress) {
            super(itemView);
            // The click listeners are set before the handle lookup, so rows without a handle still
            // get clicks.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(v);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onItemLongClicked(v);
                }
            });
            View grabView = itemView.findViewById(handleResId);
            if (grabView == null) {
                // Without a view of that id the row has no grab handle and cannot be dragged.
                return;
            }
            if (dragOnLongPress) {
                grabView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // If no drag starts, the long press falls back to the row's own long-click
                        // handling, which receives the whole row.
                        return startDrag() || onItemLongClicked(itemView);
                    }
                });
            } else {
                grabView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only a press that starts a drag consumes the event, and all other
                        // touches pass on to normal handling.
                        return event.getActionMasked() == MotionEvent.ACTION_DOWN && startDrag();
                    }
                });
            }
        }

        private boolean startDrag() {
            // False before the first bind, while no list view is set.
            return mDragListView != null && mDragListView.startDrag(this);
        }

        public void onItemClicked(View view) {
        }

        public boolean onItemLongClicked(View view) {
            return false;
        }
    }
}
