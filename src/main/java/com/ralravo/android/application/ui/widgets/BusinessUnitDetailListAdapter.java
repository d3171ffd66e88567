/*
 * Binds Catalog entries to snippet_classhomework_listrow rows showing title, description and, when
 * a schedule exists, its start date. A null list is swapped for an empty one in getData, so the
 * adapter then shows no rows. A row passed back as convertView is reused, so the date view's
 * visibility is set on every bind.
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BusinessUnitDetailListAdapter extends BaseAdapter
{
	
	/**
	 * Gives UIUtils.inflate what it needs to build new rows.
	 */
	private IController controller;

	/*START=======Adapter Data Related==========*/
	private List<Catalog> catalogs;
	
	public BusinessUnitDetailListAdapter(IController controller, List<Catalog> buList) 
    {    
		this.controller= controller;
    	catalogs = buList;
    }
	

    private List<Catalog> getData(){
    	if(catalogs==null){
    		// A fresh empty list stands in for null, so getData never returns null and getCount
    		// gives 0.
    		return new ArrayList<Catalog>();
    	}
    	return catalogs;
    }
    
    public boolean isEmpty(){
    	return (this.getCount() == 0);
    }
    
    @Override
    public int getCount() {    	
    	return (getData() == null ? 0 : getData().size());    	
    }
    
    @Override
    public Object getItem(int position) {        
    	// Position must lie in 0..getCount()-1, or List.get throws.
    	return getData().get(position);
    }  
    
    @Override
    public long getItemId(int position) {        
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) 
    { 
    	final Catalog grade = (Catalog) getItem(position);  
  		RelativeLayout rootView = (RelativeLayout) convertView;     
        // A recycled row is only reinflated when convertView is null; otherwise it is rebound in
        // place.
        if(rootView == null)
        { 
        	rootView = (RelativeLayout) UIUtils.inflate(R.layout.snippet_classhomework_listrow,controller);    
        }
       
        ((TextView)rootView.findViewById(R.id.homeworkTitleTextView)).setText(grade.getTitle());
        ((TextView)rootView.findViewById(R.id.homeworkDescTextView)).setText(grade.getDescription());
        // Visibility is set in both branches because a reused row may come from an entry with the
        // other state.
        if(grade.getSchedule() != null) {
        	((TextView)rootView.findViewById(R.id.dateText)).setVisibility(View.VISIBLE);
            // parse(String) reads from the start of the text and ignores anything after the date,
            // so a time part is dropped. The result is shown in the default locale's date style.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
	        try {
				Date startDate = formatter.parse(grade.getSchedule().getStartDateAndTime());
				((TextView)rootView.findViewById(R.id.dateText)).setText(DateFormat.getDateInstance().format(startDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}
        }
        else {
        	((TextView)rootView.findViewById(R.id.dateText)).setVisibility(View.GONE);
        }
    	return rootView;
      }
    
 	private String parseTime(String dateTime){
		return dateTime.replace(".000", "");
 	}	
}
