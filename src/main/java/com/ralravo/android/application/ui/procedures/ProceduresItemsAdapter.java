/*
 * Feeds a RecyclerView with ProcedureItem rows of the procedure currently selected in
 * ProcedureContext, and lets each row be kept as a download in GlobalSharedPrefs. The download
 * control serializes the item and its procedure to JSON with Gson and stores both. The downloaded
 * control asks for confirmation, removes the item's entry and drops the procedure entry once no
 * item key of that procedure remains. Selection, drag reordering and edit mode work alongside:
 * taps go to ProcedureItemActivity, drags start through StartDragListener, and ItemMoveCallback
 * reports moves. ProcedureContext must already hold a selected procedure when the adapter is
 * built, because the constructor reads its name.
 */
package com.ralravo.android.application.ui.procedures;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.procedures.contentSearch.ProcedureItem;
import com.ralravo.android.application.ui.procedures.dragdrop.ItemMoveCallback;
import com.ralravo.android.application.ui.procedures.dragdrop.StartDragListener;
import com.ralravo.android.application.ui.widgets.GlobalSharedPrefs;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ProceduresItemsAdapter extends RecyclerView.Adapter<ProceduresItemsAdapter.ViewHolder> implements
		ItemMoveCallback.ItemTouchHelperContract {

	private List<ProcedureItem> procedureItems;
	private Context context;
	private final StartDragListener mStartDragListener;
	/**
	 * deleteProcedure is set to true on each tap of a downloaded control, cleared by the key scan
	 * in the confirm handler and then read there to decide whether the procedure entry goes.
	 */
	private boolean isOnEditMode = false, deleteProcedure;
	private SparseBooleanArray mSelectedItemsIds, mSelectedItemsPositions;
	private GlobalSharedPrefs prefs;
	/**
	 * Captured once in the constructor and used for the procedure JSON and the procedure id in
	 * keys, while the name is re-read from ProcedureContext on each bind and click.
	 */
	private ProcedureObject selectedProcedure;
	private Animation fade;
	/**
	 * Item entries are stored as this key, "_", the procedure name, "_" and the item id; the
	 * procedure entry uses "/" after this key, so it never matches the item prefix searched on
	 * removal.
	 */
	public static final String PROCEDURE_ITEM_KEY = "mProcedureItemSaveKey";
	private String selectedProcedureName;

	public static class ViewHolder extends RecyclerView.ViewHolder {

		public LinearLayout itemView, download, downloaded;
		public TextView name;
		public ImageView dragnDrop;

		public ViewHolder(View itemLayoutView) {
			super(itemLayoutView);
			itemView = (LinearLayout) itemLayoutView.findViewById(R.id.itemProcedureLayout);
			name = (TextView) itemLayoutView.findViewById(R.id.tvProcedureName);
			download = (LinearLayout) itemLayoutView.findViewById(R.id.layoutDownload);
			downloaded = (LinearLayout) itemLayoutView.findViewById(R.id.layoutDownloaded);
			dragnDrop = (ImageView) itemLayoutView.findViewById(R.id.ivDragnDrop);
		}
	}

	public ProceduresItemsAdapter(Context context, StartDragListener startDragListener) {
		this.context = context;
		this.mStartDragListener = startDragListener;

		mSelectedItemsIds = new SparseBooleanArray();
		mSelectedItemsPositions = new SparseBooleanArray();
		prefs = new GlobalSharedPrefs(context);
		fade = AnimationUtils.loadAnimation(context, R.anim.fade);
		selectedProcedure = ProcedureContext.getInstance().getSelectedProcedure();
		selectedProcedureName = ProcedureContext.getInstance().getSelectedProcedure().getName();
	}

	public void setProcedureItemsList(List<ProcedureItem> procedureItems) {
		this.procedureItems = procedureItems;
		notifyDataSetChanged();
	}

	public void addSingleItem(ProcedureItem prcedure, int index) {

		procedureItems.add(0, prcedure);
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

		// Re-reading the name on each bind makes the download state reflect whichever procedure is
		// selected now.
		selectedProcedureName = ProcedureContext.getInstance().getSelectedProcedure().getName();
		final ProcedureItem procedureItem = procedureItems.get(pos);
		viewHolder.name.setText(procedureItem.getDocument().getTitle());
		viewHolder.itemView.setBackgroundColor(mSelectedItemsPositions.get(pos) ? 0x9934B5E4 : Color.WHITE);

		// In edit mode both download controls are hidden and only the handle shows; otherwise the
		// handle is hidden and one of the two controls is shown by the stored-key check below.
		if (isOnEditMode) {
			viewHolder.download.setVisibility(View.GONE);
			viewHolder.downloaded.setVisibility(View.GONE);
			viewHolder.dragnDrop.setVisibility(View.VISIBLE);
		} else {
			viewHolder.dragnDrop.setVisibility(View.GONE);
		}

		if (!isOnEditMode) {
			// A non-null value under this item's key means it was downloaded; the visible control
			// fades in on every bind, including rebinds of recycled rows.
			if (prefs.getData(PROCEDURE_ITEM_KEY + "_" + selectedProcedureName + "_" + procedureItem.getId()) != null) {
				viewHolder.download.setVisibility(View.GONE);
				viewHolder.downloaded.setVisibility(View.VISIBLE);
				viewHolder.downloaded.startAnimation(fade);
			} else {
				viewHolder.downloaded.setVisibility(View.GONE);
				viewHolder.download.setVisibility(View.VISIBLE);
				viewHolder.download.startAnimation(fade);
			}
		}

		viewHolder.downloaded.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				selectedProcedureName = ProcedureContext.getInstance().getSelectedProcedure().getName();
				deleteProcedure = true;
				AlertDialog.Builder alert = new AlertDialog.Builder(context);

				alert.setMessage("Do you want to remove this item from downloads?");

				alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialogInterface, int i) {
						// Removes only this item's entry before the scan. With items 4 and 9 of
						// procedure Alpha stored, removing 4 leaves the key ending in _Alpha_9,
						// the scan clears the flag, and the procedure entry stays.
						prefs.clearData(PROCEDURE_ITEM_KEY + "_" + selectedProcedureName + "_"
								+ procedureItem.getId());

						Set<String> rs = prefs.getAllKeys();

						List largerSet = new ArrayList();
						// Keep the procedure entry while any of its items is still downloaded
						for (String r : rs) {
							if (r.startsWith(PROCEDURE_ITEM_KEY + "_" + selectedProcedureName + "_")) {
								deleteProcedure = false;
							}
						}

						if (deleteProcedure) {
							// Uses the "/" separator, matching how the download click stores the
							// procedure entry.
							prefs.clearData(PROCEDURE_ITEM_KEY + "/" + selectedProcedureName + "_"
									+ selectedProcedure.getId());
						}
						// The row switches back to the download control directly, without
						// notifying the adapter, so no rebind is needed for the change to show.
						viewHolder.downloaded.setVisibility(View.GONE);
						viewHolder.download.setVisibility(View.VISIBLE);
						viewHolder.download.startAnimation(fade);

					}
				});
				alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alert.show();

			}
		});

		viewHolder.download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				selectedProcedureName = ProcedureContext.getInstance().getSelectedProcedure().getName();
				Gson gson = new Gson();
				// Each download writes both entries, so the procedure entry is overwritten with
				// the current selectedProcedure every time any of its items is downloaded.
				String convertedPro = gson.toJson(selectedProcedure);
				String convertedProItem = gson.toJson(procedureItem);
				prefs.setData(PROCEDURE_ITEM_KEY + "_" + selectedProcedureName + "_" + procedureItem.getId(),
						convertedProItem);
				prefs.setData(PROCEDURE_ITEM_KEY + "/" + selectedProcedureName + "_" + selectedProcedure.getId(),
						convertedPro);

				viewHolder.download.setVisibility(View.GONE);
				viewHolder.downloaded.setVisibility(View.VISIBLE);
				viewHolder.downloaded.startAnimation(fade);
			}
		});

		// Fixed at bind time; both click handlers below pass this bound index to
		// ProcedureItemActivity.
		final int position = pos;

		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {

				if (!isOnEditMode) {
					((ProcedureItemActivity) context).onCustomIconClick(position);
				}
			}
		});

		viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				if (!isOnEditMode) {
					((ProcedureItemActivity) context).onCustomIconLongClick(position);
				}

				// Returning false leaves the long press unconsumed, so a regular click may still
				// follow on release.
				return false;

			}
		});

		// Only an ACTION_DOWN in edit mode requests a drag; returning false lets the touch still
		// reach the handle view.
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
		return procedureItems != null ? procedureItems.size() : 0;
	}

	public void toggleSelection(int pos) {
		// Flips the state stored under the item's id, not its position, so the id map decides what
		// toggling means.
		selectView(pos, !(mSelectedItemsIds.get(procedureItems.get(pos).getId())));
	}

	public void removeSelection() {
		// New maps replace the old ones, so arrays handed out earlier by the getters keep the old
		// selection.
		mSelectedItemsIds = new SparseBooleanArray();
		mSelectedItemsPositions = new SparseBooleanArray();
		notifyDataSetChanged();
	}

	/**
	 * False deletes entries rather than storing false, so getSelectedCount, which reads the
	 * position map's size(), counts only selected rows.
	 */
	public void selectView(int pos, boolean value) {
		if (value) {
			mSelectedItemsIds.put(procedureItems.get(pos).getId(), value);
			mSelectedItemsPositions.put(pos, value);
		} else {
			mSelectedItemsIds.delete(procedureItems.get(pos).getId());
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

	public List<ProcedureItem> getAllprocedureItems() {
		return procedureItems;
	}

	public ProcedureItem getprocedureItemsByPosition(int pos) {

		return procedureItems.get(pos);
	}

	@Override
	public void onRowMoved(int fromPosition, int toPosition) {
		// Each adjacent list swap is mirrored in the position map so highlights travel with their
		// rows; moving 0 to 2 with row 0 selected carries the mark to 1 and then to 2. The id map
		// needs no change because ids stay with their items.
		if (fromPosition < toPosition) {
			for (int i = fromPosition; i < toPosition; i++) {
				Collections.swap(procedureItems, i, i + 1);
				swapSelectedPositions(i, i + 1);
			}
		} else {
			for (int i = fromPosition; i > toPosition; i--) {
				Collections.swap(procedureItems, i, i - 1);
				swapSelectedPositions(i, i - 1);
			}
		}
		notifyItemMoved(fromPosition, toPosition);
	}

	/**
	 * Both states are read before either is written, so the exchange does not overwrite one with
	 * the other; a true state is stored, a false one is deleted, keeping absent keys meaning
	 * unselected.
	 */
	private void swapSelectedPositions(int a, int b) {
		boolean selectedA = mSelectedItemsPositions.get(a);
		boolean selectedB = mSelectedItemsPositions.get(b);
		if (selectedB) {
			mSelectedItemsPositions.put(a, true);
		} else {
			mSelectedItemsPositions.delete(a);
		}
		if (selectedA) {
			mSelectedItemsPositions.put(b, true);
		} else {
			mSelectedItemsPositions.delete(b);
		}
	}

	@Override
	public void onRowSelected(RecyclerView.ViewHolder myViewHolder) {
		// The dragged row turns gray while held and white on release, whatever its selection,
		// until the next bind redraws the highlight.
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
