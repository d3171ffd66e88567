/*
 * Renders a module's first page as an auto-scrolling image pager with a row of circular
 * radio-button indicators, plus an HTML description when the page has one. Each rebindFieldsToUI
 * reloads the module, sets the title, resolves the body text colour, and maps the page's objects
 * by type into idObjMap. The slider is then built from the CONTENT_SLIDER object and the
 * description from the HTML object. Auto-scrolling uses a Timer whose task posts page changes to
 * the UI thread and stops itself once the activity or its parent is finishing. Indicator colours
 * come from the body text colour: checked buttons use it fully, unchecked ones use it with half
 * the alpha.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.action.FetchModuleAction;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.widgets.RalravoWebView;
import com.ralravo.android.application.ui.widgets.HomeImagePagerAdapter;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.RalravoActivityGroup;
import com.ralravo.android.core.util.WebUtils;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Element;
import com.sybetix.android.database.model.Obj;
import com.sybetix.android.database.model.Page;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows a module's content slider with page indicators and an optional HTML description.
 */
public class ImageSliderController extends RalravoControllerBase
{

    /**
     * Object type values used as keys into idObjMap to find the slider and description objects.
     */
    private static final String              CONTENT_SLIDER = "CONTENT_SLIDER";
    private static final String              HTML           = "HTML";
    /**
     * Assigned only when a slider is built; the page-change listener reads it to check the
     * matching button.
     */
    private RadioGroup indicator;
    private Page                             page;
    private List<Obj>                        objects        = new ArrayList<Obj>();
    //Can be used to identify various objects on the page
    private Map<String, Obj>                 idObjMap       = new HashMap<String, Obj>();
    /**
     * Both set in initialize; controller is this instance and is handed to the pager adapter.
     */
    private Activity                         activity;
    private ImageSliderController            controller;
    /**
     * Created at most once per controller; while it is non-null, later calls to
     * initilizeAutoScrolling do nothing.
     */
    private Timer scrollTimer;
    private TimerTask scrollerSchedule;
    /**
     * Colour string later parsed with Color.parseColor for the indicator buttons.
     */
    private String bodyTextColor;
    /**
     * Overwritten by each createColorButtonDrawable call with the unchecked indicator colour.
     */
    private int lighterColor;


    @Override
    protected IModel createModel()
    {
        return SessionContext.getInstance();
    }


    @Override
    public void initialize(Activity activity, Bundle savedInstanceState)
    {
        super.initialize(activity, savedInstanceState);
        controller = this;
        this.activity = activity;


        // Any module already held is replaced by the one named in the MODULE_ID extra.
        String id = activity.getIntent().getExtras().getString("MODULE_ID");
        module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(id);
    }

    @Override
    public void engage()
    {
        if (module == null || !ApplicationContext.getInstance().isUnAuthorizedModule(module.getId()))
        {
            super.engage();

            if (actionBar1 != null && module != null && navigationMode.equalsIgnoreCase("TAB"))
            {
                actionBar1.setTitle(module.getTitle());
            }
        }
    }

    @Override
    public void rebindFieldsToUI()
    {

        if (module == null || !ApplicationContext.getInstance().isUnAuthorizedModule(module.getId()))
        {
            if (module != null)
            {
                module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId());
            }

            // The base rebind runs after the reload, so it sees the fresh module.
            super.rebindFieldsToUI();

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



            if (ApplicationContext.getInstance().getApplication() == null)
            {
                // Without an application, indicators use the CoreSettings text colour instead of
                // the global style's.
                bodyTextColor = CoreSettings.BODY_TEXT_COLOR;
            }
            else
            {

                bodyTextColor = ApplicationContext.getInstance().getApplication().getGlobalStyle().getBodyTextColor();
            }
            // getPage keeps the previous page when the module has no pages, so the earlier content
            // stays mapped.
            page = getPage();

            // When no page is found, idObjMap is not cleared and keeps the objects from the last
            // rebind, or stays empty on the first.
            if (page != null)
            {
                /**
                 * Map the page objects by type
                 */
                populateObjects();
            }

            final ViewPager pager = (ViewPager) getActivity().findViewById(R.id.content_slider);
            Obj menusObj = idObjMap.get(CONTENT_SLIDER);
            Obj htmlObj = idObjMap.get(HTML);


            // The slider and its indicators are built only when a CONTENT_SLIDER object with an
            // element list exists.
            if (menusObj != null && menusObj.getElements() != null)
            {
                /**
                 * Adding the content slider
                 */
                HomeImagePagerAdapter homePagerAdapter = new HomeImagePagerAdapter(menusObj.getElements(), controller);
                pager.setAdapter(homePagerAdapter);

                // The pager takes the full width and a third of the display height, for example
                // 640 pixels on a display 1920 pixels tall, pinned to the top.
                FrameLayout.LayoutParams gravityParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getActivity().getWindowManager().getDefaultDisplay().getHeight() / 3);
                gravityParams.gravity = Gravity.TOP;
                pager.setLayoutParams(gravityParams);
                // Pages advance every 3600 ms. Because the timer is created only once, the page
                // count captured on the first rebind keeps driving the wrap-around.
                initilizeAutoScrolling(pager, menusObj.getElements().size(), 3600);


                pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
                {

                    @Override
                    public void onPageSelected(int position)
                    {
                        // Checks the button matching the new page; because all buttons sit in one
                        // RadioGroup, the previously checked one is unchecked automatically.
                        if (indicator.getChildAt(position) != null)
                        {
                            ((RadioButton) indicator.getChildAt(position)).setChecked(true);
                        }

                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2)
                    {

                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0)
                    {

                    }
                });

