/*
 * Loads a module from the local database using the MODULE_ID intent extra and renders the HTML of
 * its first element in a web view, over a background image or solid colour. Modules flagged as
 * unauthorized skip engaging and rebinding entirely. initialize picks the module, then each
 * rebindFieldsToUI reloads it from the DAO, updates the action bar title and calls initilizeModule
 * to choose the background and load the HTML. Background and wrapper settings come from the
 * application's global style, or from CoreSettings when there is no application. fetchData runs
 * FetchModuleAction on the inherited module field, while fetchAllData only re-renders what is
 * already stored.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.action.FetchModuleAction;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.widgets.RalravoWebView;
import com.ralravo.android.application.ui.widgets.ImageLoader;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.RalravoActivityGroup;
import com.ralravo.android.core.util.WebUtils;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Application;
import com.sybetix.android.database.model.Element;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.Obj;
import com.sybetix.android.database.model.Page;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HtmlController extends RalravoControllerBase
{

    @Override
    protected IModel createModel()
    {
        // Every controller here shares the SessionContext singleton as its model.
        return SessionContext.getInstance();
    }


    @Override
    public void initialize(Activity activity, Bundle savedInstanceState)
    {
        super.initialize(activity, savedInstanceState);
        // Keeps a module that is already set and only looks it up from the intent extras when the
        // field is still null.
        if (module == null)
        {
            module = getSelectedModule();
        }


    }

    @Override
    public void engage()
    {
        // A null module counts as allowed; only a module whose id is flagged unauthorized skips
        // the base engage and the title update.
        if (module == null || !ApplicationContext.getInstance().isUnAuthorizedModule(module.getId()))
        {
            super.engage();

            if (actionBar1 != null && module != null && navigationMode.equalsIgnoreCase("TAB"))
                actionBar1.setTitle(module.getTitle());
        }
    }

    @Override
    public void rebindFieldsToUI()
    {
        if (module == null || !ApplicationContext.getInstance().isUnAuthorizedModule(module.getId()))
        {
            // Reloading by id makes the screen show what the database holds now rather than the
            // instance loaded when the controller started.
            if (module != null)
                module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId());
            if (actionBar1 != null && module != null)
            {
                if (navigationMode.equalsIgnoreCase("TAB"))
                {
                    // only the activity currently shown in the tab group sets the title
                    RalravoActivityGroup group = (RalravoActivityGroup) DashboardActivity.getINSTANCE().getCurrentActivity();
                    Activity cact = getActivity();
                    if (group != null)
                    {
                        Activity act = group.getLocalActivityManager().getCurrentActivity();
                        if (cact == act)
                        {
                            actionBar1.setTitle(module.getTitle());
                        }
                    }
                }
                else
                {
                    actionBar1.setTitle(module.getTitle());
                }
            }

            // Runs on every allowed rebind, so the web view content and background are rebuilt
            // each time.
            initilizeModule();
        }

    }

    @Override
    public void disengage()
    {
        super.disengage();
    }

    private void initilizeModule()
    {

        if (module != null)
        {
            String srcContent = "";
            // Only the first element of the first object of the first page is shown; a module with
            // no pages, objects or elements shows empty content.
            if (module.getPages().size() > 0 && module.getPages().get(0).getObjects().size() > 0
                    && module.getPages().get(0).getObjects().get(0).getElements().size() > 0)
            {
                srcContent = module.getPages().get(0).getObjects().get(0).getElements().get(0).getHtml();
            }
            RalravoWebView rootView = (RalravoWebView) getActivity().findViewById(R.id.htmlView);

            // A null HTML string renders as empty content and leaves the label unset, while any
            // non-null string, even an empty one, sets the label to the module title.
            if (srcContent == null)
                srcContent = "";
            else
            {
                rootView.setLabel(module.getTitle());
            }

            ImageView bg = (ImageView) getActivity().findViewById(R.id.ivWebViewBG);


            Application application = ApplicationContext.getInstance().getApplication();

            // Background image precedence is the module's own body background, then the global
            // style's, and a solid colour only when neither exists.
            ImageContent content = null;
            if (getModule() != null && ((com.sybetix.android.database.model.Module) getModule()).getBodyBackgroundContent() != null)
            {
                content = ((com.sybetix.android.database.model.Module) getModule()).getBodyBackgroundContent();
            }
            else
            {
                if (application != null && application.getGlobalStyle().getBodyBackgroundContent() != null)
                {
                    content = application.getGlobalStyle().getBodyBackgroundContent();
                }
            }
            if (content != null)
            {
                // The web view is made fully transparent so the image view behind it shows
                // through.
                rootView.setBackgroundColor(0x00000000);
                bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                long imageId = content.getId();
                int version = content.getVersion();

                // The URL comes from the image id; the content version and the consumer session
                // token are passed to the loader with it.
                new ImageLoader(getActivity()).displayImage(bg, InitializationApi.getInstance().getMediaImageUrlFromToken(imageId), version, ConsumerAccountContext.getInstance().getSessionToken());
            }
            else
            {
                String color;
                // Without an application the colour falls back to CoreSettings; otherwise the
                // global style's body colour string is parsed.
                if (application == null)
                {
                    color = CoreSettings.BODY_BG_COLOR;
                }
                else
                {

                    color = ApplicationContext.getInstance().getApplication().getGlobalStyle().getBodyBackgroundColor();
                }
                rootView.setBackgroundColor(Color.parseColor(color));
            }


            String htmlWrapper;
            if (application == null)
            {
                htmlWrapper = CoreSettings.HTML_WRAPPER;
            }
            else
            {
                htmlWrapper = ApplicationContext.getInstance().getApplication().getGlobalStyle().getHtmlWrapper();
            }
            if (htmlWrapper != null)
            {
                try
                {
                    // The content is linkified and placed at the {{content}} placeholder, then
                    // percent-encoded. URLEncoder turns spaces into '+', so each '+' is rewritten
                    // as %20; for example "a b" becomes "a+b" and then "a%20b", while a literal
                    // '+' was already encoded as %2B and is untouched.
                    rootView.loadData(URLEncoder.encode(htmlWrapper.replace("{{content}}", WebUtils.linkifyHtml(srcContent)), "utf-8").replaceAll("\\+", "%20"), "text/html; charset=utf-8", "UTF-8");
                }
                catch (UnsupportedEncodingException e)
                {
                    // If encoding fails the web view keeps whatever it showed before.
                    e.printStackTrace();
                }
            }
            else
            {
                // With no wrapper the linkified HTML is passed as is, without percent-encoding.
                rootView.loadData(WebUtils.linkifyHtml(srcContent).toString(), "text/html; charset=utf-8", "UTF-8");
            }
        }
    }

    private com.sybetix.android.database.model.Module getSelectedModule()
    {
        // With no extras the method returns null and the screen shows nothing until a module is
        // set.
        Bundle b = getActivity().getIntent().getExtras();
        com.sybetix.android.database.model.Module module = null;
        if (b != null)
        {
            String id = b.getString("MODULE_ID");
            module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(id);
        }

        return module;
    }

    @Override
    public Object getModule()
    {
        return this.module;
    }


    @Override
    public void fetchData()
    {
        if (module != null)
        {
            new FetchModuleAction(module).run(this, this);
        }
    }


    @Override
    public void fetchAllData()
    {
        // Nothing is requested from the network here; the screen is re-rendered from local data.
        rebindFieldsToUI(); //fallback
    }


    @Override
    public void handlePermission(int requestCode, String[] permissions, int[] grantResults)
    {

    }

}
