/*
 * Spinner item whose getValue is written to the model when selected.
 */
package com.ralravo.android.core.ui.widgets;

public interface IObjectSpinnerAdapterItem {
	public Object getValue();
}
