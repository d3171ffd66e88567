/*
 * Checks a numeric value already on the context against the field's min and max through
 * Comparable. It can only mark input invalid, never valid, so subclasses set validity and store
 * the value before calling it.
 */
package com.ralravo.android.core.ui.metadata.validation;

import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.core.ui.metadata.fields.InputContext;
import com.ralravo.android.core.ui.metadata.fields.NumberFieldMetadata;

public class NumberInputHandler extends InputHandlerBase {

	@SuppressWarnings("unchecked")
	public void processInput(IController controller, InputContext context) {
		@SuppressWarnings("rawtypes")
		NumberFieldMetadata configuration = (NumberFieldMetadata) controller
				.getMetadataFactory().getFieldMetadataByFieldId(
						context.getFieldId());
		@SuppressWarnings("rawtypes")
		Comparable numberValue = (Comparable) context.getValue();
		if (numberValue.compareTo(configuration.getMinValue()) < 0) {
			context.setIsValidInput(false);	
			context.addError(CommonInputErrors.LESS_THAN_MIN);
		}

		if (numberValue.compareTo(configuration.getMaxValue()) > 0) {
			context.setIsValidInput(false);	
			context.addError(CommonInputErrors.GREATER_THAN_MAX);
		}

	}

}
