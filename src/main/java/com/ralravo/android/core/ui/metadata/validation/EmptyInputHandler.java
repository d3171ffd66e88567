/*
 * Handles blank input for a field by looking up its metadata by field id. Null or empty text is
 * either accepted with the field's configured empty value or rejected with
 * EMPTY_INPUT_NOT_ALLOWED. Non-empty text leaves the context untouched.
 */
package com.ralravo.android.core.ui.metadata.validation;

import android.text.TextUtils;

import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.core.ui.metadata.fields.IFieldMetadata;
import com.ralravo.android.core.ui.metadata.fields.InputContext;

public class EmptyInputHandler extends InputHandlerBase implements IInputHandler {

	@Override
	public void processInput(IController controller, InputContext context) {
		IFieldMetadata configuration = controller.getMetadataFactory()
				.getFieldMetadataByFieldId(context.getFieldId());
		String str = context.getInputText();
		// TextUtils.isEmpty is true for both null and zero-length text, so both take this branch.
		if (TextUtils.isEmpty(str) == true) {
			if (configuration.getAllowProcessEmptyInput() == true) {
				context.setIsValidInput(true);
				context.setValue(configuration.getEmptyInputValue());
			} else {
				context.setIsValidInput(false);
				context.setValue(null);
				context.addError(CommonInputErrors.EMPTY_INPUT_NOT_ALLOWED);
			}
		}
	}
}
