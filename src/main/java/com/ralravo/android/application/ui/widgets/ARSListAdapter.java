/*
 * Binds a list of ATOM objects to an ExpandableListView: each ATOM is a group row, and its
 * getChildren() list supplies the child rows. A group row shows a title and summary, an optional
 * icon loaded through ImageLoader with the session token, and an expand arrow that appears only
 * for categories. Every group or child row launches the details action for its ATOM when tapped.
 * The controller supplies the Activity context and the current Module, whose ARS settings gate the
 * icon and whose id goes into the launched action. The global style's top-bar text color tints the
 * dividers and the arrow.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.action.LaunchATOMDetailsActivityAction;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.model.ATOM;
import com.sybetix.android.database.model.Module;

import java.util.List;

/**
 * This class is responsible for listing ATOMs in an expandable list,
 * a ATOM can have 2 levels of preview i.e. upto grand children
 * as of now, modification here can enable the number of
 * levels to be increased.
 */
public class ARSListAdapter extends BaseExpandableListAdapter {

	private IController controller;
	private Context context;
	/**
	 * The adapter keeps the caller's list reference and reads it on every position lookup, so the
	 * caller's later changes to that list are seen by the next lookup.
	 */
	private  List<ATOM> mDataObjects;
	private ImageLoader imageLoader;
	
	public ARSListAdapter(IController controller,List<ATOM> mDataObject) {
		super();
		this.controller = controller;
		// The controller's activity must be an Activity, because both the ImageLoader constructor
		// and displayImage cast it; one loader is created per adapter.
		this.context = controller.getActivity();
		this.mDataObjects = mDataObject;
		imageLoader = new ImageLoader((Activity)context);
	}
	
	
	@Override
	public ATOM getGroup(int groupPosition) {
		// Throws IndexOutOfBoundsException for a position outside 0..getGroupCount()-1.
		return mDataObjects.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mDataObjects.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The group id is its position; for example, the third group has id 2.
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded,
			View convertView, final ViewGroup parent) {
		
		// A recycled row is reused when one is passed in, so every view below is set again on each
		// call to clear the previous ATOM's state.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.ars_b_row_second, null);
		}
		// GETTING TITLE
		TextView title = (TextView) convertView
				.findViewById(R.id.tvTitleRowTwo);
		final ATOM atom = getGroup(groupPosition);
		title.setText(atom.getTitle());
		// SUMMARY
		TextView summary = (TextView) convertView.findViewById(R.id.tvSummaryRowTwo);
		summary.setText(atom.getSummary());
		ImageView icon = (ImageView) convertView.findViewById(R.id.ivIconTwo);

		Module mModule = (Module) controller.getModule();
		// The icon shows only when a module exists and its ARS iconEnabled is true. A null Boolean
		// counts as disabled, and the null check keeps unboxing from throwing.
		if (mModule != null
				&& mModule.getARS().getIconEnabled() != null
				&& mModule.getARS().getIconEnabled()) {
			icon.setVisibility(View.VISIBLE);

			if (atom.getImageContent() != null) {
				long imageId = atom.getImageContent().getId();
				int version = atom.getImageContent().getVersion();
				imageLoader.displayImage((Activity) context, icon, InitializationApi.getInstance()
						.getMediaImageUrlFromToken(
								imageId), version, ConsumerAccountContext.getInstance().getSessionToken());
			} else {
				// Clearing the drawable stops a recycled row from showing the previous ATOM's
				// image.
				icon.setImageDrawable(null);
			}
		} else
			icon.setVisibility(View.GONE);
		
		ApplicationContext mContext = ApplicationContext.getInstance();
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
		// style color must take a form such as #RRGGBB.
		String textColor = mContext.getApplication().getGlobalStyle().getTopBarTextColor();
		
		View divider = convertView.findViewById(R.id.listDeviderTwo);
		divider.setBackgroundColor(Color.parseColor(textColor));
		
		
		ImageView arr = (ImageView) convertView
				.findViewById(R.id.btnExpandRowTwo);
		// The arrow reflects the state at bind time: ic_exp while expanded, ic_colps while
		// collapsed.
		int imageResourceId = isExpanded ? R.drawable.ic_exp
				: R.drawable.ic_colps;
		
		arr.setImageResource(imageResourceId);
		arr.setColorFilter(Color.parseColor(textColor),
                PorterDuff.Mode.SRC_ATOP);
		// Only category ATOMs show the arrow button.
		if(atom.getIsCategory())
			arr.setVisibility(View.VISIBLE);
		else
			arr.setVisibility(View.GONE);
		
		// The listener captures isExpanded from bind time and flips it: it collapses the group if
		// it was expanded and otherwise expands it with animation. The parent must be an
		// ExpandableListView for the cast to succeed.
		arr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				

				if (isExpanded) {
					((ExpandableListView) parent).collapseGroup(groupPosition);
				} else {
					((ExpandableListView) parent)
							.expandGroup(groupPosition, true);
				}

			}
		});
		// Tapping the row outside the arrow launches the details action for this ATOM. The module
		// is read from the controller at click time, and the cast assumes getModule() returns a
		// Module.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				LaunchATOMDetailsActivityAction action = new LaunchATOMDetailsActivityAction(((Module) controller.getModule()).getId(), atom.getId());
				action.run(controller, controller.getActivity());
			}
		});
		
		return convertView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Looks up the child by both positions; an index past either list throws
		// IndexOutOfBoundsException.
		return mDataObjects.get(groupPosition).getChildren().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Child rows are inflated fresh on every call and convertView is ignored, so no recycled
		// state carries over between children.
		LayoutInflater infalInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = infalInflater.inflate(R.layout.ars_b_row_third, null);
		// The cast assumes every element of an ATOM's children list is itself an ATOM.
		final ATOM atom = (ATOM) getChild(groupPosition, childPosition);
		TextView title = (TextView) convertView
				.findViewById(R.id.tvTitleRowThree);
		title.setText(atom.getTitle());

		TextView summary = (TextView) convertView.findViewById(R.id.tvSummaryRowThree);
		summary.setText(atom.getSummary());
		View divider = convertView.findViewById(R.id.atomListDevider);
		// Children use the same top-bar text color for their divider as group rows, parsed under
		// the same format rule.
		divider.setBackgroundColor(Color.parseColor(ApplicationContext.getInstance().getApplication().getGlobalStyle().getTopBarTextColor()));
		
		 convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					LaunchATOMDetailsActivityAction action = new LaunchATOMDetailsActivityAction(((Module) controller.getModule()).getId(), atom.getId());
					action.run(controller, controller.getActivity());
				}
			});
		 
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The count comes from each ATOM's children list, so getChildren() must not return null;
		// an empty list expands to no rows.
		return mDataObjects.get(groupPosition).getChildren().size();
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they identify the same ATOM only while mDataObjects keeps its
		// order.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children report as selectable, so the list treats them as clickable items.
		return true;
	}

}
