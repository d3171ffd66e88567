/*
 * Expandable-list adapter that shows one group row for each ATOM in the supplied list. Each group
 * has a single child, which is itself a nested expandable list. A group row binds the title and
 * summary, an optional icon loaded through the shared ImageLoader with the session token, and a
 * tinted expand arrow that appears only for category ATOMs. Tapping the arrow toggles the group,
 * and tapping the rest of the row runs the ATOM details action. The child view reloads the group's
 * ATOM from the database, queries the ATOMs whose AtomId equals its id in CreatedOn order, and
 * hands them to a FirstLvlARSListAdapter. The controller supplies the activity, the module and the
 * launch context.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.action.LaunchATOMDetailsActivityAction;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ATOM;
import com.sybetix.android.database.model.ATOMDao;
import com.sybetix.android.database.model.Module;

import java.util.List;

public class SecondLevelARSListAdapter extends BaseExpandableListAdapter  {

	
	private ImageLoader imageLoader;

	 private IController controller;
	private Context context;
		private List<ATOM>mDataObjects;
		
	public SecondLevelARSListAdapter(IController mController,List<ATOM> mDataObject){
		this.controller=mController;
		this.context = mController.getActivity();
		this.mDataObjects = mDataObject;
		// One ImageLoader is built per adapter and shared by every group row's icon.
		imageLoader = new ImageLoader((Activity)context);
		
	}
	@Override
	public ATOM getGroup(int groupPosition) {
		return mDataObjects.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mDataObjects.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are positions, and hasStableIds returns true, so ids stay meaningful only
		// while mDataObjects keeps its order.
		return groupPosition;
	}
	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
    	
    	// A recycled row is reused as given, and every view below is rebound on each call, so
    	// nothing from the previous ATOM is left.
    	if (convertView == null) {
    		LayoutInflater inflater = (LayoutInflater) context
    				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		convertView = inflater.inflate(R.layout.ars_b_row_second, null);
    	}
    	
    	TextView txtTitle=(TextView) convertView.findViewById(R.id.tvTitleRowTwo);
    	final ATOM atom = getGroup(groupPosition);
    	txtTitle.setText(atom.getTitle());
    	
    	TextView txtSummary=(TextView) convertView.findViewById(R.id.tvSummaryRowTwo);
    	txtSummary.setText(atom.getSummary());
    	
    	 ImageView icon = (ImageView) convertView.findViewById(R.id.ivIconTwo);
    	 Module mModule = (Module) controller.getModule();
        	// Icons appear only when the controller's module has ARS icons enabled, and a null
        	// flag counts as disabled. With icons on but no image content, the drawable is cleared
        	// so a recycled row does not keep another ATOM's icon.
        	if(mModule != null && mModule.getARS().getIconEnabled()!= null && mModule.getARS().getIconEnabled()) {
        		icon.setVisibility(LinearLayout.VISIBLE);
        		if(atom.getImageContent() != null){
        			long id = atom.getImageContent().getId();
        			int version = atom.getImageContent().getVersion();
					imageLoader.displayImage((Activity) context,icon,InitializationApi.getInstance().getMediaImageUrlFromToken(id),version,ConsumerAccountContext.getInstance().getSessionToken());
        		} else {
        			icon.setImageDrawable(null);
        		}
        		
        		
        	}else{
        		icon.setVisibility(LinearLayout.GONE);
        	}
    	
        
        // The global top-bar text colour tints both the divider and the arrow. Color.parseColor
        // throws IllegalArgumentException if this string is not a colour it can parse.
        String textColor=ApplicationContext.getInstance().getApplication().getGlobalStyle().getTopBarTextColor();
 	    View view = convertView.findViewById(R.id.listDeviderTwo);
 	    view.setBackgroundColor(Color.parseColor(textColor));
    	
    	ImageView arr = (ImageView) convertView.findViewById(R.id.btnExpandRowTwo);
    	
    	// The arrow is ic_exp while the group is expanded and ic_colps while it is collapsed,
    	// chosen from isExpanded at bind time.
    	int imageResourceId = isExpanded ? R.drawable.ic_exp : R.drawable.ic_colps;
    	arr.setImageResource(imageResourceId);
    	arr.setColorFilter(Color.parseColor(textColor), PorterDuff.Mode.SRC_ATOP);
        
    	if(atom.getIsCategory()){
    		arr.setVisibility(LinearLayout.VISIBLE);
    	}
    	else{
    		arr.setVisibility(LinearLayout.GONE);
    	}
    	
    	arr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The parent is cast to ExpandableListView, so this adapter must be attached to
				// one.
				if (isExpanded){
					((ExpandableListView) parent).collapseGroup(groupPosition);
				}
				else{
					((ExpandableListView) parent).expandGroup(groupPosition, true);
				}
			}
		});
    	convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The module id is read from the controller at tap time, not at bind time.
				new LaunchATOMDetailsActivityAction(((Module) controller.getModule()).getId(), atom.getId()).run(controller, controller.getActivity());
			}
		});
    	
    	return convertView;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		// This returns the childPosition-th entry of the ATOM's getChildren list. getChildView
		// does not use it and builds its rows from a database query instead.
		return this.mDataObjects.get(groupPosition).getChildren().get(childPosition);
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// The single child row is a nested list of the group's sub-atoms
		ARSExpandableListView mSecondLvlExpListView = new ARSExpandableListView(context);
		float scale = context.getResources().getDisplayMetrics().density;
		mSecondLvlExpListView.setDivider(null);
		mSecondLvlExpListView.setGroupIndicator(null);
        ATOM child = getGroup(groupPosition);
        // The group's ATOM is reloaded by id from the DAO. Its sub-atoms are those whose AtomId
        // property equals that id, oldest CreatedOn first.
        ATOM atom = DatabaseContext.getInstance().getDaoSession().getATOMDao().load(child.getId());
        
		ATOMDao m =DatabaseContext.getInstance().getDaoSession().getATOMDao();
		List<ATOM> dataObjects =m.queryBuilder().where(ATOMDao.Properties.AtomId.eq(atom.getId())).orderAsc(ATOMDao.Properties.CreatedOn).list();
		// A new nested list and a new adapter are built on every call, and convertView is never
		// reused.
		mSecondLvlExpListView.setAdapter(new FirstLvlARSListAdapter(controller, dataObjects));
		return mSecondLvlExpListView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group reports exactly one child, the nested list, whatever the query returns. An
		// ATOM with no sub-atoms still gets an empty nested list.
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		  return true;
	}
}
