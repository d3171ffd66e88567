/*
 * Binds a mixed list of Catalog and Classification objects into one shared row layout with an
 * image, a title that falls back to the name, a schedule line and an optional description. Rows
 * are recycled through a ViewHolder stored as the view tag, so child lookups happen only when a
 * row is first inflated. Images load through ImageLoader from a media URL built from the content
 * id, plus the content version and the current session token. A tap first checks the network, then
 * opens catalog details for a Catalog, or a sub-catalog list for a Classification.
 */
package com.ralravo.android.application.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.application.ui.action.LaunchCatalogDetailsActivityAction;
import com.ralravo.android.application.ui.action.LaunchSubCatalogListActivityAction;
import com.ralravo.android.application.ui.controller.CatalogsController;
import com.ralravo.android.application.ui.controller.SubCatalogListController;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.Classification;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.Module;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * List adapter showing catalogs and classifications with images in a custom listrow view.
 */
public class CatalogListAdapter extends BaseAdapter {

	/**
	 * A Classification shows its description only if it is in this list; starting empty lets
	 * contains() work before setClassifications is called.
	 */
	private List<Classification> classifications = new ArrayList<Classification>();
	
	/**
	 * The controller must already have an activity here, since both the image loader and the
	 * inflater are built from it.
	 */
	public CatalogListAdapter(IController controller, List<Object> catalogs) {
		this.controller = controller;
		this.catalogs = catalogs;
		
		imageLoader=new ImageLoader(controller.getActivity());
		 
		inflater = (LayoutInflater)controller.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private IController controller;
			
	private List<Object> catalogs;
	
	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}
	
