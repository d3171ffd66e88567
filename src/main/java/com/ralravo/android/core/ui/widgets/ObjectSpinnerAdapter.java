/*
 * Spinner adapter over IObjectSpinnerAdapterItem objects that keeps its own list, dataList, beside
 * ArrayAdapter's storage, so items can be read back and found by value; setData replaces every
 * item in both.
 */
package com.ralravo.android.core.ui.widgets;

import android.widget.ArrayAdapter;

import com.ralravo.android.core.ui.controller.IController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ObjectSpinnerAdapter extends ArrayAdapter<IObjectSpinnerAdapterItem>
{
	private List<IObjectSpinnerAdapterItem> dataList;
	private IController controller;
	
	public ObjectSpinnerAdapter(IController controller, List<IObjectSpinnerAdapterItem> objects) 
	{
		super(controller.getActivity(), android.R.layout.simple_spinner_item, objects);
		// Here dataList is the caller's list, which ArrayAdapter also uses directly, so both hold
		// one shared list.
		this.dataList = objects;
		this.controller = controller;
		this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
	
	public ObjectSpinnerAdapter(IController controller, IObjectSpinnerAdapterItem[] objects) 
	{
		// Arrays.asList returns a fixed-size list, so it is copied into an ArrayList that clear
		// and add can change.
		super(controller.getActivity(), android.R.layout.simple_spinner_item, new ArrayList<IObjectSpinnerAdapterItem>(Arrays.asList(objects)));
		if (objects != null)
		{
			this.dataList = new ArrayList<IObjectSpinnerAdapterItem>();
			for (IObjectSpinnerAdapterItem item : objects)
				this.dataList.add(item);
		}
		this.controller = controller;
		this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
	
	public void setData(List<IObjectSpinnerAdapterItem> dataList)
	{
		// Both lists are emptied before the argument is read, so passing the list given to the
		// list constructor leaves the adapter empty.
		super.clear();
		if (this.dataList != null)
			this.dataList.clear();
		if (dataList != null)
		{
			this.dataList = new ArrayList<IObjectSpinnerAdapterItem>();
			for (IObjectSpinnerAdapterItem item : dataList)
			{
				super.add(item);
				this.dataList.add(item);
			}
		}
		this.notifyDataSetChanged();
	}
	
	public void setData(IObjectSpinnerAdapterItem[] data)
	{
		super.clear();
		if (this.dataList != null)
			this.dataList.clear();
		if (data != null)
		{
			this.dataList = new ArrayList<IObjectSpinnerAdapterItem>();
			for (IObjectSpinnerAdapterItem item : data)
			{
				super.add(item);
				this.dataList.add(item);
			}
		}
		this.notifyDataSetChanged();
	}

	public List<IObjectSpinnerAdapterItem> getData()
	{
		return (this.dataList == null ? null : new ArrayList<IObjectSpinnerAdapterItem>(this.dataList));
	}

	public int getPositionByValue(Object value) 
	{
		List<IObjectSpinnerAdapterItem> clonedDataList = new ArrayList<IObjectSpinnerAdapterItem>(this.dataList);
		int itemIndex = 0;
		for (IObjectSpinnerAdapterItem rec : clonedDataList)
		{
			if (rec.getValue().equals(value) )
			{
				itemIndex = clonedDataList.indexOf(rec);
				break;
			}
		}
		// Returns 0 when no value matches, the same result as a match on the first item. For
		// example, values A, B, C give 1 for B and 0 for D.
		return itemIndex;
	}
}
