/*
 * Contract for one validation step that reads and updates the input context of a field.
 */
package com.ralravo.android.core.ui.metadata.validation;

import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.core.ui.metadata.fields.InputContext;

public interface IInputHandler {
	void processInput(IController controller, InputContext context);
}