                // One indicator button is created for each page the adapter reports.
                int totalCount = pager.getAdapter().getCount();

                if (indicator != null)
                {
                    // Clears the buttons from the previous rebind so repeated rebinds do not
                    // append duplicates; on the first call indicator is still null.
                    indicator.removeAllViews();
                }

                // Set the Layout Parameters for the Buttons here as we won't be using any other button on our layout
                android.widget.RadioGroup.LayoutParams params = new android.widget.RadioGroup.LayoutParams(20, 20); // The actual height and width can be different
                params.setMargins(10, 0, 10, 0); // Separating the radio buttons so they don't touch each other
                indicator = (RadioGroup) getActivity().findViewById(R.id.circleIndicator);

                // Parsed once here and passed to each button as its checked colour.
                int color = Color.parseColor(bodyTextColor);

                RadioButton[] rb = new RadioButton[totalCount];
                for (int i = 0; i < totalCount; i++)
                {
                    rb[i] = new RadioButton(getActivity());
                    rb[i].setLayoutParams(params);
                    // be sure you set your own drawable and apply it here. Otherwise it will show default holo style
                    rb[i].setButtonDrawable(createColorButtonDrawable(color));
                    indicator.addView(rb[i]);
                }

            }

            // The description view is made visible whenever the HTML object has elements, even if
            // the HTML turns out to be empty.
            if (htmlObj != null && htmlObj.getElements().size() > 0)
            {
                /**
                 * Initializing the HTML View
                 */
                RalravoWebView descView = (RalravoWebView) getActivity().findViewById(R.id.description);
                descView.setVisibility(View.VISIBLE);
                //The list will have just one element with html data
                List<Element> elements = htmlObj.getElements();
                // A null or empty HTML string leaves the visible view without loaded content.
                if (elements.size() > 0 && elements.get(0).getHtml() != null && !elements.get(0).getHtml().equals(""))
                {
                    descView.setLabel(elements.get(0).getLabel());
                    String htmlWrapper;
                    if (ApplicationContext.getInstance().getApplication() == null)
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

                            // The linkified HTML fills the {{content}} placeholder and is
                            // percent-encoded, with URLEncoder's '+' for spaces rewritten as %20,
                            // so "a b" becomes "a%20b".
                            descView.loadData(URLEncoder.encode(htmlWrapper.replace("{{content}}", WebUtils.linkifyHtml(elements.get(0).getHtml())), "utf-8").replaceAll("\\+", "%20"), "text/html; charset=utf-8", "UTF-8");
                        }
                        catch (UnsupportedEncodingException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        // With no wrapper the linkified HTML is loaded without percent-encoding.
                        descView.loadData(WebUtils.linkifyHtml(elements.get(0).getHtml()).toString(), "text/html; charset=utf-8", "UTF-8");
                    }
                }
            }





        }
    }


    /**
     * All the scroller logic is provided here instead of inside the adapter.
     * Advances the pager every delay milliseconds, wrapping back to the first page.
     * @param pager the pager to scroll
     * @param size the number of pages
     * @param delay the delay between page changes in milliseconds
     */
    public void initilizeAutoScrolling(final ViewPager pager, final int size, int delay)
    {
        // Later calls return without rescheduling, even with a different pager or size.
        if (scrollTimer == null)
        {
            scrollTimer = new Timer();
            final Runnable timerTask = new Runnable()
            {

                @Override
                public void run()
                {
                    // Wraps to the start; with size 4, index 3 goes to 0 and any other index moves
                    // forward by one.
                    if (pager.getCurrentItem() == size - 1)
                    {
                        pager.setCurrentItem(0);
                    }
                    else
                    {
                        pager.setCurrentItem(pager.getCurrentItem() + 1);
                    }
                }

            };
            // Cancels any earlier task before a new one replaces it.
            if (scrollerSchedule != null)
            {
                scrollerSchedule.cancel();
                scrollerSchedule = null;
            }
            scrollerSchedule = new TimerTask()
            {

                @Override
                public void run()
                {
                    // Runs on the timer's background thread. If the activity or its parent, such
                    // as a tab group, is finishing, it cancels both the task and the timer.
                    Activity act = getActivity();
                    if (act.isFinishing() || (act.getParent() != null && act.getParent().isFinishing()))
                    {
                        // The screen is closing, so the timer thread ends here.
                        cancel();
                        scrollTimer.cancel();
                        return;
                    }
                    // setCurrentItem changes views, so the page change is posted to the UI thread.
                    act.runOnUiThread(timerTask);
                }

            };
            // The first change happens after one delay, then repeats every delay milliseconds.
            scrollTimer.schedule(scrollerSchedule, delay, delay);
        }
    }



    /**
     * Returns the module's first page and stores it in the page field; with no module or no pages,
     * the earlier value of the field is returned.
     */
    private Page getPage()
    {
        if (module != null && module.getPages().size() > 0)
        {
            page = module.getPages().get(0);
        }

        return page;
    }

    /**
     * Rebuilds the map keyed by object type; when several objects share a type, the last one in
     * page order wins.
     */
    private void populateObjects()
    {
        idObjMap.clear();
        objects = page.getObjects();
        for (Obj obj : objects)
        {
            idObjMap.put(obj.getType(), obj);
        }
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
        rebindFieldsToUI(); //fallback
    }


    @Override
    public void handlePermission(int requestCode, String[] permissions, int[] grantResults)
    {

    }
    
    
    /**
     * The checked state draws a full-colour oval with a black oval inset 8 pixels on each side
     * over it. The unchecked state draws a lighter oval with a white inset oval over it.
     */
    private Drawable createColorButtonDrawable(int color) {
        
        
        // BUTTON DRAWABLE
        ShapeDrawable center = new ShapeDrawable();
        center.setShape(new OvalShape());
        center.getPaint().setColor(color);

       // The lighter colour is derived from bodyTextColor rather than from the color argument; the
       // two are equal only because the caller parses the same string.
       lighterColor = lighter(Color.parseColor(bodyTextColor),0.5f);
        
       ShapeDrawable unselCenter = new ShapeDrawable();
       unselCenter.setShape(new OvalShape());
       unselCenter.getPaint().setColor(lighterColor);

       ShapeDrawable selBorder = new ShapeDrawable();
       selBorder.setShape(new OvalShape());
       selBorder.getPaint().setColor(Color.BLACK);

       ShapeDrawable unselBorder = new ShapeDrawable();
       unselBorder.setShape(new OvalShape());
       unselBorder.getPaint().setColor(Color.WHITE);
        
        // BUTTON
        LayerDrawable sel = new LayerDrawable(new Drawable[]{center, selBorder});
        // Layer 1 is drawn over layer 0, so the inset oval covers the centre and only a ring of
        // the layer 0 colour shows around it.
        sel.setLayerInset(1, 8, 8, 8, 8); // Inset the border layer by 8 on every side

        LayerDrawable unsel = new LayerDrawable(new Drawable[]{unselCenter, unselBorder});
        unsel.setLayerInset(1, 8, 8, 8, 8);

        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_checked}, sel);
        // A negative attribute matches the not-checked state, so every button state falls into one
        // of these two entries.
        states.addState(new int[] {-android.R.attr.state_checked}, unsel);

        return states;
    }


    // scales the alpha channel by the given factor, keeping the colour channels
    public static int lighter(int color, float factor) {
        // For example, 0xFF336699 with factor 0.5 gives alpha (int)(255 * 0.5) = 127, producing
        // 0x7F336699. A negative factor is clamped to alpha 0.
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(Math.max((int) (alpha * factor), 0), red, green, blue);
    }
    
    

}
