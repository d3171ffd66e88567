/*
 * Shows a horizontally paged set of home-screen elements, each page an image with an optional
 * label, and turns a tap on a page into navigation. instantiateItem builds each page from the
 * element at that position. It reloads the element from the local database by id to get the label
 * and image content, then hands the image fetch to ImageLoader. The tap handler checks the network
 * first. It then opens a URL, composes an email, or resolves the element's navigation module and
 * either shows an access dialog or starts an activity chosen by the module's configured class,
 * children, web content or type. The page views themselves are the keys ViewPager tracks, so
 * destroyItem and isViewFromObject work on those views directly.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.ralravo.android.application.ui.activity.ATOMActivity;
import com.ralravo.android.application.ui.activity.RalravoWebActivityBase;
import com.ralravo.android.application.ui.activity.BusinessUnitsActivity;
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
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Element;
import com.sybetix.android.database.model.Module;
import com.sybetix.android.database.model.Page;
import com.sybetix.android.database.model.Web;

import java.util.List;

/**
 * PagerAdapter backed by a list of Element records; beyond the views that ViewPager holds, it
 * keeps no per-page state.
 */
public class HomeImagePagerAdapter extends PagerAdapter {

    /**
     * Stored as passed, not copied, so the page count and each tap read whatever this list holds
     * at call time.
     */
    private List<Element> elements;
    /**
     * Supplies the activity used for inflation, image loading, launch actions and most intents and
     * dialogs.
     */
    private IController controller;
    private ImageLoader imageLoader;

