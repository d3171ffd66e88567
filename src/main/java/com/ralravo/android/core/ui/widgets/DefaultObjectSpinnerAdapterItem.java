/*
 * Pairs a value with the label a spinner shows: toString returns the label, which ArrayAdapter's
 * default views display, and getValue returns the paired value.
 */
package com.ralravo.android.core.ui.widgets;

import com.ralravo.android.core.RalravoApplication;

public class DefaultObjectSpinnerAdapterItem implements IObjectSpinnerAdapterItem 
{

	private Object value;
	private String toStringValue;

	public DefaultObjectSpinnerAdapterItem(Object value, String toStringValue)
	{
		this.value = value;
		this.toStringValue = toStringValue;
	}
	
	public DefaultObjectSpinnerAdapterItem(Object value, int toStringTextResourceId)
	{
		this.value = value;
		// The string resource is resolved once, here, through the application instance.
		this.toStringValue = RalravoApplication.getInstance().getString(toStringTextResourceId);
	}
	
	@Override
	public String toString() {
		return this.toStringValue;
	}

	public Object getValue() {
		return this.value;
	}

}
