/*
 * Backs a list of documents, showing each title and description and, when BusinessContext has
 * procedureEnabled set, a checkbox for multi-selection. Checked state lives in a
 * SparseBooleanArray keyed by the document's id as an int, not by row position, so a selection
 * stays with its document when rows are recycled while scrolling. Callers read the selection
 * through getSelectedCount and getSelectedIds and reset it with clearSelections. Tapping a row
 * checks the network. If online and the document is still found by id in the database, it runs
 * LaunchDocumentActivityAction for that document and the adapter's module.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.application.ui.action.LaunchDocumentActivityAction;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.ui.controller.IController;
import com.sybetix.android.database.model.Document;
import com.sybetix.android.database.model.Module;
import com.sybetix.android.database.utis.DocumentDBUtils;

import java.util.List;

public class DocumentListAdapter extends BaseAdapter {
	private IController controller;
	private List<Document> documents;
	private Module module;
	/**
	 * One inflater per adapter, from its own controller's activity.
	 */
	private LayoutInflater inflater = null;
	/**
	 * Holds only checked ids, because unchecking deletes the key, so size() equals the number of
	 * checked documents.
	 */
	private SparseBooleanArray mSelectedItemsIds;

	public DocumentListAdapter(List<Document> documents,
			Module module, IController controller) {
		this.documents = documents;
		this.controller = controller;
		this.module = module;
		mSelectedItemsIds = new SparseBooleanArray();
		inflater = (LayoutInflater) controller.getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return (documents == null ? 0 : documents.size());
	}

	public Object getItem(int index) {
		return documents.get(index);
	}

	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Document document = (Document) getItem(position);
		RelativeLayout vi;
		final Activity context = (Activity) parent.getContext();
		if (convertView != null)
			vi = (RelativeLayout) convertView;
		else
			vi = (RelativeLayout) inflater.inflate(
					R.layout.snippet_document_listrow, null);

		String label = document.getTitle();
		((TextView) vi.findViewById(R.id.docTitle)).setText(label);
		CheckBox cbSelectedDocList = (CheckBox) vi.findViewById(R.id.cbSelectedDocList);
		if(BusinessContext.getInstance().procedureEnabled)
		{
			cbSelectedDocList.setVisibility(View.VISIBLE);
		}
		else
		{
			cbSelectedDocList.setVisibility(View.GONE);
		}
		cbSelectedDocList.setButtonTintList(ColorStateList.valueOf(Color.parseColor(CoreSettings.BODY_TEXT_COLOR)));
		// The old listener is removed before setChecked so that restoring the saved state on a
		// reused row does not fire the listener bound for the row's previous document and toggle
		// that document's id.
		cbSelectedDocList.setOnCheckedChangeListener(null);
		// SparseBooleanArray.get returns false for an absent key, so an unselected document shows
		// unchecked. intValue narrows the Long id, so ids outside int range map to the same keys
		// as their low 32 bits.
		cbSelectedDocList.setChecked(mSelectedItemsIds.get(document.getId().intValue()));
		cbSelectedDocList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				toggleSelectionIds(document.getId().intValue(), isChecked);
			}
		});
		label = document.getDescription();
		((TextView) vi.findViewById(R.id.docDescription)).setText(label);

		vi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				if (!AppSettings.getInstance().isNetworkAvailable(
						controller.getActivity()))
					OffLineUtils.showOfflineMessage(controller.getActivity());
				else {
					if (DocumentDBUtils.fetchDocumentById(document.getId()) != null)
					{
						LaunchDocumentActivityAction action = new LaunchDocumentActivityAction(document, module);
						action.run(controller.getActivity(), controller);
					}
				}
			}
		});
		return vi;
	}

	/**
	 * Stores true for a checked id and deletes an unchecked one, then calls notifyDataSetChanged
	 * so visible rows rebind. For example, checking ids 7 and 12 and then unchecking 7 leaves
	 * getSelectedCount at 1.
	 */
	public void toggleSelectionIds(int id, boolean isChecked) {
		if (isChecked) {
			mSelectedItemsIds.put(id, isChecked);
		}
		else {
			mSelectedItemsIds.delete(id);
		}
		notifyDataSetChanged();
	}

	public int getSelectedCount() {
		return mSelectedItemsIds.size();
	}

	/**
	 * Returns the adapter's own array, so changes made through it alter this adapter's selection.
	 */
	public SparseBooleanArray getSelectedIds() {
		return mSelectedItemsIds;
	}
	/**
	 * Empties the selection and rebinds, so every visible checkbox shows unchecked.
	 */
	public void clearSelections() {
		mSelectedItemsIds.clear();
		notifyDataSetChanged();
	}
}
