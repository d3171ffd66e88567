/*
 * Callback contract for an object whose model can be reset on request.
 */
package com.ralravo.android.core.ui;

public interface IModelResetable {

	void resetModel();
}
