/*
 * Feeds a RecyclerView with ProcedureObject rows, tracks a multi-row selection and lets rows be
 * reordered by drag. The hosting ProcedureActivity receives taps and long presses. The
 * StartDragListener starts a drag when a row's handle is touched in edit mode, and
 * ItemMoveCallback then calls onRowMoved, onRowSelected and onRowClear. Selection lives in two
 * SparseBooleanArray maps, one keyed by procedure id and one by adapter position.
 * setProceduresList must run before any selection call or insert, since procedures starts out
 * null.
 */
package com.ralravo.android.application.ui.procedures;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.procedures.dragdrop.ItemMoveCallback;
import com.ralravo.android.application.ui.procedures.dragdrop.StartDragListener;

import java.util.Collections;
import java.util.List;

public class ProceduresAdapter extends RecyclerView.Adapter<ProceduresAdapter.ViewHolder> implements
		ItemMoveCallback.ItemTouchHelperContract {

	private List<ProcedureObject> procedures;
	private Context context;
	private final StartDragListener mStartDragListener;
	/**
	 * Edit mode is read on each bind and each touch, and isOnEditMode does not notify, so the
	 * change only shows on rows bound afterwards.
	 */
	private boolean isOnEditMode = false, isLongPressActive = false;
	/**
	 * Selection is kept twice, by procedure id and by adapter position. Every change goes through
	 * selectView, and positions are rebuilt from ids after new lists, inserts and moves, so both stay
	 * in step.
	 */
	private SparseBooleanArray mSelectedItemsIds, mSelectedItemsPositions;

	public static class ViewHolder extends RecyclerView.ViewHolder {

		public LinearLayout itemView, download;
		public TextView name;
		public ImageView dragnDrop;

		public ViewHolder(View itemLayoutView) {
			super(itemLayoutView);
			itemView = (LinearLayout) itemLayoutView.findViewById(R.id.itemProcedureLayout);
			name = (TextView) itemLayoutView.findViewById(R.id.tvProcedureName);
			download = (LinearLayout) itemLayoutView.findViewById(R.id.layoutDownload);
			dragnDrop = (ImageView) itemLayoutView.findViewById(R.id.ivDragnDrop);
		}
	}

	public ProceduresAdapter(Context context, StartDragListener startDragListener) {
		this.context = context;
		this.mStartDragListener = startDragListener;

		mSelectedItemsIds = new SparseBooleanArray();
		mSelectedItemsPositions = new SparseBooleanArray();

	}

	/**
	 * Holds the caller's list itself, which addSingleItem and onRowMoved later modify in place.
	 * Rebuilding positions from ids lets a selection survive a reload: id 7 selected at position 3
	 * is marked at position 0 if the new list starts with it.
	 */
	public void setProceduresList(List<ProcedureObject> procedures) {
		this.procedures = procedures;
		syncSelectedPositions();
		notifyDataSetChanged();
	}
	
	/**
	 * Inserts at the head, so every later row shifts down by one; that is why positions are
	 * rebuilt from ids before the insert is announced.
	 */
	public void addSingleItem(ProcedureObject prcedure, int index) {

		procedures.add(0, prcedure);
		syncSelectedPositions();
		notifyItemInserted(0);
	}

	// Create new views (invoked by the layout manager)
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		final View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_procedures,
				parent, false);
		ViewHolder viewHolder = new ViewHolder(itemLayoutView);
		return viewHolder;
	}

	// Replace the contents of a view (invoked by the layout manager)
	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int pos) {
		final ProcedureObject procedure = procedures.get(pos);
		viewHolder.name.setText(procedure.getName());
		viewHolder.download.setVisibility(View.GONE);

		if (isOnEditMode) {
			viewHolder.dragnDrop.setVisibility(View.VISIBLE);
		} else {
			viewHolder.dragnDrop.setVisibility(View.GONE);
		}

		// Rows without data access are disabled and greyed, and skip the selection highlight and
		// the click listeners set in the other branch.
		if (!procedure.getHasDataAccess()) {
			viewHolder.itemView.setEnabled(false);
			viewHolder.itemView.setBackgroundColor(Color.WHITE);
			viewHolder.name.setTextColor(Color.GRAY);
		} else {
		
			viewHolder.name.setTextColor(Color.BLACK);
			viewHolder.itemView.setEnabled(true);
			// The highlight comes from the position map, so that map must match the current list
			// order for the right rows to show as selected.
			viewHolder.itemView.setBackgroundColor(mSelectedItemsPositions.get(pos) ? 0x9934B5E4 : Color.WHITE);
			
			final int position = pos;

			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {

					// The position is read at click time rather than taken from the bound pos, so
					// a row moved since binding reports where it is now; NO_POSITION means the row
					// is not laid out, and the click is dropped.
					int position = viewHolder.getAdapterPosition();
					if (!isOnEditMode && position != RecyclerView.NO_POSITION) {
						((ProcedureActivity) context).onCustomIconClick(position);
					}
				}
			});

			viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					int position = viewHolder.getAdapterPosition();
					if (!isOnEditMode && position != RecyclerView.NO_POSITION) {
						((ProcedureActivity) context).onCustomIconLongClick(position);
					}

					// Returning false leaves the long press unconsumed, so a regular click may
					// still follow on release.
					return false;

				}
			});

			
		}

		// The handle listener is set on every row, disabled ones too; it returns false so the
		// touch still reaches the view after a drag is requested.
		viewHolder.dragnDrop.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (isOnEditMode && (event.getAction() == MotionEvent.ACTION_DOWN)) {
					mStartDragListener.requestDrag(viewHolder);
				}
				return false;
			}
		});

	}

	@Override
	public int getItemCount() {
		return procedures != null ? procedures.size() : 0;
	}

	public void toggleSelection(int pos) {
		// Flips the state stored under the row's id, not its position, so the id map decides what
		// toggling means.
		selectView(pos, !(mSelectedItemsIds.get(procedures.get(pos).getId())));
	}

	public void removeSelection() {
		// New maps replace the old ones, so arrays handed out earlier by getSelectedIds or
		// getSelectedPositions keep the old selection.
		mSelectedItemsIds = new SparseBooleanArray();
		mSelectedItemsPositions = new SparseBooleanArray();
		notifyDataSetChanged();
	}

	/**
	 * False deletes entries rather than storing false, which keeps each map's size() equal to the
	 * number of selected rows.
	 */
	public void selectView(int pos, boolean value) {
		if (value) {
			mSelectedItemsIds.put(procedures.get(pos).getId(), value);
			mSelectedItemsPositions.put(pos, value);
		} else {
			mSelectedItemsIds.delete(procedures.get(pos).getId());
			mSelectedItemsPositions.delete(pos);
		}
		notifyDataSetChanged();
	}

	public int getSelectedCount() {
		return mSelectedItemsPositions.size();
	}

	public SparseBooleanArray getSelectedIds() {
		return mSelectedItemsIds;
	}

	public SparseBooleanArray getSelectedPositions() {
		return mSelectedItemsPositions;
	}

	public List<ProcedureObject> getAllProcedures() {
		return procedures;
	}

	public ProcedureObject onProcedureListClick(int value) {
		return procedures.get(value);
	}

	public ProcedureObject getProceduresByPosition(int pos) {

		return procedures.get(pos);
	}

	@Override
	public void onRowMoved(int fromPosition, int toPosition) {
		// Moves one row by adjacent swaps, so the rows in between keep their order; moving from 1
		// to 3 swaps (1,2) then (2,3), turning A,B,C,D into A,C,D,B.
		if (fromPosition < toPosition) {
			for (int i = fromPosition; i < toPosition; i++) {
				Collections.swap(procedures, i, i + 1);
			}
		} else {
			for (int i = fromPosition; i > toPosition; i--) {
				Collections.swap(procedures, i, i - 1);
			}
		}
		isLongPressActive = false;
		// Positions are rebuilt from ids after the move so a selected row's highlight follows it.
		syncSelectedPositions();
		notifyItemMoved(fromPosition, toPosition);
	}

	/**
	 * Clears and refills the position map in one pass over the list, marking each index whose
	 * procedure id is selected; needs procedures to be non-null.
	 */
	private void syncSelectedPositions() {
		mSelectedItemsPositions.clear();
		for (int i = 0; i < procedures.size(); i++) {
			if (mSelectedItemsIds.get(procedures.get(i).getId())) {
				mSelectedItemsPositions.put(i, true);
			}
		}
	}

	@Override
	public void onRowSelected(RecyclerView.ViewHolder myViewHolder) {
		// The dragged row turns gray while held and white on release, whatever its selection,
		// until the next bind draws the highlight again.
		myViewHolder.itemView.setBackgroundColor(Color.GRAY);
	}

	@Override
	public void onRowClear(RecyclerView.ViewHolder myViewHolder) {
		myViewHolder.itemView.setBackgroundColor(Color.WHITE);
	}

	public void isOnEditMode(boolean isonEditMode) {
		this.isOnEditMode = isonEditMode;
	}
}
