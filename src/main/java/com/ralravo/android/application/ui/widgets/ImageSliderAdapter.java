/*
 * Shows a list of Element objects as ViewPager pages and turns a tap on a page into navigation.
 * Each page is newly inflated and shows the element's image, loaded through ImageLoader with the
 * session token, plus its label when one is set. A tap first checks the network. An element with a
 * URL opens an email action or a web screen. An element with a navigation module id either gets a
 * sign-in or permission dialog, or opens the module's screen: its mapped activity class, its child
 * list, its web content, or an activity chosen by its type. The controller supplies the Activity
 * and is passed to every launch action, and the adapter saves no paging state.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.action.ElementLaunchActivityAction;
import com.ralravo.android.application.gaf.action.LaunchEmailAction;
import com.ralravo.android.application.gaf.config.ModuleActivityConfig;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.application.ui.action.LaunchBusinessUnitActivityAction;
import com.ralravo.android.application.ui.action.LaunchCatalogActivityAction;
import com.ralravo.android.application.ui.action.LaunchModuleActivityAction;
import com.ralravo.android.application.ui.activity.RalravoWebActivityBase;
import com.ralravo.android.application.ui.activity.BusinessUnitsActivity;
import com.ralravo.android.application.ui.activity.CatalogsActivity;
import com.ralravo.android.application.ui.activity.FormActivity;
import com.ralravo.android.application.ui.activity.HomeActivity;
import com.ralravo.android.application.ui.activity.HtmlActivity;
import com.ralravo.android.application.ui.activity.ImageSliderActivity;
import com.ralravo.android.application.ui.activity.Login_New_Activity;
import com.ralravo.android.application.ui.activity.SocialMediaActivity;
import com.ralravo.android.application.ui.activity.WebContentActivity;
import com.ralravo.android.application.ui.controller.ImageSliderController;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.model.Element;
import com.sybetix.android.database.model.Page;
import com.sybetix.android.database.model.Web;

import java.util.List;

/**
 * PagerAdapter that uses the inflated page view itself as the key object for each position.
 */
public class ImageSliderAdapter extends PagerAdapter{

    /**
     * The backing list is held by reference, not copied, so getCount and getItem always read the
     * caller's current list.
     */
    private List<Element> elements;
    
    /**
     * Supplies the Activity used for image loading, inflation, network checks and actions, and is
     * passed on to each launch action.
     */
    private ImageSliderController  controller;
    /**
     * One loader is shared by all pages and is built once from the controller's activity.
     */
    private ImageLoader imageLoader ;
    /**
     * controller must be non-null because the constructor calls getActivity on it right away.
     */
    public ImageSliderAdapter(final List<Element> elements,ImageSliderController controller) {
        this.controller = controller;
        this.elements = elements;
        imageLoader = new ImageLoader(controller.getActivity());
    }
    
    /**
     * object is the view returned by instantiateItem, so casting it to View and removing it from
     * the pager undoes the addView done there.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * No batched work is started in startUpdate, so nothing needs finishing here.
     */
    @Override
    public void finishUpdate(View container) {
    }

    /**
     * One page per element, so an empty list shows no pages.
     */
    @Override
    public int getCount() {
        return elements.size();
    }

    private List<Element> getData(){
        return elements;
    }

    /**
     * Returns the element as Object, which callers cast back to Element; a position outside the
     * list throws IndexOutOfBoundsException.
     */
    public Object getItem(int index){
        return getData().get(index);
    }

    /**
     * Builds the page for position, adds it to the pager, wires its click handling and returns the
     * view as the page key.
     */
    @Override
    public Object instantiateItem(View view, final int position) {


        // The pager's context is cast to Activity because it is later used to start activities and
        // to find a parent for dialogs.
        final  Activity activity =  (Activity) view.getContext();
        View imageLayout = UIUtils.inflate(R.layout.snippet_home_imagepager, controller);
        imageLayout.setClickable(true);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image_home);
        // FIT_XY stretches the image to fill both dimensions and does not keep its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        final Element element = (Element) getItem(position);
        // With no label the text view keeps its inflated text; this causes no stale labels because
        // each page gets a fresh layout.
        if(element.getLabel() != null){
            TextView textView = (TextView) imageLayout.findViewById(R.id.imageLabelView);
            textView.setText(element.getLabel());
        }
        
       // The image content id is turned into a URL by InitializationApi, and the version and
       // current session token go along with it; getImageContent must be non-null here.
       imageLoader.displayImage(imageView, InitializationApi.getInstance().getMediaImageUrlFromToken(element.getImageContent().getId()),element.getImageContent().getVersion(), ConsumerAccountContext.getInstance().getSessionToken());

