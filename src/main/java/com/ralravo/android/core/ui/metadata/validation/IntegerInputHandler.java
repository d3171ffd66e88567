/*
 * Turns a field's text into an Integer, keeping any value already on the context and parsing only
 * when none is set. Failure records INVALID_INTEGER; success stores the Integer and runs the
 * inherited range check.
 */
package com.ralravo.android.core.ui.metadata.validation;

import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.core.ui.metadata.fields.InputContext;
import com.ralravo.android.core.util.NumberUtils;
import com.ralravo.android.core.util.ValueWrapper;

public class IntegerInputHandler extends NumberInputHandler implements
		IInputHandler {

	public void processInput(IController controller, InputContext context) {
		ValueWrapper<Integer> wrapper = new ValueWrapper<Integer>((Integer) context
				.getValue());
		if (wrapper.getValue() == null)
			NumberUtils.tryParseInteger(context.getInputText(), wrapper);

		if (wrapper.getValue() == null) {
			context.setIsValidInput(false);
			context.setValue(null);
			context.addError(CommonInputErrors.INVALID_INTEGER);
		} else {
			context.setIsValidInput(true);
			context.setValue(wrapper.getValue());
			// Must follow setValue, because the range check compares the context's current value.
			super.processInput(controller, context);
		}
	}
}
