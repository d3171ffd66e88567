/*
 * Shows the user's favorite businesses as list rows with label, icon and a lit star. Tapping a row
 * puts the business secret into BaseAppInitializer's static key fields, starts a
 * BusinessLauncherTask with this adapter as its callback, and records the launched id and name in
 * BusinessContext. When the task calls launchFinish, the adapter opens either DashboardActivity or
 * the module list, depending on the loaded application's navigation type. Tapping the star shows
 * RemoveDialog against the hosting fragment. On confirm, the dialog deletes the id from the
 * favorites and reruns that fragment's onResume.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.BaseAppInitializer;
import com.ralravo.android.application.R;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.business.rest.domainmodel.Business;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.activity.ModuleListActivity;
import com.ralravo.android.application.ui.asynctask.BusinessLauncherTask;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;
import com.ralravo.android.services.business.api.InitializationApi;

import java.util.List;

public class BusinessFavoritesListAdapter extends BaseAdapter implements  BusinessLauncherTask.BusinessAsyncResponse
{   
    /*START=======Adapter Data Related==========*/
    private List<Business> businessList;
    
    /**********Imageloader releated****************/
    private ImageLoader imageLoader ;
    /**
     * Overwritten on each bind of a row that has icon content, and only used to hand that row's id
     * to the image loader in the same call.
     */
    private long imageId ;
    /**
     * Overwritten together with imageId; the version goes to displayImage with the URL.
     */
    private int version;
    /**********************************************/
    private LayoutInflater inflater=null;
    
    /**
     * Used by launchFinish for the network check and for starting or finishing activities; getView
     * uses the parent's context instead.
     */
    private Activity activity;
    /**
     * Supplies the fragment manager for RemoveDialog and becomes the dialog's target, so it must
     * be non-null when a star is tapped.
     */
    private Fragment fragment;
    
    /**
     * 
     * Creates the adapter for the given activity and its hosting fragment.
     */
    public BusinessFavoritesListAdapter(Activity act, Fragment frag, List<Business> buList) 
    {    
    	activity = act;
    	fragment = frag;
    	businessList = buList;
    	imageLoader = new ImageLoader(act);
        inflater = (LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    private List<Business> getData()
     {
         return businessList;
    }
    
    public boolean isEmpty(){
    	return (this.getCount() == 0);
    }
    
    @Override
    public int getCount() 
    {    	
    	// A null list counts as zero rows, so isEmpty reports true instead of throwing.
    	return (getData() == null ? 0 : getData().size());
    	
    }
    
    @Override
    public Object getItem(int position) 
    {        
    	// Expects 0 <= position < getCount(); otherwise List.get throws IndexOutOfBoundsException.
    	return getData().get(position);
    }  
    
    @Override
    public long getItemId(int position) 
    {        
        // The row id is just the position, so ids shift when the list changes.
        return position;
    }
    
      @SuppressWarnings("deprecation")
	@Override
      public View getView(final int position, View convertView, ViewGroup parent) 
      { 
    	  final Business business = (Business) getItem(position);
    	  // The cast assumes the list lives in an Activity context; this activity is the one
    	  // passed to BusinessLauncherTask.
    	  final  Activity act = (Activity)parent.getContext();  
    	  /*This holds app_list_item  viewgroup */    	  
  		  RelativeLayout view = (RelativeLayout) convertView;     
        // Every call inflates a new app_list_item row, so convertView is not reused and each row
        // gets its own fresh listeners.
        view = (RelativeLayout) inflater.inflate(R.layout.app_list_item, null);    
       
        // A row without a label keeps the layout's default text and icon, gets no click handlers,
        // and has its star hidden.
        if(business.getLabel() != null){
        	// Setting all values in listview
	        TextView businessName = (TextView)view.findViewById(R.id.label);
	        businessName.setText(business.getLabel());
	        
	        
	        ImageView businessIcon = (ImageView)view.findViewById(R.id.businessicon);
	        businessIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
	        if(business.getIconContent() != null){
	        	// The icon id is turned into a content URL by InitializationApi and sent with its
	        	// version and the session token to the loader.
	        	imageId = business.getIconContent().getId();
	        	version = business.getIconContent().getVersion();
	        	
	        	imageLoader.displayImage(act, businessIcon,
	        			InitializationApi.getInstance().getBusinessContentImageURLFromToken(imageId),version,ConsumerAccountContext.getInstance().getSessionToken());
	        }
	        else {
	        	// With no icon content, the launcher icon stands in.
	        	businessIcon.setImageResource(R.drawable.ic_launcher);
	        }
	        
	        
	        ImageView favButton = (ImageView)view.findViewById(R.id.favButton);
	        favButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
					// The tapped business is captured so its id and label can go into the dialog's
					// arguments.
					DialogFragment newFragment = new RemoveDialog(business);
					// Setting the target lets RemoveDialog reach the list fragment after a
					// removal; request code 0 is not read in this class.
					newFragment.setTargetFragment(fragment, 0);
					newFragment.show(ft, "dialog");
				}
			});	        
        	// Unlike BusinessListAdapter, this star is always drawn as on, without checking the
        	// favorite id set.
        	favButton.setImageResource(R.drawable.ic_menu_favorite_star_on);	
				
	        
	        
	        view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					launchApp(business,act);
				}
			});
        }
        else
        {
        	// Hide the favorites button
        	view.findViewById(R.id.favButton).setVisibility(View.GONE);
        }
        
    	return view;
      }
      
		/**
		 * Taps are ignored while the static BusinessLauncherTask.isRunning flag is set. The secret
		 * is stored in both static fields before initSecretKey runs, so the key is in place before
		 * the task is started.
		 */
		private void launchApp(Business business,Activity act) {
			// Opens the business as BusinessListAdapter does; launchFinish then shows its app.
			if(!BusinessLauncherTask.isRunning){
				BaseAppInitializer.SECRET_KEY = business.getSecret();
				BaseAppInitializer.SESSION_TOKEN = BaseAppInitializer.SECRET_KEY;
				new BaseAppInitializer().initSecretKey();
				new BusinessLauncherTask(act,this).execute();
				BusinessContext.getInstance().setLaunchedBusinessId(String.valueOf(business.getId()));
				// The label is non-null here, because only labelled rows get this click handler.
				BusinessContext.getInstance().setLaunchedBusinessName(String.valueOf(business.getLabel()));
			}
		}	
		@Override
		public void launchFinish() {
			// Does nothing when the network is down or no application has been loaded.
			if(AppSettings.getInstance().isNetworkAvailable(activity) && ApplicationContext.getInstance().getApplication()!=null)
			{
				// The navigation type is compared to "TAB" ignoring case, so "tab" also picks the
				// dashboard; a null type would throw here.
				if(ApplicationContext.getInstance().getApplication().getNavigationType().equalsIgnoreCase("TAB")){
					
						Intent intent = new Intent(activity, DashboardActivity.class);
						// NEW_TASK together with CLEAR_TASK makes the dashboard the root of a new
						// task, and finish() closes the current screen as well.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						activity.startActivity(intent);
						activity.finish();
				}
				else{
					new LaunchActivityAction(ModuleListActivity.class,true).run(this, activity);
				}
			}
			 
		}

		/**
		 * Confirmation dialog that removes a single business from the favorites. The business's id
		 * and label travel in its arguments and the list fragment is its target, so the framework
		 * can recreate it.
		 */
		public static class RemoveDialog extends DialogFragment {
			/**
			 * Android recreates dialog fragments through a public no-argument constructor, taking
			 * the state back from the arguments set below.
			 */
			public RemoveDialog(){
			}
			/**
			 * The id is stored in its String.valueOf form, e.g. id 42 becomes "42", matching how
			 * favorite ids are kept.
			 */
			public RemoveDialog(Business b){
				Bundle args = new Bundle();
				args.putString("id", String.valueOf(b.getId()));
				args.putString("label", b.getLabel());
				setArguments(args);
			}
		    @Override
		    public Dialog onCreateDialog(Bundle savedInstanceState) {
		        // Both the id and the label are read back from the arguments, so a recreated
		        // dialog still knows which business to remove.
		        final String businessId = getArguments().getString("id");
		        // Use the Builder class for convenient dialog construction
		        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		        builder.setTitle("Remove Favorite")
		               .setMessage("Would you like to remove " + getArguments().getString("label") + " from your favorite list?")		               
		               .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		                   public void onClick(DialogInterface dialog, int id) {
		                       // User cancelled the dialog
		                	   dismiss();
		                   }
		               })
		               .setPositiveButton("Remove", new DialogInterface.OnClickListener() {
		                   public void onClick(DialogInterface dialog, int id) {
		                       
		                	   // Modify favorite list
		                	   BusinessContext.getInstance().getFavBusinessIds().remove(businessId);
		                	   // Favorite ids are kept as strings, so the id is the String.valueOf
		                	   // form both here and in the in-memory id set updated just above.
		                	   BusinessContext.getInstance().removeBusinessFromFavorites(businessId);
		                	   // Calls the list fragment's onResume directly so that its resume
		                	   // logic runs again after the removal.
		                	   getTargetFragment().onResume();
		                	   
		                	   
		                   }
		               });
		        // Create the AlertDialog object and return it
		        return builder.create();
		    }
		}   
          
}
