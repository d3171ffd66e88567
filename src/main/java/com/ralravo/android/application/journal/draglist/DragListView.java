/*
 * Hosts a RecyclerView that fills this frame and reorders its rows through an ItemTouchHelper
 * whose callback is built here. Long press is switched off, so a drag starts only when startDrag
 * is called; setAdapter gives the adapter a link back to this view, and every move is handed to
 * the adapter's moveItem. While a row is dragged, the optional DragItem view is bound from the row
 * and added above the list. It is kept at the row's position plus the finger offset, and the real
 * row is hidden. When the drag clears, the row shows again, the drag view is removed and the
 * listener gets the start and end positions.
 */
package com.ralravo.android.application.journal.draglist;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list whose rows can be dragged to a new place (a RecyclerView with an ItemTouchHelper). While a row is
 * dragged the custom {@link DragItem} view, if set, is shown in its place.
 */
public class DragListView extends FrameLayout {

    /**
     * Both callbacks get adapter positions. The end call gets the position saved at the start and
     * the row's position after all moves, so a row dragged from 2 to 5 reports (2, 5).
     */
    public interface DragListListener {
        void onItemDragStarted(int position);

        void onItemDragEnded(int fromPosition, int toPosition);
    }

    /**
     * Both callbacks are empty, so a listener overrides only the one it needs.
     */
    public static abstract class DragListListenerAdapter implements DragListListener {
        @Override
        public void onItemDragStarted(int position) {
        }

        @Override
        public void onItemDragEnded(int fromPosition, int toPosition) {
        }
    }

    private final RecyclerView mRecyclerView;
    private final ItemTouchHelper mTouchHelper;
    private DragItemAdapter mAdapter;
    private DragListListener mDragListListener;
    private DragItem mDragItem;
    private boolean mDragEnabled = true;
    private boolean mCanDragHorizontally = true;
    /**
     * Set when the drag state is selected and cleared in clearView. It blocks a second startDrag
     * and makes clearView act only on a drag this view began.
     */
    private boolean mDragging;
    /**
     * Adapter position of the dragged row when the drag began, reported later as fromPosition.
     */
    private int mDragStartPosition;

    public DragListView(Context context) {
        this(context, null);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        // Added first and matching the parent, so list coordinates equal this frame's, and a drag
        // view added later draws above the list.
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Read on every call, so setCanDragHorizontally takes effect on the next drag. The
                // swipe flags are 0, so rows are never swiped and onSwiped can stay empty.
                int sideways = mCanDragHorizontally ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | sideways, 0);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // With long press off, drags start only through startDrag.
                return false;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // Needs an adapter, which startDrag checks before any drag can begin. The adapter
                // moves the item from the dragged holder's position to the target's, and returning
                // true tells the helper the move happened.
                mAdapter.moveItem(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                    mDragging = true;
                    mDragStartPosition = viewHolder.getAdapterPosition();
                    if (mDragItem != null) {
                        View dragView = mDragItem.getDragView();
                        mDragItem.onBindDragView(viewHolder.itemView, dragView);
                        addView(dragView, new LayoutParams(viewHolder.itemView.getWidth(), viewHolder.itemView.getHeight()));
                        // The row keeps its place in the layout but is invisible while the drag
                        // view stands in for it.
                        viewHolder.itemView.setAlpha(0f);
                    }
                    if (mDragListListener != null) {
                        mDragListListener.onItemDragStarted(mDragStartPosition);
                    }
                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                // Runs only while the drag view is attached to this frame. Adding the row's left
                // and top to the helper's offset gives frame coordinates: a row at top 120 dragged
                // by dY 45 puts the view at translationY 165.
                if (mDragItem != null && mDragItem.getDragView().getParent() == DragListView.this) {
                    mDragItem.getDragView().setTranslationX(viewHolder.itemView.getLeft() + dX);
                    mDragItem.getDragView().setTranslationY(viewHolder.itemView.getTop() + dY);
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // clearView also runs for holders that were not dragged by this view, and those
                // leave the state alone.
                if (!mDragging) {
                    return;
                }
                mDragging = false;
                viewHolder.itemView.setAlpha(1f);
                if (mDragItem != null) {
                    removeView(mDragItem.getDragView());
                }
                if (mDragListListener != null) {
                    // Read after all moves, so this is the row's final adapter position.
                    mDragListListener.onItemDragEnded(mDragStartPosition, viewHolder.getAdapterPosition());
                }
            }
        });
        mTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    boolean startDrag(RecyclerView.ViewHolder holder) {
        // Refused while disabled, without an adapter, or while a drag is already running. The
        // return value tells the caller whether the helper was asked to drag.
        if (!mDragEnabled || mAdapter == null || mDragging) {
            return false;
        }
        mTouchHelper.startDrag(holder);
        return true;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public DragItemAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(DragItemAdapter adapter, boolean hasFixedItemSize) {
        mAdapter = adapter;
        // The adapter uses this link to reach the view, so the adapter passed in must not be null.
        adapter.mDragListView = this;
        mRecyclerView.setHasFixedSize(hasFixedItemSize);
        mRecyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setDragListListener(DragListListener listener) {
        mDragListListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setCanDragHorizontally(boolean canDragHorizontally) {
        mCanDragHorizontally = canDragHorizontally;
    }

    public void setCustomDragItem(DragItem dragItem) {
        mDragItem = dragItem;
    }
}
