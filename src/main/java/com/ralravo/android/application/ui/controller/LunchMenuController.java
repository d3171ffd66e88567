/*
 * Lists the lunch menu for one day and lets the user step that day back or forward. initialize
 * takes the starting date from SessionContext (today when absent), writes it into the date label
 * and binds the prev and next buttons to SetDateAction. rebindFieldsToUI reloads the
 * "catalog-lunch-menu" module, sets the action-bar title and builds a fresh LunchMenuListAdapter
 * for selectedDate. SetDateAction shifts selectedDate by one day, relabels it and rebuilds the
 * list the same way, and fetchData starts a FetchCatalogsAction for the module's catalog order.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.action.FetchCatalogsAction;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.widgets.LunchMenuListAdapter;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.RalravoActivityGroup;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.CatalogOrder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LunchMenuController extends RalravoControllerBase {

    /**
     * Replaced by a new adapter on every list build; each adapter is given this controller and the
     * date it was built for.
     */
    private LunchMenuListAdapter lunchMenuListAdapter;
    /**
     * The day whose menu is listed, shared by initialize, SetDateAction and the adapter
     * constructor; set to today whenever it would otherwise be null.
     */
    private Date selectedDate;
    private static final int ACTION_PREVIOUS=0;
    private static final int ACTION_NEXT=1;
    private String catalogId;
    /**
     * Renders abbreviated weekday, full month name, two-digit day and four-digit year; Locale.US
     * keeps English names whatever the device locale.
     */
    private SimpleDateFormat pattern = new SimpleDateFormat("EE MMMM dd, yyyy", Locale.US);

    @Override
    protected IModel createModel() {
        return SessionContext.getInstance();
    }

    @Override
    public void initialize(Activity activity, Bundle savedInstanceState) {
        super.initialize(activity, savedInstanceState);
        module = ApplicationContext.getInstance().getModuleFromName("catalog-lunch-menu");
        // A date kept in the session restores the previously chosen day across controller
        // instances; otherwise today is used.
        selectedDate = SessionContext.getInstance().getSelectedDate();
        if(selectedDate==null)
            selectedDate=new Date();
        TextView todaysDateTextView = (TextView) activity.findViewById(R.id.todaysDateTextView);
        todaysDateTextView.setText(pattern.format(selectedDate));
        registerViewAction(R.id.nextButton,new SetDateAction(ACTION_NEXT));
        registerViewAction(R.id.prevButton,new SetDateAction(ACTION_PREVIOUS));
        // Holds the "ID" intent extra, null when the launching intent has none.
        catalogId = getCatalogId();
    }

    private ListView getLunchMenuListView() {
        return (ListView) getActivity().findViewById(R.id.lunchMenuListView);
    }

    @Override
    public void engage() {
        module = ApplicationContext.getInstance().getModuleFromName("catalog-lunch-menu");
        // A null module counts as allowed; a mapped module marked unauthorized skips the base
        // engage and the title.
        if(module == null || !ApplicationContext.getInstance().isUnAuthorizedModule(module.getId())) {
            super.engage();
            // Here the title is set only in TAB navigation; rebindFieldsToUI also sets it in other
            // modes.
            if(module!=null && actionBar1!=null && navigationMode.equalsIgnoreCase("TAB"))
                actionBar1.setTitle(module.getTitle());
        }
    }

    @Override
    public void rebindFieldsToUI() {
        if(module == null || !ApplicationContext.getInstance().isUnAuthorizedModule(module.getId())) {
            if (module != null) {
                    module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId());

            }
            super.rebindFieldsToUI();
            if(module!=null && actionBar1!=null) {
                if (navigationMode.equalsIgnoreCase("TAB")) {
                    // In TAB mode the title is set only when this controller's activity is the
                    // current child of the dashboard's activity group, so a hidden tab does not
                    // change it.
                    RalravoActivityGroup group = (RalravoActivityGroup) DashboardActivity.getINSTANCE().getCurrentActivity();
                    Activity cact = getActivity();
                    if (group != null) {
                        Activity act = group.getLocalActivityManager().getCurrentActivity();
                        if (cact == act) {
                            actionBar1.setTitle(module.getTitle());
                        }
                    }
                } else {
                    actionBar1.setTitle(module.getTitle());
                }
            }
            if(selectedDate==null)
                selectedDate = new Date();
            // The list is rebuilt on every rebind, so data loaded since the last bind is shown.
            initializeList();
        }
    }

    private void initializeList() {
        lunchMenuListAdapter = new LunchMenuListAdapter(this, selectedDate);
        ListView listView = getLunchMenuListView();
        listView.setAdapter(lunchMenuListAdapter);
        // The ListView shows android.R.id.empty in its place whenever the adapter has no rows.
        listView.setEmptyView(getActivity().findViewById(android.R.id.empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Item taps are accepted but do nothing.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }

    /**
     * Bound to the prev and next buttons: ACTION_PREVIOUS moves back one day and any other mode
     * moves forward one day.
     */
    public class SetDateAction implements IAction {
        private int mode;
        public SetDateAction(int mode){
            this.mode=mode;

        }
        @Override
        public void run(Object sender, IController controller) {

            final ProgressBar spinner = (ProgressBar) getActivity().findViewById(R.id.loading_menus);


            // Handler() binds to the calling thread's Looper, so both posted runnables run later,
            // in posting order, after this run has returned and the list has been rebuilt.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    spinner.setVisibility(View.VISIBLE);
                    getLunchMenuListView().setVisibility(View.GONE);
                }
            });
            if(mode==ACTION_PREVIOUS){
               // Passing -1 goes back one day; Calendar rolls over, so the first day of a month
               // becomes the last day of the month before.
               selectedDate = getPrevDay(selectedDate,-1);
            } else {
                selectedDate = getNextDay(selectedDate,1);
            }
            setDate(controller.getActivity(), selectedDate);
            initializeList();

            handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    spinner.setVisibility(View.GONE);
                    getLunchMenuListView().setVisibility(View.VISIBLE);
                }
            });

        }
    }

    /**
     * Adds days to the day-of-year field; Calendar carries into month and year, so 31 December
     * plus 1 gives 1 January of the next year. The clone leaves origDay unchanged.
     */
    public Date getNextDay(Date dateSelf, int days) {
        Calendar origDay = Calendar.getInstance();
        origDay.setTime(dateSelf);
        Calendar nextDay = (Calendar) origDay.clone();
        nextDay.add(Calendar.DAY_OF_YEAR, days);
        return nextDay.getTime();
    }

    public void setDate(Activity activity, Date date) {
        TextView todaysDateTextView = (TextView) activity.findViewById(R.id.todaysDateTextView);
        todaysDateTextView.setText(pattern.format(selectedDate));
    }
    /**
     * Same arithmetic as getNextDay; the sign of days alone sets the direction, so callers pass a
     * negative count to go back.
     */
    public Date getPrevDay(Date dateSelf, int days) {
        Calendar origDay = Calendar.getInstance();
        origDay.setTime(dateSelf);
        Calendar nextDay = (Calendar) origDay.clone();
        nextDay.add(Calendar.DAY_OF_YEAR, days);
        return nextDay.getTime();
    }

    public Date getSelectedDay() {
        return selectedDate;
    }

    private String getCatalogId() {
        // Stores the extra in the field as well as returning it.
        catalogId = getActivity().getIntent().getStringExtra("ID");
        return catalogId;
    }
    @Override
    public Object getModule() {
        return module;
    }

    private CatalogOrder getOrder() {
        // Null when no module is mapped; for a mapped module the result of getCatalog() is
        // dereferenced directly.
        return module == null ? null : module.getCatalog().getCatalogOrder();
    }


    @Override
    public void fetchData() {
            // Fetches "LUNCH_MENU" catalogs with this controller as both sender and controller,
            // passing the module and its catalog order, both null when no module is mapped.
            new FetchCatalogsAction("LUNCH_MENU",R.string.fetchLunch,3, getOrder(), module).run(this, this);

    }

    @Override
    public void handlePermission(int requestCode, String[] permissions, int[] grantResults) {

    }


}
