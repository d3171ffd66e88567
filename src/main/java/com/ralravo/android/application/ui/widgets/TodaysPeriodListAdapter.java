/*
 * Lists the session's classes that fall on one selected date, one row per BusinessUnit showing its
 * catalog title, first location name and start time in 12-hour form. The data is never cached:
 * every getCount and getItem call reruns CatalogUtils.filterClasses over SessionContext's current
 * classes, so rows reflect the session's state at the moment of each call.
 */
package com.ralravo.android.application.ui.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.catalog.CatalogUtils;
import com.ralravo.android.catalog.services.domainmodel.BusinessUnit;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.sybetix.android.database.model.BusinessLocationData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TodaysPeriodListAdapter extends BaseAdapter {

    private IController controller;
    private Date selectedDate;
    private java.text.SimpleDateFormat pattern = new SimpleDateFormat("hh:mm aa", Locale.US);

    public TodaysPeriodListAdapter(IController controller, Date selectedDate) {
        super();
        this.controller = controller;
        this.selectedDate = selectedDate;
    }

    /**
     * Called twice per getCount and once per getItem, so any change to the session's classes
     * between calls shows up immediately.
     */
    private List<BusinessUnit> getData() {
        List<BusinessUnit> list = CatalogUtils.filterClasses(SessionContext.getInstance().getClasses(), selectedDate);
        return list;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public int getCount() {
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public Object getItem(int position) {
        return getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = null;

        BusinessUnit bu = (BusinessUnit) getItem(position);
        // Recycled rows are reused as they are, so every field below is overwritten on each call,
        // including the location, which is set to an empty string when there is none.
        v = (RelativeLayout) convertView;
        if (v == null) {
            v = (RelativeLayout) UIUtils.inflate(R.layout.snippet_todaysperiod_listrow, controller);
        }

        TextView tvTitle = (TextView) v
                .findViewById(R.id.periodNameTextView);
		tvTitle.setText(bu.getCatalogItem().getTitle());


        List<BusinessLocationData> locations = bu.getCatalogItem().getLocations();
        if (locations.size() > 0) {
            TextView tvLocation = (TextView) v.findViewById(R.id.periodLocationTextView);
            tvLocation.setText(locations.get(0).getName());
        } else {
            ((TextView) v.findViewById(R.id.periodLocationTextView)).setText("");
        }

        String time = bu.getCatalogItem().getSchedule().getStartTime();
        // A trailing '.000' is stripped before formatting, e.g. '14:30:00.000' becomes '14:30:00'.
        if (time.endsWith(".000")) time = time.replaceAll(".000", "");
        TextView tvTime = (TextView) v.findViewById(R.id.periodDuration);
        tvTime.setText(getFormattedTime(time));
        return v;
    }

    /**
     * Splits an 'HH:mm:ss' string on colons and builds a 12-hour time: hours of 12 or more get PM
     * and hours above 12 drop by 12, so '13:30:00' gives '1:30 PM' and '12:05:00' gives '12:05
     * PM'. Seconds are added only when they are not '00', so '09:05:15' gives '9:05:15 AM'.
     */
    private String getFormattedTime(String time) {
        StringBuffer formattedStr = new StringBuffer("");
        String strBuf[] = time.split(":");
        String ap = "AM";
        if (strBuf[0] != null) {
            int hours = Integer.parseInt(strBuf[0]);
            if (hours >= 12) {
                ap = "PM";
            }
            if (hours > 12) {
                hours -= 12;
            }
            formattedStr.append(hours);
            if (strBuf[1] != null) {
                formattedStr.append(":" + strBuf[1]);
                if (strBuf[2] != null && !strBuf[2].equals("00"))
                    formattedStr.append(":" + strBuf[2]); //:ss
            }
            formattedStr.append(" " + ap);
        }
        return formattedStr.toString();
    }
}