	private List<Object> getData() {
		return this.catalogs;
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
	
	/**
	 * One inflater per adapter, from the activity of the controller it was constructed with.
	 */
	private LayoutInflater inflater=null;
	
	private ImageLoader imageLoader;
	
	/**
	 * Replaces the list by reference; only rows bound after this call see the change.
	 */
	public void setClassifications(List<Classification> clslist) {
		classifications = clslist;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A recycled view is expected to be a row inflated by this adapter, so it carries a
		// ViewHolder tag.
		RelativeLayout view = (RelativeLayout)convertView;
	    
		if(getItem(position) instanceof Catalog){
			
			final Catalog catalog = (Catalog) getItem(position);
			
			ViewHolder holder;
		    if (view == null) {
		    	holder = new ViewHolder();
		    	
		    	view = (RelativeLayout) inflater.inflate(R.layout.snippet_catalog_listrow, null);
		    	
		    	holder.imageView = (ImageView) view.findViewById(R.id.catalog_item_image);
		    	holder.titleView = (TextView)view.findViewById(R.id.catalogTitleTextView);
		    	holder.dateView = (TextView)view.findViewById(R.id.catalogDateTextView);
		    	holder.descView = (TextView)view.findViewById(R.id.catalogDescriptionTextView);
		    	
		    	// The holder rides on the view, so a recycled row skips the four findViewById
		    	// calls.
		    	view.setTag(holder);
		    }else{
		    	holder = (ViewHolder) view.getTag();
		    }
		    
		    // Visibility is set in both branches so a recycled row does not keep the previous
		    // item's image state.
		    if(catalog.getCatalogContent() != null){
			    holder.imageView.setVisibility(View.VISIBLE);
			    
			    // The loader gets the media URL for the content id, the content's version and the
			    // session token of the current consumer account.
			    imageLoader.setBitmap(holder.imageView, InitializationApi.getInstance().getMediaImageUrlFromToken(catalog.getCatalogContent().getId()), catalog.getCatalogContent().getVersion(), ConsumerAccountContext.getInstance().getSessionToken());

		    }else{
		    	holder.imageView.setVisibility(View.GONE);
		    }
		    String title = catalog.getTitle();
		    // A null title falls back to the catalog name.
		    if(title == null){
		    	title = catalog.getName();
		    }
		    
			holder.titleView.setText(title);
	
			if (catalog.getSchedule() != null){
				holder.dateView.setVisibility(View.VISIBLE);
				
				// A schedule summary is shown as is; only without one is the start date parsed and
				// formatted.
				if (catalog.getSchedule().getSummary() != null) {
					holder.dateView.setText(catalog.getSchedule().getSummary());
				}
				else {
					// parse reads only the leading year-month-day part of the string, so a
					// trailing time is ignored; the result is then formatted in the device
					// locale's default date style.
					DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US); 
					try {
						Date startDate = formatter.parse(catalog.getSchedule().getStartDateAndTime());
						holder.dateView.setText(DateFormat.getDateInstance().format(startDate));
					} 
					catch (ParseException e) {
						// On a parse failure the trace is printed and the date text is not set.
						e.printStackTrace();
					} 
				}
			} else {
				holder.dateView.setVisibility(View.GONE);
			}
			
			if (holder.descView != null){
				// An empty summary hides the description, the same as a null one.
				if (catalog.getSummary() != null && catalog.getSummary().length() > 0) {
					holder.descView.setVisibility(View.VISIBLE);			
					holder.descView.setText(catalog.getSummary());
				} else {
					holder.descView.setVisibility(View.GONE);			
				}
			} 
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// When offline, a message is shown and no screen is launched.
					if(!AppSettings.getInstance().isNetworkAvailable(controller.getActivity()))
					{
						OffLineUtils.showOfflineMessage(controller.getActivity());
						return;
					}
					String searchValue = null;
					// Only these two controller types supply a search value; for any other
					// controller it stays null.
					if(controller instanceof CatalogsController){
						searchValue = ((CatalogsController) controller).getSearchValue();
					}else{
						if(controller instanceof SubCatalogListController){
							searchValue = ((SubCatalogListController) controller).getSearchValue();
						}
					}
					// A non-null search value is passed on to the details action; otherwise the
					// constructor without it is used.
					if(searchValue != null){
						LaunchCatalogDetailsActivityAction action = new LaunchCatalogDetailsActivityAction((Module)controller.getModule(), catalog, true, searchValue);
						action.run(controller.getActivity(), controller);
					}else{
						LaunchCatalogDetailsActivityAction action = new LaunchCatalogDetailsActivityAction((Module)controller.getModule(), catalog, true);
						action.run(controller.getActivity(), controller);
					}
				}
			});
		}
		
		else if(getItem(position) instanceof Classification){
			
			// Although named catalog, this holds the Classification at this position.
			final Classification catalog = (Classification) getItem(position);
			
			ViewHolder holder;
		    if (view == null) {
		    	holder = new ViewHolder();
		    	
		    	view = (RelativeLayout) inflater.inflate(R.layout.snippet_catalog_listrow, null);
		    	
		    	holder.imageView = (ImageView) view.findViewById(R.id.catalog_item_image);
		    	holder.titleView = (TextView)view.findViewById(R.id.catalogTitleTextView);
		    	holder.dateView = (TextView)view.findViewById(R.id.catalogDateTextView);
		    	holder.descView = (TextView)view.findViewById(R.id.catalogDescriptionTextView);
		    	
		    	view.setTag(holder);
		    }else{
		    	holder = (ViewHolder) view.getTag();
		    }
		    
		    // Only the first content item supplies the image; an empty contents list hides the
		    // image view.
		    if(catalog.getContents().size() > 0){
			    holder.imageView.setVisibility(View.VISIBLE);
			    imageLoader.setBitmap(holder.imageView, InitializationApi.getInstance().getMediaImageUrlFromToken(catalog.getContents().get(0).getId()), catalog.getContents().get(0).getVersion(), ConsumerAccountContext.getInstance().getSessionToken());
		    }else{
		    	holder.imageView.setVisibility(View.GONE);
		    }
		    String title = catalog.getTitle();
		    if(title == null){
		    	title = catalog.getName();
		    }
		    
			holder.titleView.setText(title);
	
			if (catalog.getSchedule() != null){
				holder.dateView.setVisibility(View.VISIBLE);
				
				if (catalog.getSchedule().getSummary() != null) {
					holder.dateView.setText(catalog.getSchedule().getSummary());
				}
				else {
					DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US); 
					try {
						Date startDate = formatter.parse(catalog.getSchedule().getStartDateAndTime());
						holder.dateView.setText(DateFormat.getDateInstance().format(startDate));
					} 
					catch (ParseException e) {
						e.printStackTrace();
					} 
				}
			} else {
				holder.dateView.setVisibility(View.GONE);
			}
			
			if (holder.descView != null){
				// The description appears only for classifications found in the classifications
				// list, which contains() checks by equals, and only when it is non-empty.
				if (classifications.contains(catalog) && catalog.getDescription() != null && catalog.getDescription().length() > 0) {
					holder.descView.setVisibility(View.VISIBLE);			
					holder.descView.setText(catalog.getDescription());
				} else {
					holder.descView.setVisibility(View.GONE);			
				}
			}
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Unlike the Catalog branch, this uses else instead of an early return; the
					// outcome is the same.
					if(!AppSettings.getInstance().isNetworkAvailable(controller.getActivity()))
					{
						OffLineUtils.showOfflineMessage(controller.getActivity());
					}
					else{
						// Opens the sub-catalog list for this classification with the controller's
						// module.
						LaunchSubCatalogListActivityAction a = new LaunchSubCatalogListActivityAction((Module)controller.getModule(), catalog);
						a.run(controller.getActivity(), controller);
					}
				}
			});
		}
	    
	    return view;
	}
	
	private String parseTime(String time){
		return time.replace(".000", "");
	}
	
	/**
	 * Caches the four child views of a row; descView may be null when the layout has no
	 * description view.
	 */
	public static class ViewHolder{
		public ImageView imageView;
		public TextView titleView;
		public TextView dateView;
		public TextView descView;
	}
}
