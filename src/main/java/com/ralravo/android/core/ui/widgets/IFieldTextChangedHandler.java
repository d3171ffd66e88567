/*
 * Callback that FieldTextWatcher calls with an edit text's id and its new text.
 */
package com.ralravo.android.core.ui.widgets;

public interface IFieldTextChangedHandler 
{
	public void onTextChange(int editTextId, String value);
}