        ((ViewPager) view).addView(imageLayout, 0);
        // The listener is set on the inner scrollable layout, not on imageLayout, so only taps
        // that reach that child start navigation.
        imageLayout.findViewById(R.id.scrollable_layout).setOnClickListener(new View.OnClickListener() {
            // The deprecation suppression covers the AlertDialog setButton and setButton2 calls in
            // the dialogs below.
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View view) {

                // The network check runs before every branch, so nothing is launched while
                // offline; the user only sees the offline message.
                if(!AppSettings.getInstance().isNetworkAvailable(controller.getActivity()))
                {
                    OffLineUtils.showOfflineMessage(controller.getActivity());
                    return;
                }

                // The element is looked up again by the captured position when the tap happens, so
                // it reflects the list contents at tap time.
                Element element = (Element) getItem(position);
                String url = element.getUrl();

                // A URL takes precedence: an element with both a URL and a module id always
                // follows the URL.
                if(url != null)
                {
                    if(url.contains("mailto:")) {
                        LaunchEmailAction  act =  new LaunchEmailAction(url.split(":")[1]);
                        act.run(controller.getActivity(), controller);
                    }else{
                    // Every other URL opens in the web activity with only the URL extra, with no
                    // token and no label.
                    Intent modIntent = new Intent(activity,RalravoWebActivityBase.class);
                    modIntent.putExtra(RalravoWebActivityBase.URL, element.getUrl());
                    activity.startActivity(modIntent);
                    }
                }
                else if(element.getNavModuleId() != null)
                {
                    String moduleId = element.getNavModuleId();
                    // The module is looked up by id, and getEnabled is called on the result right
                    // away; a disabled module makes the tap do nothing.
                    final com.sybetix.android.database.model.Module module = ApplicationContext.getInstance().getModuleFromId(moduleId);
                    if(module.getEnabled()){
                        if(moduleId != null)
                        {
                        // The restricted check runs before the hidden check, so a module in both
                        // sets gets the sign-in dialog.
                        if(ApplicationContext.getInstance().isUnAuthorizedModule(moduleId))
                        {

                            // The dialog is posted to the UI thread of the parent activity when
                            // there is one, and otherwise of the activity itself.
                            getContext(activity).runOnUiThread(new Runnable(){
                                public void run(){
                                     
                                     // A signed-in user gets only a Cancel button. A signed-out
                                     // user also gets a Sign In button that leads to the login
                                     // screen.
                                     if(ConsumerAccountContext.getInstance().isAuthendicated()){
                                     android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getContext(activity)).create();
                                           alertDialog.setMessage("Only signed-in user can access this content.");
                                           alertDialog.setTitle("Sign In Required");
                                           alertDialog.setButton("Cancel", new android.content.DialogInterface.OnClickListener() {
                                               @Override
                                               public void onClick(android.content.DialogInterface dialog, int which) {
                                                 dialog.dismiss();
                                                   
                                               }

                                           });
                                           alertDialog.show();
                                     }else{
                                         
                                         android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getContext(activity)).create();
                                         alertDialog.setMessage("Only signed-in user can access this content.");
                                         alertDialog.setTitle("Sign In Required");
                                         alertDialog.setButton2("Cancel", new android.content.DialogInterface.OnClickListener() {
                                             @Override
                                             public void onClick(android.content.DialogInterface dialog, int which) {
                                               dialog.dismiss();

                                             }

                                         });

                                         alertDialog.setButton("Sign In", new android.content.DialogInterface.OnClickListener() {
                                             @Override
                                             public void onClick(android.content.DialogInterface dialog, int which) {
                                                 dialog.dismiss();
                                                 // Before the login screen starts, the module is
                                                 // stored in ApplicationContext and the intent
                                                 // carries forModuleAccess set to true.
                                                 ApplicationContext.getInstance().setRestrictedModuleToBeLaunched(module);
                                                 Intent intent = new Intent(activity, Login_New_Activity.class) ;
                                                 intent.putExtra("forModuleAccess",true);
                                                 activity.startActivity(intent);

                                             }

                                         });
                                         alertDialog.show();
                                     }
                                }

                            });
                        }
                        else if(ApplicationContext.getInstance().isHiddenModule(moduleId))
                        {
                            // Hidden modules show the permission message directly, without posting
                            // to the UI thread. The title and buttons depend on the sign-in state
                            // in the same way as for restricted modules.
                            if(ConsumerAccountContext.getInstance().isAuthendicated()){
                                android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getContext(activity)).create();
                                alertDialog.setMessage("You do not have permission to access this feature.");
                                alertDialog.setTitle(R.string.userNotAuthorized);
                                alertDialog.setButton("Cancel", new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(android.content.DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }

                                });
                                alertDialog.show();
                            }else{
                                // getContext is applied twice here, so the dialog may be built on
                                // the activity's grandparent, not only its parent.
                                android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getContext(getContext(controller.getActivity()))).create();
                                alertDialog.setMessage("You do not have permission to access this feature.");
                                alertDialog.setTitle(R.string.signInRequest);
                                alertDialog.setButton2("Cancel", new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(android.content.DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }

                                });

                                alertDialog.setButton("Sign In", new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(android.content.DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Same hand-off as for restricted modules: the module is
                                        // recorded, then login opens with the forModuleAccess
                                        // flag.
                                        ApplicationContext.getInstance().setRestrictedModuleToBeLaunched(module);
                                        Intent intent = new Intent(activity, Login_New_Activity.class) ;
                                        intent.putExtra("forModuleAccess",true);
                                        activity.startActivity(intent);

                                    }

                                });
                                alertDialog.show();
                            }
                            
                        }
                        else
                        {
                            // Two lookups: the module id maps to a name through getIdNameMap, and
                            // the name maps to an activity class. A mapped class wins over
                            // children, web content and type.
                            Class act = ModuleActivityConfig.getModuleActivityClassMap().get(ApplicationContext.getInstance().getIdNameMap().get(moduleId));
                            if(act != null)
                            {
                                ElementLaunchActivityAction action = new ElementLaunchActivityAction(act,false ,module);
                                action.run(controller.getActivity(), controller);
                            }
                            else if(module.getChildren().size()>0)
                            {
                                new LaunchModuleActivityAction(module).run(controller.getActivity(), controller);
                            }
                            else if(module.getWeb() != null)
                            {
                                // Checks the network again, using the captured activity, before
                                // any web content is opened.
                                if(!AppSettings.getInstance().isNetworkAvailable(activity))
                                {
                                    OffLineUtils.showOfflineMessage(activity);
                                    return;
                                }

                                Web web = module.getWeb();
                                String webUrl = "";
                                String auth_token = null;
                                // contentType is compared with equals, so it must be non-null for
                                // a module with web content.
                                String contentType = web.getContentType();

                                // ICAL and RSS content skips the EXTERNAL and INTERNAL handling.
                                // It opens WebContentActivity with the token-resolved URL and the
                                // module id, and then returns.
                                if(contentType.equals("ICAL")||contentType.equals("RSS") )
                                {
                                    Intent modIntent = new Intent(activity,WebContentActivity.class);
                                    modIntent.putExtra("URL", InitializationApi.getInstance().getWebUrlFromToken(module.getWeb().getEndpoint()));
                                    modIntent.putExtra("MODULE_ID", (module).getId());
                                    activity.startActivity(modIntent);
                                    return;
                                }

                                // An EXTERNAL endpoint is used as-is with no token. An INTERNAL
                                // endpoint is resolved through InitializationApi and gets the
                                // session token. Any other type is treated like EXTERNAL.
                                if(web.getType().equals("EXTERNAL"))
                                {
                                    webUrl = web.getEndpoint();
                                }
                                else if(web.getType().equals("INTERNAL"))
                                {
                                    webUrl = InitializationApi.getInstance().getWebUrlFromToken(web.getEndpoint());
                                    auth_token = ConsumerAccountContext.getInstance().getSessionToken();
                                }
                                else{
                                    webUrl = web.getEndpoint();
                                }
                                // TOKEN is null unless the web type was INTERNAL, and the module
                                // title is passed as the screen label.
                                Intent modIntent = new Intent(activity,RalravoWebActivityBase.class);
                                modIntent.putExtra(RalravoWebActivityBase.URL, webUrl);
                                modIntent.putExtra(RalravoWebActivityBase.TOKEN, auth_token);
                                modIntent.putExtra(RalravoWebActivityBase.LABEL, module.getTitle());
                                activity.startActivity(modIntent);
                             }else{
                                boolean display = false;
                                Intent modIntent = null;
                                // The module type chooses the activity; a type that matches none
                                // of the names below makes the tap do nothing.
                                String modType = module.getType();

                                // CATALOG and BUSINESS_UNIT have their own action classes, while
                                // the other types use ElementLaunchActivityAction with a fixed
                                // activity class.
                                if (modType.equals("CATALOG"))
                                {
                                LaunchCatalogActivityAction action = new LaunchCatalogActivityAction(CatalogsActivity.class,false ,module);
                                action.run(controller.getActivity(), controller);
                            }
                            else if (modType.equals("BUSINESS_UNIT")){
                                LaunchBusinessUnitActivityAction action = new LaunchBusinessUnitActivityAction(BusinessUnitsActivity.class,false ,module);
                                action.run(controller.getActivity(), controller);
                            }
                            else if(modType.equals("FORM"))
                            {
                                ElementLaunchActivityAction action = new ElementLaunchActivityAction(FormActivity.class,false ,module);
                                action.run(controller.getActivity(), controller);
                            }
                            else if(modType.equals("LOCATIONS"))
                            {
                                ElementLaunchActivityAction action = new ElementLaunchActivityAction(com.ralravo.android.application.ui.activity.StoreFinderActivity.class,false ,module);
                                action.run(activity, controller);
                            }
                            else if(modType.equals("ARS"))
                            {
                                ElementLaunchActivityAction action = new ElementLaunchActivityAction(com.ralravo.android.application.ui.activity.ATOMActivity.class,false ,module);
                                action.run(activity, controller);
                            }
                            else if(modType.equals("DOCUMENT"))
                            {
                                ElementLaunchActivityAction  action =  new ElementLaunchActivityAction(com.ralravo.android.application.ui.activity.DocumentGroupActivity.class, false, module);
                                action.run(controller.getActivity(), controller);
                            }
                            else if(modType.equals("DOCUMENT_CONDITIONAL"))
                            {
                                ElementLaunchActivityAction  action =  new ElementLaunchActivityAction(com.ralravo.android.application.ui.activity.DocumentGroupActivity.class, false, module);
                                action.run(controller.getActivity(), controller);
                            }
                            else if(modType.equals("ARS"))
                            {
                                ElementLaunchActivityAction action = new ElementLaunchActivityAction(com.ralravo.android.application.ui.activity.ATOMActivity.class,false ,module);
                                action.run(activity, controller);
                            }
                            else if(modType.equals("CONTACTS"))
                            {
                                ElementLaunchActivityAction  action =  new ElementLaunchActivityAction(com.ralravo.android.application.ui.activity.ContactsSearchActivity.class, false, module);
                                action.run(controller.getActivity(), controller);

                            }
                            else if(modType.equals("CUSTOM"))
                            {


                                // For CUSTOM the first page's template decides, compared ignoring
                                // case: NAVIGATION_SLIDER opens HomeActivity, IMAGE_LIST opens
                                // SocialMediaActivity, and anything else, including no pages at
                                // all, opens HtmlActivity.
                                if(module.getPages().size() > 0 && module.getPages().get(0).getTemplate().equalsIgnoreCase("NAVIGATION_SLIDER")){
                                    ElementLaunchActivityAction action = new ElementLaunchActivityAction(HomeActivity.class,false ,module);
                                    action.run(controller.getActivity(), controller);
                                }else if(module.getPages().size() > 0 && module.getPages().get(0).getTemplate().equalsIgnoreCase("IMAGE_LIST")){
                                    ElementLaunchActivityAction  action =  new ElementLaunchActivityAction(SocialMediaActivity.class, false, module);
                                    action.run(controller.getActivity(), controller);

                                }else{
                                ElementLaunchActivityAction  action =  new ElementLaunchActivityAction(HtmlActivity.class, false, module);
                                action.run(controller.getActivity(), controller);
                                }
                            }
                            else if(modType.equals("IMAGE_SLIDER"))
                            {
                                ElementLaunchActivityAction  action =  new ElementLaunchActivityAction(ImageSliderActivity.class, false, module);
                                action.run(controller.getActivity(), controller);
                            }

                            if(display == true)
                            {
                                Bundle bundle = new Bundle();
                                bundle.putString("MODULE_ID",module.getId());
                                modIntent.putExtras(bundle);
                                controller.getActivity().startActivity(modIntent);
                            }
                         }
                                                        
                        }
                            
                        }
                    }
                }
            }
        });
        // The returned layout is the key that isViewFromObject and destroyItem receive later.
        return imageLayout;
    }


    /**
     * Plain equality works because the key object is the page view itself.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null means the pager has nothing to pass back to restoreState, which matches its
     * empty body.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    
    /**
     * Returns the parent activity when act is embedded in one, and otherwise act itself; an
     * activity with no parent gets back its own reference.
     */
    private Activity getContext(Activity act){
        if(act.getParent() != null){
            return act.getParent();
        }
       return act;
    }

}
