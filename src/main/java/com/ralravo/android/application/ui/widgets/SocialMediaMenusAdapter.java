/*
 * Adapter that shows one image cell for each Element and routes a tap to a destination. Binding
 * clears the cell's icon and tag, then loads the element's image URL through ImageLoader with the
 * session token. A tap checks the element in order. A mailto URL starts the email action, and any
 * other URL opens RalravoWebActivityBase. With no URL, the navigation module id selects a sign-in
 * prompt, a configured module activity, the module's child list, or its web content. The
 * controller's activity is used for inflating rows, starting activities and showing dialogs.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.action.ElementLaunchActivityAction;
import com.ralravo.android.application.gaf.action.LaunchEmailAction;
import com.ralravo.android.application.gaf.config.ModuleActivityConfig;
import com.ralravo.android.application.ui.action.LaunchModuleActivityAction;
import com.ralravo.android.application.ui.activity.RalravoWebActivityBase;
import com.ralravo.android.application.ui.activity.Login_New_Activity;
import com.ralravo.android.application.ui.activity.WebContentActivity;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.model.Element;
import com.sybetix.android.database.model.Module;
import com.sybetix.android.database.model.Web;

import java.util.List;

public class SocialMediaMenusAdapter extends BaseAdapter{

	private  IController controller;
	private List<Element> elements;
	
	private ImageLoader imageLoader;

	public SocialMediaMenusAdapter(List<Element> elements,IController controller){
		this.controller=controller;
		this.elements=elements;
		imageLoader = new ImageLoader(controller.getActivity());
	}
	public int getCount() {
		// A null elements list counts as empty, so getCount returns 0 and isEmpty returns true.
		return getData()==null?0:getData().size();
	}

	public Object getItem(int index) {
		return getData().get(index);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup container) {
		View retval = convertView;
		final Element e = (Element) getItem(position);
		LayoutInflater inflater = (LayoutInflater) controller.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated only when none is given. A recycled convertView gets this
		// element's icon and click listener again below.
		if(convertView==null){
			retval = new View(controller.getActivity());
			retval = inflater.inflate(R.layout.snippet_socialmedia_gridview_menu_list_item, null);
		}
			ImageView menuItemIcon =  (ImageView) retval.findViewById(R.id.socialmedia_grid_item_image);
			menuItemIcon.setScaleType(ScaleType.CENTER_INSIDE);
			// The drawable and the image_loader_key tag are cleared before loading, so a recycled
			// cell shows no stale icon while the new one loads.
			menuItemIcon.setImageDrawable(null);
			menuItemIcon.setTag(R.id.image_loader_key, null);
			// The image URL comes from the image content id, and the content version is passed
			// alongside it.
			imageLoader.displayImage(menuItemIcon,InitializationApi.getInstance().getMediaImageUrlFromToken(e.getImageContent().getId()),e.getImageContent().getVersion(),ConsumerAccountContext.getInstance().getSessionToken());
			
			
			retval.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					// The element is looked up again at tap time by the position captured when
					// the row was bound.
					Element e = (Element) getItem(position);
					String moduleId = e.getNavModuleId();
					String url=e.getUrl();
					// A URL takes priority over the navigation module id, so an element that has
					// both opens the URL.
					if(url!=null){
						// contains matches "mailto:" anywhere in the URL. split(":")[1] keeps the
						// text between the first and second colon, so "mailto:abc" passes "abc"
						// and "mailto:abc:def" passes only "abc".
						if(url.contains("mailto:")){
							new LaunchEmailAction(url.split(":")[1]).run(controller.getActivity(), controller);
				
							return;
						}else{
			        		Intent refreshIntent = new Intent(controller.getActivity(),RalravoWebActivityBase.class);
			        		refreshIntent.putExtra(RalravoWebActivityBase.URL,e.getUrl());
			        		controller.getActivity().startActivity(refreshIntent);
						}
					}else{
						// When an element has neither a URL nor a module id, the tap does nothing.
						if(e.getNavModuleId()!=null){
							final String navigationModuleId = moduleId;
							final Module module = ApplicationContext.getInstance().getModuleFromId(navigationModuleId);
							if(moduleId != null && ApplicationContext.getInstance().isUnAuthorizedModule(moduleId)){
								// The sign-in dialog is built and shown on the parent activity's
								// UI thread, so the controller's activity must have a non-null
								// parent here.
								controller.getActivity().getParent().runOnUiThread(new Runnable(){
									public void run(){
										AlertDialog alertDialog = new AlertDialog.Builder(controller.getActivity().getParent()).create();
										alertDialog.setMessage("Only signed-in user can access this content.");
										alertDialog.setTitle("Sign In Required");
										alertDialog.setButton("Close", new DialogInterface.OnClickListener() {
			
									        public void onClick(DialogInterface dialog, int which) {
									        	dialog.dismiss();
									             return;
									    } }) ;
										
										// The second button dismisses the dialog and opens
										// Login_New_Activity with forModuleAccess set to true.
										alertDialog.setButton2("Registration", new DialogInterface.OnClickListener() {
			
									    public void onClick(DialogInterface dialog, int which) {
								        	dialog.dismiss();
								        	Intent accIntent = new Intent(controller.getActivity(),Login_New_Activity.class);
								        	accIntent.putExtra("forModuleAccess", true);
								        	controller.getActivity().startActivity(accIntent);
									    }
									});
									alertDialog.show();
								}});
							}else{
								// The module id is mapped to a name through getIdNameMap and then
								// to an activity class. A configured class takes priority over the
								// module's children or web content.
								Class clazz = ModuleActivityConfig.getModuleActivityClassMap().get(ApplicationContext.getInstance().getIdNameMap().get(e.getNavModuleId()));
								if(clazz!=null){
									new ElementLaunchActivityAction(clazz,false,module).run(controller.getActivity(),controller);
								}else{
									// A module with children opens its child list. Otherwise, a
									// module with web content opens it when the network is
									// available, or shows the no-network dialog. A module with
									// neither does nothing.
									if(module.getChildren().size()>0){
										new LaunchModuleActivityAction(module).run(controller.getActivity(), controller);
									}else if(module.getWeb()!=null){
										if(AppSettings.getInstance().isNetworkAvailable(controller.getActivity())){
											Web web=module.getWeb();
											String type = web.getContentType();
											// ICAL and RSS content goes to WebContentActivity with
											// a URL resolved from the endpoint token and the
											// module id. Every other content type goes to
											// RalravoWebActivityBase.
											if(type.equals("ICAL") || type.equals("RSS")){
												 Intent refreshIntent = new Intent(controller.getActivity(),WebContentActivity.class);
												 refreshIntent.putExtra("URL", InitializationApi.getInstance().getWebUrlFromToken(module.getWeb().getEndpoint()));
												 refreshIntent.putExtra("MODULE_ID", module.getId());
												 controller.getActivity().startActivity(refreshIntent);
											}else{
												Intent refreshIntent = new Intent(controller.getActivity(),RalravoWebActivityBase.class);
												String webUrl = null;
												// EXTERNAL endpoints are used directly. INTERNAL
												// ones are resolved from the token and sent with the
												// session token. Any other type falls back to the
												// raw endpoint.
												if(web.getType().equals("EXTERNAL")){
													webUrl = web.getEndpoint();
												}else if(web.getType().equals("INTERNAL")){
													webUrl = InitializationApi.getInstance().getWebUrlFromToken(web.getEndpoint());
													refreshIntent.putExtra(RalravoWebActivityBase.TOKEN, ConsumerAccountContext.getInstance().getSessionToken());
												}else{
													webUrl = web.getEndpoint();
												}							         		
												refreshIntent.putExtra(RalravoWebActivityBase.URL,webUrl);
												refreshIntent.putExtra(RalravoWebActivityBase.LABEL, module.getTitle());
									        	controller.getActivity().startActivity(refreshIntent);
											  }
									      }else{	    	
											 UIUtils.NetworkMessageDialog(controller.getActivity(), R.string.noNetworkTitleText, R.string.noNetworkMessageText).show();
										  }
									}
								}
								
							}
							
							
						}
					}
				}
			});
		
		return retval;
	}
	

	/**
	 * This returns the constructor's list itself, so changes the caller makes to it show up on the
	 * next getCount or getView.
	 */
	private List<Element> getData() {
		
		return elements;
	}

	public boolean isEmpty() {
		return getCount()==0;
	}
}
