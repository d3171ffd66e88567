/*
 * Binds Catalog events to snippet_calendar_events_listrow rows: title, start date in the default
 * locale's date style, and description. Rows are reused through convertView, so the date text is
 * cleared and the description visibility is set on every bind. A null list gives zero rows.
 */
package com.ralravo.android.application.ui.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.sybetix.android.database.model.Catalog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BusinessUnitEventsListAdapter extends BaseAdapter
{
	
	/**
	 * Used by UIUtils.inflate to build new rows.
	 */
	private IController controller;

	/*START=======Adapter Data Related==========*/
	private List<Catalog> events;
	
	public BusinessUnitEventsListAdapter(IController controller, List<Catalog> buList) 
    {    
		this.controller= controller;
    	events = buList;
    }
 
    private List<Catalog> getData()
     {
         return events;
    }
    
    public boolean isEmpty(){
    	return (this.getCount() == 0);
    }
    
    @Override
    public int getCount() 
    {    	
    	// A null list counts as zero rows.
    	return (getData() == null ? 0 : getData().size());
    	
    }
    
    @Override
    public Object getItem(int position) 
    {        
    	// Position must lie in 0..getCount()-1, or List.get throws.
    	return getData().get(position);
    }  
    
    @Override
    public long getItemId(int position) 
    {        
        return position;
    }
    
    @SuppressWarnings("deprecation")
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) 
    { 
    	final Catalog catalog = (Catalog) getItem(position);  
  		RelativeLayout view = (RelativeLayout) convertView;     
        // Only inflates when there is no row to reuse.
        if(view == null)
        { 
        	view = (RelativeLayout) UIUtils.inflate(R.layout.snippet_calendar_events_listrow,controller);    
        }
       
        TextView busUnitName = (TextView)view.findViewById(R.id.eventTitleTextView);
        busUnitName.setText(catalog.getTitle());
        ((TextView)view.findViewById(R.id.eventDateTextView)).setText("");
        if(catalog.getSchedule() != null) {
	        // Only the leading yyyy-MM-dd part is read; parse(String) ignores the rest, and the
	        // date is reformatted for the device locale.
	        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
	        try {
				Date startDate = formatter.parse(catalog.getSchedule().getStartDateAndTime());
				((TextView)view.findViewById(R.id.eventDateTextView)).setText(DateFormat.getDateInstance().format(startDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}
        }
        TextView descView = ((TextView)view.findViewById(R.id.eventDescriptionTextView));
        // The description view may be absent from the layout, in which case this step is skipped.
        if(descView!=null) {
	        // A null or empty description hides the view, so no blank line is left in the row.
	        if(catalog.getDescription()!=null && catalog.getDescription().length()>0) {
	        	descView.setVisibility(View.VISIBLE);
	        	descView.setText(catalog.getDescription());	           
	        }
	        else {
	        	descView.setVisibility(View.GONE);
	        }
        }
    	return view;
      }
    
 	private String parseTime(String dateTime){
		return dateTime.replace(".000", "");
 	}	
}
