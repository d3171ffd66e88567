/*
 * Fills a class details screen from the class that SessionContext holds as selected. It shows the
 * class's HTML description, first location, start time, teacher, duration and upcoming homework.
 * All views are set once in initialize. engage only puts the class title in the action bar, and
 * fetchData just calls rebindFieldsToUI. Colors come from the application's global style when an
 * application is loaded.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.widgets.HomeworkListAdapter;
import com.ralravo.android.catalog.CatalogUtils;
import com.ralravo.android.catalog.services.domainmodel.BusinessUnit;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.widgets.CustomWebView;
import com.ralravo.android.core.util.WebUtils;
import com.sybetix.android.database.model.BusinessLocationData;
import com.sybetix.android.database.model.Catalog;

import java.util.List;

public class ClassesController extends RalravoControllerBase {

    private HomeworkListAdapter homeworkListAdapter;
    /**
     * The selected class, read in initialize; engage relies on it already being set.
     */
    private BusinessUnit period;

    @Override
    protected IModel createModel() {
        return SessionContext.getInstance();
    }

    @Override
    public void initialize(Activity activity, Bundle savedInstanceState) {
    	super.initialize(activity, savedInstanceState);
        period = SessionContext.getInstance().getSelectedClass();
        // A null or empty description hides the description view instead of loading it.
        if(period.getCatalogItem().getDescription() != null && !period.getCatalogItem().getDescription().equals("")) {
        	CustomWebView descView = ((CustomWebView) activity.findViewById(R.id.catalog_description));
        	descView.setLabel(period.getCatalogItem().getTitle());
            String htmlWrapper;
            // Without a loaded application the CoreSettings wrapper is used. The linkified
            // description replaces the wrapper's {{content}} placeholder, and when the wrapper is
            // null the linkified HTML is loaded on its own.
            if (ApplicationContext.getInstance().getApplication() == null) {
                htmlWrapper = CoreSettings.HTML_WRAPPER;
            } else {
                htmlWrapper = ApplicationContext.getInstance().getApplication().getGlobalStyle().getHtmlWrapper();
            }
            if (htmlWrapper != null) {
                descView.loadData(htmlWrapper.replace("{{content}}", WebUtils.linkifyHtml(period.getCatalogItem().getDescription())), "text/html; charset=utf-8", "UTF-8");
            } else {
            	descView.loadData(WebUtils.linkifyHtml(period.getCatalogItem().getDescription()).toString(), "text/html; charset=utf-8", "UTF-8");
            }
        }else{
        	activity.findViewById(R.id.catalog_description).setVisibility(View.GONE);
        }

        List<BusinessLocationData> locations = period.getCatalogItem().getLocations();
        // Only the first location is shown, as the room.
        if (locations.size() > 0) {
            TextView roomNumber = (TextView) activity.findViewById(R.id.roomNumber);
            roomNumber.setText(locations.get(0).getName());
        }

        TextView sTimeTextView = (TextView) activity.findViewById(R.id.startTime);
        sTimeTextView.setText(getFormattedTime(period.getCatalogItem().getSchedule().getStartTime()));

        if(period.getCatalogItem().getContact() != null){
            TextView teacherView = (TextView) activity.findViewById(R.id.teacher);
            teacherView.setText(period.getCatalogItem().getContact().getFullName());
        }
        // Duration shows only when positive; for example, 45 gives "45 mins".
        if(period.getCatalogItem().getSchedule() != null && period.getCatalogItem().getSchedule().getDuration() > 0){
            TextView durationView = (TextView) activity.findViewById(R.id.classDuration);
            durationView.setText(period.getCatalogItem().getSchedule().getDuration() + " mins");
        }
        TextView txtView = (TextView) activity.findViewById(R.id.nextGameTextView);
        if (ApplicationContext.getInstance().getApplication() != null) {
            txtView.setTextColor(Color.parseColor(ApplicationContext.getInstance().getApplication().getGlobalStyle().getTopBarTextColor()));
        }

        // Lists only the child catalogs that getFutureCatalogs keeps for the session's selected
        // date.
        List<Catalog> homeworks = CatalogUtils.getFutureCatalogs(period.getCatalogItem().getChildren(),SessionContext.getInstance().getSelectedDate());
        homeworkListAdapter = new HomeworkListAdapter(this, homeworks);
        ListView listView1 = getHomeWorkListView();
        listView1.setAdapter(homeworkListAdapter);
        listView1.setEmptyView(getActivity().findViewById(android.R.id.empty));
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            }
        });
        View topContainer = activity.findViewById(R.id.topContainer);
        if (ApplicationContext.getInstance().getApplication() != null) {
            topContainer.setBackgroundColor(Color.parseColor(ApplicationContext.getInstance().getApplication().getGlobalStyle().getPrimaryColor()));
        }

    }

    @Override
    public void engage() {
        super.engage();
        if (actionBar1 != null) {
            actionBar1.setTitle(period.getCatalogItem().getTitle());
        }

    }

    private ListView getHomeWorkListView() {
        return (ListView) getActivity().findViewById(R.id.homeWorkListView);
    }

    // Turns a 24-hour "HH:mm:ss[.000]" time into a 12-hour text with AM/PM
    private String getFormattedTime(String unString) {
        // Worked cases: "13:30:00.000" gives "1:30 PM", "09:05:15" gives "9:05:15 AM" and
        // "12:00:00" gives "12:00 PM". Seconds are dropped only when they are "00".
        String newTime = unString;
        if (unString.endsWith(".000")) {
            newTime = unString.replaceAll(".000", "");
        }
        StringBuffer formattedStr = new StringBuffer("");
        String [] buf = newTime.split(":");
        String type = "AM";
        if(buf[0] != null){

            // Parsing the hour as an int drops a leading zero, so "09" shows as 9.
            int h = Integer.parseInt(buf[0]);
            if(h>= 12){
                type = "PM";
            }
            if(h > 12){
                h = h - 12;
            }
            formattedStr.append(h);
            if(buf[1] != null){
                formattedStr.append(":" + buf[1]) ;
                if(buf[2] != null) {
                   if(!buf[2].equals("00")) {
                       formattedStr.append(":" + buf[2]);
                   }
                }
            }
            formattedStr.append(" "+type);
        }
        return formattedStr.toString() ;
    }

    @Override
    public Object getModule() {
        // This screen has no module and always returns null.
        return null;
    }

    @Override
    public void fetchData() {
        // A refresh only rebinds the views; no data is requested.
        rebindFieldsToUI();
    }

    @Override
    public void handlePermission(int requestCode, String[] permissions, int[] grantResults) {

    }

}