    public HomeImagePagerAdapter(List<Element> elements, IController controller) {
        this.controller = controller;
        this.elements = elements;
        // One loader serves every page and is bound to the controller's activity.
        imageLoader = new ImageLoader(controller.getActivity());
    }


    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);

    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        // The page count is the list size; pages are added or dropped when the list changes and
        // the pager is told to refresh.
        return elements.size();
    }


    private List<Element> getData() {
        return elements;
    }


    /**
     * Lookup used by both instantiateItem and the click listener; a position outside the list
     * throws IndexOutOfBoundsException.
     */
    public Object getItem(int index) {
        return getData().get(index);
    }

    @Override
    public Object instantiateItem(View view, final int position) {
        // The container's context is cast to Activity and kept for the intents and dialogs built
        // in the click handler.
        final Activity activity = (Activity) view.getContext();
        View imageLayout = UIUtils.inflate(R.layout.snippet_home_imagepager, controller);

        imageLayout.setClickable(true);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image_home);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        Element element = (Element) getItem(position);

        // The list entry supplies only its id; the label and image content come from the copy
        // stored in the database. When no stored copy exists, the layout is neither filled nor
        // added to the pager, but it still gets the click listener and is still returned.
        Element localelement = DatabaseContext.getInstance().getDaoSession().getElementDao().load(element.getId());

        if (localelement != null) {

            // Without a label, the layout's default text stays in place.
            if (localelement.getLabel() != null) {
                TextView labelView = (TextView) imageLayout.findViewById(R.id.imageLabelView);
                labelView.setText(localelement.getLabel());
            }

            // The image URL is built from the image content id, and the content version and
            // current session token go to the loader with it. The layout is then added to the
            // pager at index 0.
            imageLoader
                    .displayImage(
                            imageView,
                            InitializationApi.getInstance().getMediaImageUrlFromToken(
                                    localelement.getImageContent().getId()),
                            localelement.getImageContent().getVersion(),
                            ConsumerAccountContext.getInstance().getSessionToken());
            ((ViewPager) view).addView(imageLayout, 0);
        }

        // Each tap re-reads the element for the captured position, so it acts on the list as it is
        // at click time, not as it was when the page was built.
        imageLayout.findViewById(R.id.scrollable_layout).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // When offline, the tap only shows the offline message; no URL or module handling
                // runs.
                if (!AppSettings.getInstance().isNetworkAvailable(controller.getActivity())) {
                    OffLineUtils.showOfflineMessage(controller.getActivity());
                    return;
                }
                Element element = (Element) getItem(position);
                // The URL comes from the in-memory list element, not from the database copy used
                // for display.
                String url = element.getUrl();

                // A URL takes precedence over a navigation module id; an element with neither
                // ignores the tap.
                if (url != null) {

                    if (url.contains("mailto:")) {
                        // Splitting on every colon and taking the second piece gives "abc" for
                        // "mailto:abc" and "b" for "a:b:c".
                        LaunchEmailAction emailAction = new LaunchEmailAction(url.split(":")[1]);
                        emailAction.run(controller.getActivity(), controller);
                    } else {

                        // Any URL without mailto opens unchanged in the web activity.
                        Intent intent = new Intent(activity, RalravoWebActivityBase.class);
                        intent.putExtra(RalravoWebActivityBase.URL, element.getUrl());

                        activity.startActivity(intent);
                    }
                } else if (element.getNavModuleId() != null) {

                    String moduleId = element.getNavModuleId();
                    // The module is resolved from the shared application context by its id.
                    final Module module = ApplicationContext.getInstance().getModuleFromId(moduleId);

                    // A disabled module ignores the tap without any message.
                    if (module.getEnabled() == false) {
                        return;
                    }

                    if (moduleId != null) {

                        // Module is unauthorized, only signed in user can
                        // access
                        if (ApplicationContext.getInstance().isUnAuthorizedModule(moduleId)) {
                            // The dialog is posted through runOnUiThread on the parent activity
                            // when there is one, otherwise on the container's activity.
                            getContext(activity).runOnUiThread(new Runnable() {
                                        public void run() {
                                            // A signed-in user gets a notice with only a Cancel
                                            // button; a guest gets both Cancel and Sign In.
                                            if (ConsumerAccountContext.getInstance().isAuthendicated()) {
                                                AlertDialog alertDialog = new AlertDialog.Builder(activity)
                                                        .create();
                                                alertDialog
                                                        .setMessage("Only signed-in user can access this content.");
                                                alertDialog.setTitle("Sign In Required");
                                                alertDialog.setButton(
                                                        "Cancel",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                alertDialog.show();
                                            } else {

                                                AlertDialog alertDialog = new AlertDialog.Builder(
                                                        getContext(activity)).create();
                                                alertDialog
                                                        .setMessage("Only signed-in user can access this content.");
                                                alertDialog.setTitle("Sign In Required");
                                                // setButton2 fills the dialog's negative button slot
                                                // and setButton fills the positive one, so Cancel
                                                // and Sign In show as the two choices.
                                                alertDialog.setButton2(
                                                        "Cancel",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });

                                                alertDialog.setButton(
                                                        "Sign In",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                                dialog.dismiss();
                                                                // The module is stored on the shared application
                                                                // context before the login activity starts, and the
                                                                // intent carries forModuleAccess set to true.
                                                                ApplicationContext
                                                                        .getInstance()
                                                                        .setRestrictedModuleToBeLaunched(module);
                                                                Intent intent = new Intent(activity,
                                                                        Login_New_Activity.class);
                                                                intent.putExtra(
                                                                        "forModuleAccess",
                                                                        true);
                                                                activity.startActivity(intent);
                                                            }
                                                        });

                                                alertDialog.show();
                                            }
                                        }
                                    });

                        } else if (ApplicationContext.getInstance().isHiddenModule(moduleId)) {
                            // Hidden modules get the same two dialog shapes with a permission
                            // message and titles from string resources, shown directly instead of
                            // through runOnUiThread.
                            if (ConsumerAccountContext.getInstance().isAuthendicated()) {
                                AlertDialog alertDialog = new AlertDialog.Builder(getContext(activity))
                                        .create();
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

                                alertDialog.setButton("Sign In", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                ApplicationContext.getInstance()
                                                        .setRestrictedModuleToBeLaunched(module);
                                                Intent intent = new Intent(activity,
                                                        Login_New_Activity.class);
                                                intent.putExtra(
                                                        "forModuleAccess",
                                                        true);
                                                activity.startActivity(intent);
                                            }
                                        });

                                alertDialog.show();
                            }
                        } else {
                            // The module id is mapped to a name through the application's id-name
                            // map, and that name to an activity class. A configured class wins
                            // over children, web content and type. If no class is found, a module
                            // with children opens as a module list; otherwise web content is
                            // checked, then the module type.
                            Class act = ModuleActivityConfig.getModuleActivityClassMap().get(
                                    ApplicationContext.getInstance().getIdNameMap().get(moduleId));
                            if (act != null) {
                                ElementLaunchActivityAction elementAction = new ElementLaunchActivityAction(
                                        act, false, module);
                                elementAction.run(controller.getActivity(), controller);
                            } else if (module.getChildren().size() > 0) {
                                LaunchModuleActivityAction action = new LaunchModuleActivityAction(module);
                                action.run(controller.getActivity(), controller);
                            } else {
                                if (module.getWeb() != null) {

                                    // The network is checked again here, just before web content
                                    // opens.
                                    if (!AppSettings.getInstance().isNetworkAvailable(activity)) {
                                        OffLineUtils.showOfflineMessage(activity);
                                        return;
                                    }
                                    Web web = module.getWeb();
                                    String type = web.getContentType();
                                    String webUrl = null, token = null;
                                    // ICAL and RSS content goes to WebContentActivity with the
                                    // endpoint resolved into a URL and the module id attached. All
                                    // other content types open in the web activity with the module
                                    // title as its label.
                                    if (!type.equals("ICAL") && !type.equals("RSS")) {
                                        // EXTERNAL and unknown web types use the endpoint as-is
                                        // with a null token. INTERNAL resolves the endpoint
                                        // through InitializationApi and attaches the session
                                        // token.
                                        if (web.getType().equals("EXTERNAL")) {
                                            webUrl = web.getEndpoint();
                                        } else if (web.getType().equals("INTERNAL")) {
                                            webUrl = InitializationApi.getInstance().getWebUrlFromToken(
                                                    web.getEndpoint());
                                            token = ConsumerAccountContext.getInstance().getSessionToken();
                                        } else {
                                            webUrl = web.getEndpoint();
                                        }
                                        Intent intent = new Intent(activity, RalravoWebActivityBase.class);
                                        intent.putExtra(RalravoWebActivityBase.URL, webUrl);
                                        intent.putExtra(RalravoWebActivityBase.TOKEN, token);
                                        intent.putExtra(RalravoWebActivityBase.LABEL, module.getTitle());
                                        activity.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(activity, WebContentActivity.class);
                                        intent.putExtra("URL", InitializationApi.getInstance()
                                                .getWebUrlFromToken(module.getWeb().getEndpoint()));
                                        intent.putExtra("MODULE_ID", module.getId());
                                        activity.startActivity(intent);
                                    }
                                } else {
                                    Intent modIntent = null;
                                    boolean flag = false;
                                    // Without web content, the module type picks the activity, and
                                    // each activity is started through an action that carries the
                                    // module. A type not listed below starts nothing.
                                    String type = module.getType();

                                    if (type.equals("CATALOG")) {
                                        LaunchCatalogActivityAction catalogAction = new LaunchCatalogActivityAction(
                                                CatalogsActivity.class, false, module);
                                        catalogAction.run(controller.getActivity(), controller);

                                    } else if (type.equals("BUSINESS_UNIT")) {
                                        LaunchBusinessUnitActivityAction businessUnitAction = new LaunchBusinessUnitActivityAction(
                                                BusinessUnitsActivity.class, false, module);
                                        businessUnitAction.run(controller.getActivity(), controller);
                                    } else if (type.equals("FORM")) {
                                        ElementLaunchActivityAction elementAction = new ElementLaunchActivityAction(
                                                FormActivity.class, false, module);
                                        elementAction.run(controller.getActivity(), controller);
                                    } else if (type.equals("LOCATIONS")) {
                                        ElementLaunchActivityAction elementAction = new ElementLaunchActivityAction(
                                                StoreFinderActivity.class, false, module);
                                        // LOCATIONS and ARS pass the container's activity to the
                                        // action; the other types pass the controller's activity.
                                        elementAction.run(activity, controller);
                                    } else if (type.equals("ARS")) {

                                        ElementLaunchActivityAction elementAction = new ElementLaunchActivityAction(
                                                ATOMActivity.class, false, module);
                                        elementAction.run(activity, controller);
                                    } else if (type.equals("DOCUMENT")) {

                                        ElementLaunchActivityAction elementAction = new ElementLaunchActivityAction(
                                                DocumentGroupActivity.class, false, module);
                                        elementAction.run(controller.getActivity(), controller);
                                    } else if (type.equals("DOCUMENT_CONDITIONAL")) {

                                        // DOCUMENT_CONDITIONAL opens the same activity as
                                        // DOCUMENT.
                                        ElementLaunchActivityAction elementAction = new ElementLaunchActivityAction(
                                                DocumentGroupActivity.class, false, module);
                                        elementAction.run(controller.getActivity(), controller);
                                    } else if (type.equals("CONTACTS")) {

                                        ElementLaunchActivityAction elementAction = new ElementLaunchActivityAction(
                                                ContactsSearchActivity.class, false, module);
                                        elementAction.run(controller.getActivity(), controller);
                                    } else if (type.equals("CUSTOM")) {

                                        // CUSTOM modules choose by the first page's template,
                                        // compared case-insensitively: NAVIGATION_SLIDER opens
                                        // HomeActivity, IMAGE_LIST opens SocialMediaActivity, and
                                        // anything else opens HtmlActivity. A module with no pages
                                        // also opens HtmlActivity, and the size check keeps get(0)
                                        // from throwing.
                                        if (module.getPages().size() > 0
                                                && module.getPages().get(0).getTemplate()
                                                        .equalsIgnoreCase("NAVIGATION_SLIDER")) {

                                            ElementLaunchActivityAction elementAction = new ElementLaunchActivityAction(
                                                    HomeActivity.class, false, module);

                                            elementAction.run(controller.getActivity(), controller);
                                        } else if (module.getPages().size() > 0
                                                && module.getPages().get(0).getTemplate()
                                                        .equalsIgnoreCase("IMAGE_LIST")) {
                                            ElementLaunchActivityAction elementAction = new ElementLaunchActivityAction(
                                                    SocialMediaActivity.class, false, module);
                                            elementAction.run(controller.getActivity(), controller);
                                        } else {
                                            ElementLaunchActivityAction elementAction = new ElementLaunchActivityAction(
                                                    HtmlActivity.class, false, module);
                                            elementAction.run(controller.getActivity(), controller);
                                        }
                                    } else if (type.equals("IMAGE_SLIDER")) {
                                        ElementLaunchActivityAction elementAction = new ElementLaunchActivityAction(
                                                ImageSliderActivity.class, false, module);
                                        elementAction.run(controller.getActivity(), controller);
                                    }
                                    if (flag) {
                                        Bundle modBundle = new Bundle();
                                        modBundle.putString("MODULE_ID", module.getId());
                                        modIntent.putExtras(modBundle);
                                        controller.getActivity().startActivity(modIntent);
                                    }
                                }
                            }
                        }
                    }
                }

            }


        });

        return imageLayout;
    }

    /**
     * Returns the activity that embeds act when act runs as a child activity, otherwise act
     * itself; dialogs are built on the result.
     */
    private Activity getContext(Activity act) {
        Activity parent = act.getParent();
        if (parent != null)
            return parent;
        return act;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
