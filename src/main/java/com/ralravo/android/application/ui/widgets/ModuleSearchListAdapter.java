/*
 * Binds a list of modules to rows and routes each row tap to the screen that fits the module. The
 * constructor takes the module list and a controller, and builds the image loader and inflater
 * from the controller's activity. getView fills a row with the title, description, image and lock
 * icon, then attaches a click handler. On tap the handler checks the network, then whether the
 * module is unauthorized, then chooses among web content, a child module list, a configured
 * activity class, or a screen picked by module type.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.action.ElementLaunchActivityAction;
import com.ralravo.android.application.gaf.config.ModuleActivityConfig;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.application.ui.action.LaunchCatalogActivityAction;
import com.ralravo.android.application.ui.action.LaunchModuleActivityAction;
import com.ralravo.android.application.ui.activity.ATOMActivity;
import com.ralravo.android.application.ui.activity.RalravoWebActivityBase;
import com.ralravo.android.application.ui.activity.CatalogsActivity;
import com.ralravo.android.application.ui.activity.ContactsSearchActivity;
import com.ralravo.android.application.ui.activity.DocumentGroupActivity;
import com.ralravo.android.application.ui.activity.FormActivity;
import com.ralravo.android.application.ui.activity.HomeActivity;
import com.ralravo.android.application.ui.activity.HtmlActivity;
import com.ralravo.android.application.ui.activity.ImageSliderActivity;
import com.ralravo.android.application.ui.activity.Login_New_Activity;
import com.ralravo.android.application.ui.activity.SocialMediaActivity;
import com.ralravo.android.application.ui.activity.StoreFinderActivity;
import com.ralravo.android.application.ui.activity.WebContentActivity;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.Contact;
import com.sybetix.android.database.model.Module;
import com.sybetix.android.database.model.Page;
import com.sybetix.android.database.model.Web;

import java.util.List;

/**
 * The Class ModuleSearchListAdapter.
 * 
 */
public class ModuleSearchListAdapter extends BaseAdapter {
	
	/** The inflater. */
	private LayoutInflater inflater = null;
	
	/** The controller. */
	private IController controller;

	/** The modules. */
	private List<Module> modules;

	 /**
	  * Row images are loaded through this one loader, created once per adapter from the
	  * controller's activity.
	  */
	 private com.ralravo.android.application.ui.widgets.ImageLoader imageLoader;

