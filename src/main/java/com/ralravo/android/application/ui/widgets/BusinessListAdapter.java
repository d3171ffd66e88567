/*
 * Lists businesses as rows with a label and a star that shows whether the business id is in the
 * favorite set. Tapping a row, when no launch is running, stores the business secret in
 * BaseAppInitializer's static fields, resets location, feature search and contacts state, and
 * starts a BusinessLauncherTask. It also records the launched id and name. When the task calls
 * launchFinish, the adapter puts a new ApplicationsFragment into realtabcontent and adds it to the
 * back stack, but only if the network is up. Which constructor was used decides which fragment
 * manager does that.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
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
import com.ralravo.android.application.ui.asynctask.BusinessLauncherTask;
import com.ralravo.android.application.ui.fragment.ApplicationsFragment;
import com.ralravo.android.contacts.ContactsContext;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.LocationContext;

import java.util.List;

public class BusinessListAdapter extends BaseAdapter implements  BusinessLauncherTask.BusinessAsyncResponse
{   
    /*START=======Adapter Data Related==========*/
    private List<Business> businessList;
    
    /**********Imageloader releated****************/
    private ImageLoader imageLoader ;
    private long imageId ;
    private int version;
    /**********************************************/
    private LayoutInflater inflater=null;
    
    /**
     * Read after a launch for the network check, and as the source of the fragment manager when no
     * fragment was given.
     */
    private Activity activity;
    private Fragment fragment;
    
    /**
     * 
     * Overloaded constructor taking the activity and its hosting fragment.
     */
    public BusinessListAdapter(Activity act, Fragment frag, List<Business> buList) 
    {    
    	activity = act;
    	fragment = frag;
    	businessList = buList;
    	imageLoader = new ImageLoader(act);
        inflater = (LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * This constructor leaves fragment null, so launchAppListPage uses the activity's fragment
     * manager after a launch finishes.
     */
    public BusinessListAdapter(IController controller, List<Business> buList) 
    {    
    	// The fragment stays null here, and the activity comes from the controller.
    	activity = controller.getActivity();
    	businessList = buList;
    	imageLoader = new ImageLoader(controller.getActivity());
        inflater = (LayoutInflater)controller.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    	// A null list gives zero rows, so isEmpty is true.
    	return (getData() == null ? 0 : getData().size());
    	
    }
    
    @Override
    public Object getItem(int position) 
    {        
    	return getData().get(position);
    }  
    
    @Override
    public long getItemId(int position) 
    {        
        return position;
    }
    
      @Override
      public View getView(int position, View convertView, ViewGroup parent) 
      { 
    	  final Business business = (Business) getItem(position);
    	  final  Activity act = (Activity)parent.getContext();  
    	  /*This holds business_list_item  viewgroup */    	  
  		  RelativeLayout view = (RelativeLayout) convertView;     
        // Each call inflates a new business_list_item row instead of reusing convertView.
        view = (RelativeLayout) inflater.inflate(R.layout.business_list_item, null);    
       
        // A row whose label is null or empty keeps the layout defaults, its star as the layout
        // draws it, and gets no click handler.
        if(business.getLabel() != null && !business.getLabel().isEmpty()){
        	// Setting all values in listview
	        TextView businessName = (TextView)view.findViewById(R.id.label);
	        businessName.setText(business.getLabel());
		        
	        // Favorite star
	        ImageView favButton = (ImageView)view.findViewById(R.id.favButton);
	        // Ids are checked in String.valueOf form, e.g. id 7 matches "7" in the set. The star
	        // shows the set as it was when the row was bound.
	        if(BusinessContext.getInstance().getFavBusinessIds().contains(String.valueOf(business.getId()))){
	        	favButton.setImageResource(R.drawable.ic_menu_favorite_star_on);
	        }
	        else{
	        	favButton.setImageResource(R.drawable.ic_menu_favorite_star_off);
	        }
				
	        
	        
	        view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					launchBusiness(business,act);
				}
			});
        }
        
    	return view;
      }
      
		private void launchBusiness(Business business,Activity act) {
			 // The static isRunning flag makes taps during a running launch do nothing.
			 if(!BusinessLauncherTask.isRunning){
	             BaseAppInitializer.SECRET_KEY = business.getSecret();
	             // The same secret serves as the session token before initSecretKey runs.
	             BaseAppInitializer.SESSION_TOKEN = BaseAppInitializer.SECRET_KEY;    
	             
	             new BaseAppInitializer().initSecretKey();               
	             
	             // Search text, the feature search list, and contacts and location state are
	             // cleared so the new business does not start with the previous one's data.
	             LocationContext.getInstance().setSearchText("");
		         ApplicationContext.getInstance().setFeatureSearchText("");
		         ApplicationContext.getInstance().getFeatureSearchList().clear();
		         ContactsContext.getInstance().reset();
		         LocationContext.getInstance().reset();
	             
	             BusinessLauncherTask task = new BusinessLauncherTask(act,this);
	             task.execute();     
	             
	             /*
	              * Hold on to the opened business
	              */
	             BusinessContext.getInstance().setLaunchedBusinessId(String.valueOf(business.getId()));
	             // The label is non-empty here, because only such rows can be tapped.
	             BusinessContext.getInstance().setLaunchedBusinessName(String.valueOf(business.getLabel()));
	           }
		}	
		@Override
		public void launchFinish() {
			launchAppListPage();
			
		}

		private void launchAppListPage() {
			// When offline, the finished launch leaves the current screen as it is.
			if(AppSettings.getInstance().isNetworkAvailable(activity))
			{
				ApplicationsFragment nextFrag= new ApplicationsFragment();
				// The fragment's manager is used when one was given; otherwise the support manager
				// of a FragmentActivity; otherwise null, and no transaction is made.
				FragmentManager manager = fragment != null ? fragment.getFragmentManager()
						: (activity instanceof FragmentActivity ? ((FragmentActivity) activity).getSupportFragmentManager() : null);
				if (manager != null) {
				// Replacing under tag and back-stack name "APP" lets Back return to this list.
				manager.beginTransaction()
		        .replace(R.id.realtabcontent, nextFrag,"APP")
		        .addToBackStack("APP")
		        .commit();
				}
			}
			
		}     
          
}
