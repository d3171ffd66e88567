/*
 * Shows a month grid with a list below it of the items that fall on the adapter's selected date.
 * The "TYPE" extra picks the data source: ACTIVITIES uses the session's athletics activities,
 * BUSINESSUNIT the "BUSINESSUNIT" extra, CATALOG the "CATALOGS" extra, while SCHOOL and EVENTS
 * show no list. initialize builds the calendar adapter before the list, because the list reads the
 * selected date from it. The previous and next buttons change the shared month in place, refresh
 * the grid and rebuild the list, and rebindFieldsToUI does the same redraw.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.ui.widgets.BusinessUnitEventsListAdapter;
import com.ralravo.android.application.ui.widgets.BusinessUnitsListAdapter;
import com.ralravo.android.application.ui.widgets.CalendarAdapter;
import com.ralravo.android.application.ui.widgets.CatalogListAdapter;
import com.ralravo.android.catalog.CatalogUtils;
import com.ralravo.android.catalog.services.domainmodel.BusinessUnit;
import com.ralravo.android.core.model.IModel;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Catalog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class CalendarController extends RalravoControllerBase {

  /**
   * Shared by the grid and the events list; the list asks it for the selected date.
   */
  public CalendarAdapter adapter;
  public Handler handler;
  /**
   * Day strings handed to the adapter by calendarUpdater; the list is cleared and refilled on each
   * run.
   */
  public ArrayList<String> items;
  /**
   * The displayed month; the navigation buttons change this same object, which is then passed to
   * the adapter.
   */
  public Calendar month;
  private String type;
  private List<Object> catalogs = new ArrayList<Object>();

  @Override
  protected IModel createModel() {
      return SessionContext.getInstance();
  }
  
  /**
   * The intent must carry a "TYPE" extra, since both initialize helpers call equals on type.
   */
  public void initialize(Activity activity, Bundle savedInstanceState) {
    super.initialize(activity, savedInstanceState);
    Bundle bundle = activity.getIntent().getExtras();
    if (bundle != null) {
      this.type = bundle.getString("TYPE");
    }
    // The calendar comes first: initializeEventsList reads adapter, which initializeCalendar
    // creates.
    initializeCalendar(activity);
    initializeEventsList(activity);    
  }

  /**
   * Uses the module's title when getModule finds one and "Calendar" otherwise.
   */
  public void engage() {
      super.engage();
      if(getModule() != null)
      {
    	  actionBar1.setTitle(module.getTitle());
      }
      else
      {
    	  actionBar1.setTitle("Calendar");
      }
     
  }

  private void initializeEventsList(final Activity activity) {
    ListView listView = getEventsListView();

    // SCHOOL and EVENTS return here, leaving the list adapter and the "no items" text as they
    // were.
    if (type.equals(CalendarTypeEnum.SCHOOL.getCalendarType()) || type.equals(CalendarTypeEnum.EVENTS.getCalendarType())) {
      return;
    }
    else if (type.equals(CalendarTypeEnum.ACTIVITIES.getCalendarType())) {
      // Items are catalogs from the session's athletics activities that fall on the selected date.
      List<Catalog> listItems =  CatalogUtils.getCatalogsOnDateFromBUs(SessionContext.getInstance().getAtheleticsActivities(), adapter.getSelectedDate().getTime());
      if(listItems.size()==0) {
			getActivity().findViewById(R.id.noItemsText).setVisibility(View.VISIBLE);
		}
		else {
			getActivity().findViewById(R.id.noItemsText).setVisibility(View.GONE);
		}
      BusinessUnitEventsListAdapter eventsListAdapter = new BusinessUnitEventsListAdapter(this, listItems);
      listView.setAdapter(eventsListAdapter);
      listView.setEmptyView(getActivity().findViewById(android.R.id.empty));


      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        }
    });
      
    }
    else if (type.equals(CalendarTypeEnum.BUSINESSUNIT.getCalendarType())) {
      // Keeps the business units from the intent extra that fall on the selected date.
      List<BusinessUnit> listItems =  CatalogUtils.getBusinessUnits(getBusinessUnits(), adapter.getSelectedDate().getTime());
      if(listItems.size()==0) {
			getActivity().findViewById(R.id.noItemsText).setVisibility(View.VISIBLE);
		}
		else {
			getActivity().findViewById(R.id.noItemsText).setVisibility(View.GONE);
		}
      BusinessUnitsListAdapter eventsListAdapter = new BusinessUnitsListAdapter(this, listItems);
      listView.setAdapter(eventsListAdapter);
      listView.setEmptyView(getActivity().findViewById(android.R.id.empty));

      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        }
    });
    }
    else if (type.equals(CalendarTypeEnum.CATALOG.getCalendarType())) {
	  // Filters the "CATALOGS" extra down to entries on the selected date.
	  List<Object> listItems = CatalogUtils.getCatalogsOnDate(getCatalogs(),adapter.getSelectedDate().getTime());

	  if(listItems.size()==0) {
			getActivity().findViewById(R.id.noItemsText).setVisibility(View.VISIBLE);
		}
		else {
			getActivity().findViewById(R.id.noItemsText).setVisibility(View.GONE);
		}

      CatalogListAdapter eventsListAdapter = new CatalogListAdapter(this, listItems);
      listView.setAdapter(eventsListAdapter);
      listView.setEmptyView(getActivity().findViewById(android.R.id.empty));

      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        }
    });
    }
  }

  private ListView getEventsListView() {
    return (ListView) getActivity().findViewById(R.id.eventsListView);
  }

  private void initializeCalendar(final Activity activity) {
    month = Calendar.getInstance();
    // Sets month to the current date before the adapter is built on it.
    onNewIntent();

    items = new ArrayList<String>();

    // For BUSINESSUNIT the grid gets each unit's catalog item; every other type passes the
    // "CATALOGS" extra unchanged.
    if (!type.equals(CalendarTypeEnum.BUSINESSUNIT.getCalendarType())) {
      adapter = new CalendarAdapter(this, month, getCatalogs());
    } else {
      adapter = new CalendarAdapter(this, month, new ArrayList<Object>(getCatalogs(getBusinessUnits())));
    }

    GridView gridview = (GridView) activity.findViewById(R.id.gridview);
    gridview.setAdapter(adapter);
    handler = new Handler();
    // Posting defers the first fill of day items to a later pass of the main thread's message
    // loop.
    handler.post(calendarUpdater);

    TextView title = (TextView) activity.findViewById(R.id.title);
    title.setText(DateFormat.format("MMMM yyyy", month));

    ImageButton previous = (ImageButton) activity.findViewById(R.id.previous);

    previous.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            // At the first month of the year the calendar moves to the last month of the previous
            // year on day 1, e.g. January of year Y becomes December of Y-1; otherwise only the
            // month field is decreased.
            if ((month.get(Calendar.MONTH)) == month.getActualMinimum(Calendar.MONTH)) {
                month.set((month.get(Calendar.YEAR) - 1), month.getActualMaximum(Calendar.MONTH), 1);
            } else {
                month.set(Calendar.MONTH, month.get(Calendar.MONTH) - 1);
            }
            refreshCalendar(activity);
            adapter.setMonth(month);
            initializeEventsList(activity);
        }
    });

    ImageButton next = (ImageButton) activity.findViewById(R.id.next);
    next.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            // Mirror of the previous button: the last month of year Y becomes the first month of
            // Y+1 on day 1.
            if ((month.get(Calendar.MONTH)) == month.getActualMaximum(Calendar.MONTH)) {
                month.set((month.get(Calendar.YEAR) + 1), month.getActualMinimum(Calendar.MONTH), 1);
            } else {
                month.set(Calendar.MONTH, month.get(Calendar.MONTH) + 1);
            }
            refreshCalendar(activity);
            adapter.setMonth(month);
            initializeEventsList(activity);
        }
    });

    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            TextView date = (TextView) v.findViewById(R.id.date);
            if (date instanceof TextView && !date.getText().equals("")) {
                Intent intent = new Intent();
                String day = date.getText().toString();
                if (day.length() == 1) {
                    day = "0" + day;
                }
            }
        }
    });
  }

  /**
   * Rebuilds the adapter's days, then queues calendarUpdater, so the day items are refilled after
   * this call returns; the title shows month and year, as "MMMM yyyy".
   */
  public void refreshCalendar(Activity activity) {
    TextView title = (TextView) activity.findViewById(R.id.title);

    adapter.refreshDays();
    adapter.notifyDataSetChanged();
    handler.post(calendarUpdater);

    title.setText(DateFormat.format("MMMM yyyy", month));
  }

  public Runnable calendarUpdater = new Runnable() {
    public void run() {
        items.clear();

        for (int i = 0; i < 31; i++) {
            if (new Random().nextInt(10) > 6) {
                items.add(Integer.toString(i));
            }
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }
  };

  /**
   * A new DatePicker starts at the current date, and its month is zero-based like Calendar.MONTH,
   * so the string round trip keeps values intact, e.g. "Y-0-15" sets January 15 of year Y.
   */
  public void onNewIntent() {
    DatePicker dp = new DatePicker(getActivity());
    String date = dp.getYear() + "-" + dp.getMonth() + "-" + dp.getDayOfMonth();
    String[] dateArr = date.split("-");
    month.set(Integer.parseInt(dateArr[0]), Integer.parseInt(dateArr[1]), Integer.parseInt(dateArr[2]));
  }

  /**
   * Redraws the grid for the current month and then rebuilds the list for the selected date.
   */
  public void rebindFieldsToUI() {
    super.rebindFieldsToUI();
    refreshCalendar(getActivity());
    initializeEventsList(getActivity());
  }

  /**
   * Caches the module of the "MODULE_ID" extra after the first lookup.
   */
  public Object getModule() {
    if (module != null)
          return module;

        // Returns null when the intent has no extras.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
          module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(extras.getString("MODULE_ID"));
        }
        return module;
  }

  private ArrayList<BusinessUnit> getBusinessUnits() {
      Bundle extras = getActivity().getIntent().getExtras();
      // An empty list is returned when the intent has no "BUSINESSUNIT" list, as from the
      // business-unit details screen, which passes only CATALOGS.
      ArrayList<BusinessUnit> bus = extras != null ? (ArrayList<BusinessUnit>) extras.getSerializable("BUSINESSUNIT") : null;
      return bus != null ? bus : new ArrayList<BusinessUnit>();
  }
  
  /**
   * Yields an empty list when the intent has no extras, but null when extras exist without a
   * "CATALOGS" entry.
   */
  private ArrayList<Object> getCatalogs() {
      Bundle extras = getActivity().getIntent().getExtras();
      return extras != null ? (ArrayList<Object>) extras.getSerializable("CATALOGS") : new ArrayList<Object>();
  }
  
  /**
   * One catalog item per business unit, in the units' order.
   */
  private ArrayList<Catalog> getCatalogs(List<BusinessUnit> bus) {
    ArrayList<Catalog> catalogs = new ArrayList<Catalog>();
    for (BusinessUnit bu : bus) {
        catalogs.add(bu.getCatalogItem());
    }

    return catalogs;
  }

/**
 * No loading happens here; fetching only redraws from the intent data.
 */
public void fetchData() {
	rebindFieldsToUI();
}

public void handlePermission(int requestCode, String[] permissions, int[] grantResults) {
	
}
}