	/**
	 * Instantiates a new module search list adapter.
	 * 
	 * @param modules
	 *            the modules
	 * @param controller
	 *            the controller
	 */
	public ModuleSearchListAdapter(List<Module> modules, IController controller) {
		this.controller = controller;
		this.modules = modules;
	    // The controller must already have an activity when the adapter is built, since both the
	    // loader and the inflater come from it.
	    imageLoader = new com.ralravo.android.application.ui.widgets.ImageLoader(controller.getActivity());
		inflater = (LayoutInflater) controller.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Gets the data.
	 * 
	 * @return the data
	 */
	private List<Module> getData() {
		return modules;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#isEmpty()
	 */
	@Override
	public boolean isEmpty() {
		// Goes through getCount, so a null list reads as empty instead of throwing.
		return getCount() == 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return getData() == null ? 0 : getData().size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int index) {
		// Unlike getCount there is no null guard here, and an index outside 0..getCount()-1 throws
		// from the list.
		return getData().get(index);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// Ids follow position, so the row at position 3 has id 3.
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		RelativeLayout vi = null;
		Module module = (Module) getItem(position);
		// The parent's context is cast to an Activity, which later starts screens and shows
		// dialogs from the click handler.
		final Activity activity = (Activity) parent.getContext();
		if (convertView != null) {

			// A recycled row must come from the same row layout, since it is cast to
			// RelativeLayout and searched for the same view ids.
			vi = (RelativeLayout) convertView;
		} else {

			// Inflated with no parent, so the row layout's root layout params are not resolved
			// against the list at this point.
			vi = (RelativeLayout) inflater.inflate(R.layout.snippet_module_listrow, null);
		}
		String name = module.getTitle();
		// Navigation and its image content are read with no null checks, so each module shown must
		// carry both.
		String desc = module.getNavigation().getDescription();
		// The image id is turned into a URL through the initialization API below, and the version
		// is handed to the loader along with it.
		long ImageId =  module.getNavigation().getImageContent().getId();
		int contentVersion =  module.getNavigation().getImageContent().getVersion();
		
		((TextView) vi.findViewById(R.id.menuNameText)).setText(name);

		ImageView image = (ImageView) vi.findViewById(R.id.menuImageView);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);		
		
		// The loader gets the URL, the content version and the current session token together.
		imageLoader.displayImage(activity,image, InitializationApi.getInstance().
				getContentImageUrlFromToken(ImageId),contentVersion,(ConsumerAccountContext.getInstance().getSessionToken()));
		
		ImageView lockIcon = (ImageView) vi.findViewById(R.id.ivModuleListLock);
		// The lock shows only when the module has sign-in enabled and nobody is signed in; because
		// rows are recycled, both branches set visibility, and INVISIBLE keeps the row's space
		// either way.
		if(!ConsumerAccountContext.getInstance().isAuthendicated() && module.getSigninEnabled() ){
			lockIcon.setVisibility(View.VISIBLE);
		}else{
			lockIcon.setVisibility(View.INVISIBLE);
		}
		
		TextView descView = (TextView) vi.findViewById(R.id.menuDescText);
		descView.setText(desc);

		// A new listener replaces the one left from the row's earlier use, so a recycled row acts
		// for the item now at this position.
		vi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View tview) {

				// While offline nothing is launched and the offline message is shown instead.
				if (!AppSettings.getInstance().isNetworkAvailable(controller.getActivity())) {
					OffLineUtils.showOfflineMessage(controller.getActivity());
					return;

				}
				if (getItem(position) != null) {
				    // Modules the application context marks as unauthorized get a sign-in dialog
				    // instead of being launched.
				    if(module!=null && ApplicationContext.getInstance().isUnAuthorizedModule(module.getId())){
				              activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									  Activity uiActivity = activity;
									  // The dialog is built on the parent activity when there is
									  // one, otherwise on this activity.
									  if(activity.getParent() != null){
										  uiActivity =  activity.getParent();
									  }
									  // A signed-in user gets only a Cancel button; a signed-out
									  // user also gets Sign In.
									  if(ConsumerAccountContext.getInstance().isAuthendicated()){
											  // already loggedin but unauthorized 
										      AlertDialog builder1 = new AlertDialog.Builder(uiActivity).create();
										      builder1.setMessage("Only signed-in user can access this content.");
										      builder1.setTitle("Sign In Required");
										      // With this AlertDialog API, setButton sets the
										      // positive button and setButton2 the negative one.
										      builder1.setButton("Cancel",new DialogInterface.OnClickListener() {
										      public void onClick(DialogInterface dialog, int id) {
							                         dialog.dismiss();
									             }
										      });
										      builder1.show();								  					                  
									  }else{
										      AlertDialog builder1 = new AlertDialog.Builder(uiActivity).create();
										      builder1.setMessage("Only signed-in user can access this content.");
										      builder1.setTitle("Sign In Required");
										      builder1.setButton2("Cancel",new DialogInterface.OnClickListener() {
										      public void onClick(DialogInterface dialog, int id) {
							                         dialog.dismiss();
									             }
										      });
										      builder1.setButton("Sign In",new DialogInterface.OnClickListener() {
										      public void onClick(DialogInterface dialog, int id) {
							                         dialog.dismiss();
							                         // The module is handed to the application context
							                         // before the login screen opens with the
							                         // forModuleAccess extra; the result returns to this
							                         // activity under request code 123456.
							                         ApplicationContext.getInstance().setRestrictedModuleToBeLaunched(module);
									 				 Intent loginIntent = new Intent(activity,Login_New_Activity.class);
									 				 loginIntent.putExtra("forModuleAccess", true);
									 				 activity.startActivityForResult(loginIntent, 123456);
									             }
										      });
										      builder1.show();									  
									  }					    			               
								}
							  });						
				          } else {
				                    //does not require authentication			
		
				    	            if(module.getWeb()!=null){
		
				    	            	// This second network check uses the row's activity rather
				    	            	// than the controller's.
				    	            	if (!AppSettings.getInstance().isNetworkAvailable(activity)) {
				    	        			OffLineUtils.showOfflineMessage(activity);
				    	        		}
				    	            	else{
				    			    	    Web web =  module.getWeb();

				    			    	    String contentType  = web.getContentType();
				    			    	    // ICAL and RSS content opens the web content screen
				    			    	    // with the URL resolved from the endpoint token plus
				    			    	    // the module id.
				    			    	    if(contentType.equals("ICAL") || contentType.equals("RSS") ){

				    			    		    Intent intent = new Intent(activity, WebContentActivity.class);
				    			    		    intent.putExtra("URL", InitializationApi.getInstance().getWebUrlFromToken(
				    			    		    		module.getWeb().getEndpoint()));
				    			    		    intent.putExtra("MODULE_ID", module.getId());
				    			    		
				    			    		    activity.startActivity(intent);

				    			    	    }
				    			    	    else {
				    			    		   String url= null;
				    			    		   String urltoken= null;
				    			    		   // EXTERNAL uses the endpoint as is, INTERNAL
				    			    		   // resolves it through the initialization API and
				    			    		   // adds the session token, and any other type falls
				    			    		   // back to the raw endpoint, so only INTERNAL sends a
				    			    		   // non-null TOKEN.
				    			    		   if(web.getType().equals("EXTERNAL"))
				    			    		   {
				    			    			   url = web.getEndpoint();
				    			    		   }
				    			    		   else if(web.getType().equals("INTERNAL"))
				    			    		   {
				    			    			   url= InitializationApi.getInstance().getWebUrlFromToken(web.getEndpoint());
				    			    			   urltoken= ConsumerAccountContext.getInstance().getSessionToken();
				    			    		   }
				    			    		   else
				    			    		   {
				    			    			   url = web.getEndpoint();
				    			    		   }
				    			    		   Intent intent = new Intent(activity, RalravoWebActivityBase.class);
				    			    		   intent.putExtra(RalravoWebActivityBase.URL, url);
				    			    		   intent.putExtra(RalravoWebActivityBase.TOKEN, urltoken);
				    			    		   // The module title becomes the web screen's label.
				    			    		   intent.putExtra(RalravoWebActivityBase.LABEL,module.getTitle());
				    			    		   activity.startActivity(intent);									    		  

				    			    	   }

				    	            	}
				    	            }
				    	            else{
						                // A module with children opens its child list through the
						                // launch-module action; a leaf module goes on to pick a
						                // screen.
						                if (module.getChildren().size() > 0) {
								                new LaunchModuleActivityAction(module) .run(controller.getActivity(),
								                controller);	
						                } else {
								            // Two lookups pick a configured class: module id to
								            // name in the application context, then name to
								            // activity class; if either map lacks the key, get
								            // yields null and the type checks below decide
								            // instead.
								            Class<?> activityClass = ModuleActivityConfig.getModuleActivityClassMap().get(ApplicationContext.getInstance()
									             .getIdNameMap().get(module.getId()));
								            if (activityClass != null) {
									           new ElementLaunchActivityAction(activityClass, false, module) .run(controller.getActivity(),
									           controller);									
								             } else {
										       // Only the listed types launch anything;
										       // BUSINESS_UNIT and any unlisted type do nothing.
										       String moduleType = module.getType();
										       if (moduleType.equals("CATALOG")) {
											        Catalog catalog = module.getCatalog();
						
											        // A catalog module with no catalog attached does
											        // nothing.
											        if (catalog != null) {
												         new LaunchCatalogActivityAction(CatalogsActivity.class, false,module)
												         .run(controller.getActivity(), controller);
										             }							
										       } else if (moduleType.equals("BUSINESS_UNIT")) {
										    	   // business units launch nothing here
										       } else if (moduleType.equals("FORM")) {
						
												         new ElementLaunchActivityAction(FormActivity.class, false, module) .run(controller.getActivity(), 
												         controller);						
										       } else if (moduleType.equals("LOCATIONS")) {
						
												         new ElementLaunchActivityAction(StoreFinderActivity.class, false, module) .run(controller.getActivity(),
												         controller);						
										       } else if (moduleType.equals("ARS")) {
						
												         new ElementLaunchActivityAction(ATOMActivity.class, false, module) .run(controller.getActivity(), controller);
										       } else if (moduleType.equals("DOCUMENT")) {
												         // DOCUMENT and DOCUMENT_CONDITIONAL both open the
												         // document group screen.
												         new ElementLaunchActivityAction(DocumentGroupActivity.class, false, module) .run(controller.getActivity(), 
												         controller);						
										       } else if (moduleType.equals("DOCUMENT_CONDITIONAL")) {
												         new ElementLaunchActivityAction(DocumentGroupActivity.class, false, module).run(controller.getActivity(),
												         controller);
						
										         } else if (moduleType.equals("CONTACTS")) {
											         Contact contact = module.getContact();
											         // A contacts module with no contact attached does
											         // nothing.
											         if (contact != null) {
												         new ElementLaunchActivityAction(ContactsSearchActivity.class, false, module) .run(controller.getActivity(),
												         controller);
											         }
										     } else if (moduleType.equals("CUSTOM")) {   
										    	     // A CUSTOM module chooses by its first page's
										    	     // template, ignoring case: NAVIGATION_SLIDER opens
										    	     // the home screen, IMAGE_LIST the social media
										    	     // screen, and any other template, or no pages at
										    	     // all, the HTML screen.
										    	     if (module.getPages().size() > 0&& module.getPages().get(0)
										    			     .getTemplate().equalsIgnoreCase("NAVIGATION_SLIDER")) {									    		
										    	    	new ElementLaunchActivityAction(HomeActivity.class, false,module) .
										    	    	run(controller.getActivity(), controller);									    		
										    	     }else if (module.getPages().size() > 0&& module.getPages().get(0).
										    			 getTemplate().equalsIgnoreCase("IMAGE_LIST")) {
										    		
										    		  new ElementLaunchActivityAction(SocialMediaActivity.class, false,
										    				 module) .run(controller.getActivity(),controller);	
										    	     }									     
										    	 else {
										           new ElementLaunchActivityAction(HtmlActivity.class, false, module) .
										           run(controller.getActivity(), controller);								    	    
										        }									    
										    } else if (moduleType.equals("IMAGE_SLIDER")) {
											    new ElementLaunchActivityAction
											    (ImageSliderActivity.class, false,
											    module).run(controller.getActivity(),controller);								    			    
										    }
								     }
								
							    }
						}
				    }
			    }
		    }

		});
		// The same row comes back whether it was recycled or newly inflated.
		return vi;
	}

}
