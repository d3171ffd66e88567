/*
 * Binds BusinessUnit entries to snippet_bu_listrow rows from each unit's catalog item. A row shows
 * a next arrow only when the item has children, its first content image, its title, a schedule
 * summary or start date, and an HTML-rendered description. Tapping a row runs
 * LaunchBusinessUnitDetailsActivityAction with the controller's module and that unit. Rows are
 * reused through convertView, so every view's visibility and text is set again on each bind.
 */
package com.ralravo.android.application.ui.widgets;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.action.LaunchBusinessUnitDetailsActivityAction;
import com.ralravo.android.catalog.services.domainmodel.BusinessUnit;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.Module;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BusinessUnitsListAdapter extends BaseAdapter
{
	
	/**
	 * Supplies the activity for the inflater and image loader, and the module and activity when a
	 * row is tapped.
	 */
	private IController controller;

	/*START=======Adapter Data Related==========*/
	private List<BusinessUnit> bus;
	
	/**********Imageloader releated****************/
	private ImageLoader imageLoader ;
	/**********************************************/
	private LayoutInflater inflater=null;
	
	public BusinessUnitsListAdapter(IController controller, List<BusinessUnit> buList) 
    {    
		this.controller= controller;
    	bus = buList;
    	// The loader and the inflater are both built once from the controller's activity.
    	imageLoader = new ImageLoader(controller.getActivity());
        inflater = (LayoutInflater)controller.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
	

    private List<BusinessUnit> getData(){
    	return bus;
    }
    
    public boolean isEmpty(){
    	return (this.getCount() == 0);
    }
    
    @Override
    public int getCount() {    	
    	// A null list counts as zero rows.
    	return (getData() == null ? 0 : getData().size());    	
    }
    
    @Override
    public Object getItem(int position) {        
    	return getData().get(position);
    }  
    
    @Override
    public long getItemId(int position) {        
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) 
    { 
    	final BusinessUnit bu = (BusinessUnit) getItem(position);
    	// The catalog item and its children and contents lists are dereferenced below, so none of
    	// them may be null.
    	final Catalog catalog = bu.getCatalogItem(); 
    	/*This holds snippet_bu_listrow  viewgroup */    	  
  		RelativeLayout rootView = (RelativeLayout) convertView;     
        if(rootView == null) { 
        	// New rows are inflated only when there is nothing to reuse.
        	rootView = (RelativeLayout) inflater.inflate(R.layout.snippet_bu_listrow, null);    
        }
       
        // The arrow shows only for items with children; both branches run because rows are
        // recycled.
        if(catalog.getChildren().size() == 0) {
        	rootView.findViewById(R.id.nextButton).setVisibility(View.GONE);
        }
        else {
        	rootView.findViewById(R.id.nextButton).setVisibility(View.VISIBLE);
        }
        // Only the first content entry is used; its id becomes a media URL that is sent with its
        // version and the session token.
        if(catalog.getContents().size()>0) {
	        // Load the image and set it to ImageView 	        
	        ImageView businessIcon = (ImageView)rootView.findViewById(R.id.catalog_item_image);
	        businessIcon.setVisibility(View.VISIBLE);
	        // FIT_XY stretches the image to fill the view without keeping its aspect ratio.
	        businessIcon.setScaleType(ImageView.ScaleType.FIT_XY);
	        imageLoader.displayImage(null, businessIcon,
	        		InitializationApi.getInstance().getMediaImageUrlFromToken(catalog.getContents().get(0).getId()),catalog.getContents().get(0).getVersion(),ConsumerAccountContext.getInstance().getSessionToken());
        }
        else {
        	ImageView businessIcon = (ImageView)rootView.findViewById(R.id.catalog_item_image);
        	businessIcon.setVisibility(View.GONE);
        }
        // Setting all values in listview
        TextView busUnitName = (TextView)rootView.findViewById(R.id.catalogTitleTextView);
        busUnitName.setText(catalog.getTitle());
        if(catalog.getSchedule() != null) {
        	((TextView)rootView.findViewById(R.id.catalogDateTextView)).setVisibility(View.VISIBLE);
        	// A schedule summary takes priority; only without one is the start date parsed and
        	// shown.
        	if(catalog.getSchedule().getSummary()!=null) {
        		((TextView)rootView.findViewById(R.id.catalogDateTextView)).setText(catalog.getSchedule().getSummary());
        	}
        	else {
		        // Only the leading yyyy-MM-dd part is read, and the date is shown in the default
		        // locale's date style.
		        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
		        try {
					Date startDate = formatter.parse(catalog.getSchedule().getStartDateAndTime());
					((TextView)rootView.findViewById(R.id.catalogDateTextView)).setText(DateFormat.getDateInstance().format(startDate));
				} catch (ParseException e) {
					e.printStackTrace();
				}
        	}
        }
        else {
        	((TextView)rootView.findViewById(R.id.catalogDateTextView)).setVisibility(View.GONE);
        }
        TextView descView = ((TextView)rootView.findViewById(R.id.catalogDescriptionTextView));
        if(descView!=null) {
	        // Visibility depends on getDescription, but the text shown is getDescriptionText
	        // rendered through Html.fromHtml, so markup becomes styled text.
	        if(catalog.getDescription()!=null && catalog.getDescription().length()>0) {
	        	descView.setVisibility(View.VISIBLE);
	        	descView.setText(Html.fromHtml(catalog.getDescriptionText()));
	        }
	        else {
	        	descView.setVisibility(View.GONE);
	        }
        }
			
        	// The listener is set on every bind, replacing the one on a reused row, so a tap
        	// always acts on this row's unit.
        	rootView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The controller's module is cast to Module and passed with the unit to the
					// action that opens its details.
					new LaunchBusinessUnitDetailsActivityAction((Module)controller.getModule(), bu).run(controller.getActivity(), controller);
				}
			});
	        
    	return rootView;
      }
    
 	private String parseTime(String dateTime){
		return dateTime.replace(".000", "");
 	}	
}
