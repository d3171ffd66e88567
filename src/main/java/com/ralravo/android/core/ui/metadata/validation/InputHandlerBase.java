/*
 * Abstract root of the input handlers; each subclass supplies processInput, the validation step it
 * performs.
 */
package com.ralravo.android.core.ui.metadata.validation;

import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.core.ui.metadata.fields.InputContext;

public abstract class InputHandlerBase implements IInputHandler {
	public abstract void processInput(IController controller,
			InputContext context);
}
