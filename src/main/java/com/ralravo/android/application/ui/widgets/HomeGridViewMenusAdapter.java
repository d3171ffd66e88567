/*
 * Backs a home-screen grid in which each Element is shown as an image cell, and a tap on the cell
 * routes to an email action, a web screen or a module's screen. getView reuses or inflates a cell
 * and loads the element's image through one ImageLoader, passing the session token. It then
 * installs a click listener that does the routing. The listener reads only the element's url and
 * navigation module id, and looks the module up in the ApplicationContext singleton. The
 * controller supplies the activity used for inflating, launching and showing dialogs. For
 * restricted modules, the listener stores the module in ApplicationContext before opening the
 * login screen.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.action.ElementLaunchActivityAction;
import com.ralravo.android.application.gaf.action.LaunchEmailAction;
import com.ralravo.android.application.gaf.config.ModuleActivityConfig;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.application.ui.action.LaunchModuleActivityAction;
import com.ralravo.android.application.ui.activity.ATOMActivity;
import com.ralravo.android.application.ui.activity.RalravoWebActivityBase;
import com.ralravo.android.application.ui.activity.BusinessUnitsActivity;
import com.ralravo.android.application.ui.activity.CatalogsActivity;
import com.ralravo.android.application.ui.activity.ContactsSearchActivity;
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
import com.sybetix.android.database.model.Element;
import com.sybetix.android.database.model.Page;
import com.sybetix.android.database.model.Web;

import java.util.List;

public class HomeGridViewMenusAdapter extends BaseAdapter {

	/**
	 * Held by reference as passed in; a null list is treated as empty by getCount.
	 */
	private List<Element> elements;
	private IController controller;
	/**
	 * One loader per adapter, built from the controller's activity, so the controller must already
	 * have an activity at construction.
	 */
	private ImageLoader imageLoader;

	public HomeGridViewMenusAdapter(List<Element> elements, IController controller) {
		this.controller = controller;
		this.elements = elements;
		imageLoader = new ImageLoader(controller.getActivity());
	}

	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}

	private List<Element> getData() {
		return elements;
	}

	@Override
	public int getCount() {
		// A null list yields 0, which also makes isEmpty true; getItem does no null check of its
		// own.
		return getData() == null ? 0 : getData().size();
	}

	@Override
	public Object getItem(int i) {
		return getData().get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is the position itself, so ids shift whenever the list order changes.
		return i;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {

		Element element = (Element) getItem(position);;

		LayoutInflater vi = (LayoutInflater) controller.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);		

		// A cell is inflated only when none is given; a recycled cell gets this element's image
		// and click listener again below.
		if( v == null ) {
			v = new View(controller.getActivity());
			v = vi.inflate(R.layout.snippet_home_gridview_menu_list_item, null);
		}
			// The drawable and the tag stored under image_loader_key are cleared first, so a
			// reused cell keeps nothing from the element it showed before while the new image
			// loads.
			ImageView imageView = (ImageView) v.findViewById(R.id.grid_item_image);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setImageDrawable(null);
			imageView.setTag(R.id.image_loader_key, null);
			// The image URL is built from the image content's id, and the content's version and
			// the current session token go with it; this requires every element to have image
			// content.
			imageLoader.displayImage(imageView, InitializationApi.getInstance().getMediaImageUrlFromToken(element.getImageContent().getId()), element.getImageContent().getVersion(), ConsumerAccountContext.getInstance().getSessionToken());
			
			v.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The element is fetched again at click time from the position captured when
					// the cell was bound.
					Element el = (Element) getItem(position);
					String url = el.getUrl();
					// A url takes priority: the navigation module id is looked at only when the
					// url is null.
					if(url != null) {
						if(url.contains("mailto:")) {
							new LaunchEmailAction(url.split(":")[1]).run(controller.getActivity(), controller);
						}
						else {
							// Any url without "mailto:" opens in the web activity with only the
							// URL extra; no session token is attached here.
							Intent intent = new Intent(controller.getActivity(), RalravoWebActivityBase.class);
							intent.putExtra(RalravoWebActivityBase.URL, el.getUrl());
							controller.getActivity().startActivity(intent);
						}

					}
					else if(el.getNavModuleId() != null ) {
						String moduleId = el.getNavModuleId();
						// getEnabled is called on the looked-up module directly, and a disabled
						// module makes the tap do nothing.
						final com.sybetix.android.database.model.Module module = ApplicationContext.getInstance().getModuleFromId(moduleId);
						if(module.getEnabled()) {
							if (moduleId != null) {
								// The unauthorized check runs before the hidden check, so a module
								// that is both gets the sign-in dialog.
								if (ApplicationContext.getInstance().isUnAuthorizedModule(moduleId)) {
									// this module is restricted for logged in user only.
									getContext(controller.getActivity()).runOnUiThread(new Runnable(){
										public void run() {
											// A signed-in user who still can't open the module
											// gets only a Cancel button; a guest also gets Sign
											// In.
											if (ConsumerAccountContext.getInstance().isAuthendicated()) {
												AlertDialog alertDialog = new AlertDialog.Builder(
														getContext(controller.getActivity())).create();
												alertDialog
												.setMessage("Only signed-in user can access this content." );
												alertDialog.setTitle("Sign In Required");												
												alertDialog.setButton("Cancel",
														new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int which) {												
														dialog.dismiss();
													}
												});
												alertDialog.show();
											} else {
												AlertDialog alertDialog = new AlertDialog.Builder(
														getContext(controller.getActivity())).create();
												alertDialog
												.setMessage("Only signed-in user can access this content.");
												alertDialog.setTitle("Sign In Required");
												alertDialog.setButton2("Cancel",
														new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int which) {
														dialog.dismiss();
													}
												});
												alertDialog.setButton("Sign In",
														new DialogInterface.OnClickListener() {

													public void onClick(DialogInterface dialog, int which) {																	

														dialog.dismiss();
														// The module is stored in ApplicationContext before
														// the login screen starts, and the intent carries
														// forModuleAccess true.
														ApplicationContext.getInstance()
														.setRestrictedModuleToBeLaunched(module);														
														Intent signIn = new Intent(controller.getActivity(),
																Login_New_Activity.class);
														signIn.putExtra("forModuleAccess", true);
														controller.getActivity().startActivity(signIn);
													}
												});
												alertDialog.show();
											}	
										}
									});
								}else if (ApplicationContext.getInstance().isHiddenModule(moduleId)) {								
									// Hidden modules get the same two dialog shapes as above, but
									// the dialog is shown directly instead of through
									// runOnUiThread, and the title comes from string resources.
									if (ConsumerAccountContext.getInstance().isAuthendicated()) {
										AlertDialog alertDialog = new AlertDialog.Builder(
												getContext(controller.getActivity())).create();
										alertDialog
										.setMessage("You do not have permission to access this feature.");
										alertDialog.setTitle(R.string.userNotAuthorized);										
										alertDialog.setButton("Cancel",
												new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {												
												dialog.dismiss();
											}
										});
										alertDialog.show();
									} else {
										AlertDialog alertDialog = new AlertDialog.Builder(
												getContext(getContext(controller.getActivity()))).create();
										alertDialog
										.setMessage("You do not have permission to access this feature.");
										alertDialog.setTitle(R.string.signInRequest);
										alertDialog.setButton2("Cancel",
												new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										});
										alertDialog.setButton("Sign In",
												new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {																	

												dialog.dismiss();
												ApplicationContext.getInstance()
												.setRestrictedModuleToBeLaunched(module);														
												Intent signIn = new Intent(controller.getActivity(),
														Login_New_Activity.class);
												signIn.putExtra("forModuleAccess", true);
												controller.getActivity().startActivity(signIn);
											}
										});
										alertDialog.show();
									}

								}else{
									// The id is first mapped to a name through getIdNameMap, and
									// that name to an activity class. A match here wins over the
									// children, web and type checks below.
									Class menuClass = ModuleActivityConfig.getModuleActivityClassMap().get(ApplicationContext.getInstance().getIdNameMap().get(el.getNavModuleId()));
									if (menuClass != null) {
										android.app.Activity base = controller.getActivity();
										new ElementLaunchActivityAction(menuClass,
												false, module).run(base, controller);
									} else {

										android.app.Activity base = controller.getActivity();
										// The fallbacks go in a fixed order: a module with
										// children opens as a module list, then a web module is
										// handled, and only after that is the module type used.
										if (module.getChildren().size() > 0) {
											new LaunchModuleActivityAction(
													module).run(base, controller);
										} else if(module.getWeb() != null){
											// When the network is unavailable, only the offline
											// message is shown and nothing is launched.
											if (!AppSettings.getInstance().isNetworkAvailable(controller.getActivity())){							
												OffLineUtils.showOfflineMessage(controller.getActivity());										
											} else {
												Web web = module.getWeb();
												String cType = web.getContentType();
												// Calendar and RSS feeds go to WebContentActivity
												// with the token-resolved endpoint and the module
												// id.
												if(cType.equals("ICAL") || cType.equals("RSS") ){

													Intent intent = new Intent(controller.getActivity(), WebContentActivity.class);
													intent.putExtra("URL", InitializationApi.getInstance().getWebUrlFromToken(module.getWeb().getEndpoint()));

													intent.putExtra("MODULE_ID",module.getId());
													controller.getActivity().startActivity(intent);														
												}
												else {

													Intent intent = new Intent(controller.getActivity(), RalravoWebActivityBase.class);
													String u;
													// EXTERNAL endpoints are used as given. INTERNAL
													// endpoints are resolved through the token API and
													// also get the session token. Any other type falls
													// back to the raw endpoint.
													if(web.getType().equals("EXTERNAL")) {
														u = web.getEndpoint();
													} 
													else if(web.getType().equals("INTERNAL")) {
														u = InitializationApi.getInstance().getWebUrlFromToken(web.getEndpoint());
														intent.putExtra(RalravoWebActivityBase.TOKEN, ConsumerAccountContext.getInstance().getSessionToken());
													}
													else {
														u = web.getEndpoint();
													}
													intent.putExtra(RalravoWebActivityBase.URL, u);
													controller.getActivity().startActivity(intent);

												}
											}
										} else {


											// CATALOG, BUSINESS_UNIT, FORM, LOCATIONS and CONTACTS
											// only pick an intent, which is started at the end
											// with MODULE_ID. ARS, CUSTOM and IMAGE_SLIDER launch
											// at once and leave intent null. Any other type
											// launches nothing.
											Intent intent = null;
											String type = module.getType();

											if (type.equals("CATALOG")) {
												intent = new Intent(controller.getActivity(), CatalogsActivity.class);
											} else if (type.equals("BUSINESS_UNIT")) {

												intent = new Intent(controller.getActivity(), BusinessUnitsActivity.class);
											} else if (type.equals("FORM")) {
												intent = new Intent(controller.getActivity(), FormActivity.class);
											} else if (type.equals("LOCATIONS")) {
												intent = new Intent(controller.getActivity(), StoreFinderActivity.class);
											} 
											else if (type.equals("ARS")) {
												new ElementLaunchActivityAction(ATOMActivity.class, false, module).run(controller.getActivity(), controller);

											}
											else if(type.equals("CONTACTS")) {
												intent = new Intent(controller.getActivity(), ContactsSearchActivity.class);
											}
											else if (type.equals("CUSTOM")){
												// CUSTOM modules choose their screen by the first
												// page's template, compared without regard to case.
												// With no pages or any other template, they fall
												// through to HtmlActivity.
												if (module.getPages().size() > 0 && module.getPages().get(0).getTemplate().equalsIgnoreCase("NAVIGATION_SLIDER")){
													new ElementLaunchActivityAction(HomeActivity.class, false, module).run(controller.getActivity(), controller);
												}
												else if (module.getPages().size() > 0 && module.getPages().get(0).getTemplate().equalsIgnoreCase("IMAGE_LIST")){
													new ElementLaunchActivityAction(SocialMediaActivity.class, false, module).run(controller.getActivity(), controller);
												}
												else{
													new ElementLaunchActivityAction(HtmlActivity.class, false, module).run(controller.getActivity(), controller);
												}
											}
											else if (type.equals("IMAGE_SLIDER")){
												new ElementLaunchActivityAction(ImageSliderActivity.class, false, module).run(controller.getActivity(), controller);
											}

											// Only the intent-based types reach here with a
											// non-null intent; they get the module id in a Bundle.
											if (intent != null) {
												Bundle bundle = new Bundle();
												bundle.putString("MODULE_ID", module.getId());
												intent.putExtras(bundle);
												controller.getActivity().startActivity(intent);
											}
										}
									}
								}
							}
						}
					}
				}
			});

		return v;
	}

	// An activity embedded in a parent (e.g. a tab host) must show dialogs through its parent.
	private Activity getContext(Activity base) {
		// Only the immediate parent is used; the chain of parents is not walked further.
		if(base.getParent() != null){
			return base.getParent();
		}
		return base;
	}

}
