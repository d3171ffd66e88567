/*
 * Callback contract for an object that can be told to exit.
 */
package com.ralravo.android.core.ui;

public interface IExitable {

	void exit();
}
