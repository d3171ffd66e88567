/*
 * Validates text for a plain string field. Null or empty text becomes the field's configured empty
 * value when allowed, or an EMPTY_INPUT_NOT_ALLOWED error otherwise. Any other text passes through
 * with validity and value untouched.
 */
package com.ralravo.android.core.ui.metadata.validation;

import android.text.TextUtils;

import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.core.ui.metadata.fields.IFieldMetadata;
import com.ralravo.android.core.ui.metadata.fields.InputContext;

public class StringInputHandler extends InputHandlerBase implements
		IInputHandler {

	@Override
	public void processInput(IController controller, InputContext context) {
		IFieldMetadata configuration = controller.getMetadataFactory()
				.getFieldMetadataByFieldId(context.getFieldId());
		String str = context.getInputText();
		if (TextUtils.isEmpty(str) == true) {
			if(configuration.getAllowProcessEmptyInput()==true)
			{
				context.setIsValidInput(true);
				context.setValue(configuration.getEmptyInputValue());
			}
			else
			{
				context.setIsValidInput(false);	
				// Clears the value so a rejected empty entry leaves no earlier result on the
				// context.
				context.setValue(null);
				context.addError(CommonInputErrors.EMPTY_INPUT_NOT_ALLOWED);
			}
		} 
	}	
}
