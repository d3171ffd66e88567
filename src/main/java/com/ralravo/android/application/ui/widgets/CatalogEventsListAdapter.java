/*
 * Binds a list of Catalog events to list rows that show a title, an optional schedule summary and
 * an optional HTML description. Tapping a row opens CatalogDetailsActivity with the tapped catalog
 * in the "CATALOG" extra. A recycled row view is reused when one is passed in; otherwise a new row
 * is inflated through UIUtils with the controller.
 */
package com.ralravo.android.application.ui.widgets;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.activity.CatalogDetailsActivity;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.sybetix.android.database.model.Catalog;

import java.util.List;

/**
 * List adapter showing catalog events in a custom listrow view.
 */
public class CatalogEventsListAdapter extends BaseAdapter {

	/**
	 * The list is kept by reference, not copied; a null list makes getCount report zero.
	 */
	public CatalogEventsListAdapter(IController controller, List<Catalog> events) {
		this.controller = controller;
		this.events = events;
	}

	private IController controller;
			
	private List<Catalog> events;
	
	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}
	
	private List<Catalog> getData() {
		return this.events;
	}
 
	@Override
	public int getCount() {
		
		return getData() == null ? 0 : getData().size();
	}

	@Override
	public Object getItem(final int index) {
		return getData().get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final Catalog catalog = (Catalog) getItem(position);
		
		// Recycled views come from this adapter's own rows, so the cast to the inflated
		// RelativeLayout holds.
		RelativeLayout view = (RelativeLayout)convertView;

	    if (view == null) {
	    	view = (RelativeLayout)UIUtils.inflate(R.layout.snippet_calendar_events_listrow, controller);
	    }

		((TextView)view.findViewById(R.id.eventTitleTextView)).setText(catalog.getTitle());

		// Both branches set visibility, so a recycled row never keeps a date line from an earlier
		// catalog.
		if (catalog.getSchedule() != null){
			((TextView)view.findViewById(R.id.eventDateTextView)).setVisibility(View.VISIBLE);
			((TextView)view.findViewById(R.id.eventDateTextView)).setText(catalog.getSchedule().getSummary());
		} else {
			((TextView)view.findViewById(R.id.eventDateTextView)).setVisibility(View.GONE);
		}
		
		// The layout may lack this view; the null check lets the row render without a description.
		TextView tv = ((TextView)view.findViewById(R.id.eventDescriptionTextView));
		if (tv != null){
			if (catalog.getDescription() != null && catalog.getDescriptionText().length()>0) {
				tv.setVisibility(View.VISIBLE);
				// The text is parsed as HTML, so its tags render as formatting instead of showing
				// literally.
				tv.setText(Html.fromHtml(catalog.getDescriptionText()));
			} else {
				tv.setVisibility(View.GONE);			
			}
		} 
		
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(controller.getActivity(), CatalogDetailsActivity.class);
				// The catalog itself is put into the intent, so Catalog must be Serializable or
				// Parcelable.
				intent.putExtra("CATALOG", catalog);
				controller.getActivity().startActivity(intent);
			}
		});
	    
	    return view;
	}
	
	private String parseTime(String time){
		return time.replace(".000", "");
	}
}
