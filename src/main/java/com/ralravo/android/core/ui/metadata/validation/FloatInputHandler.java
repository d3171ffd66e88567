/*
 * Turns a field's text into a Float, then range-checks it. A value already on the context is kept;
 * otherwise the text is parsed, with a lone "." read as 0. A failed parse marks the input invalid
 * with INVALID_DECIMAL. A successful one stores the Float and hands off to the inherited min/max
 * check.
 */
package com.ralravo.android.core.ui.metadata.validation;

import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.core.ui.metadata.fields.FloatFieldMetadata;
import com.ralravo.android.core.ui.metadata.fields.InputContext;
import com.ralravo.android.core.util.NumberUtils;
import com.ralravo.android.core.util.ValueWrapper;

public class FloatInputHandler extends NumberInputHandler implements
        IInputHandler {
    private static final String DECIMAL_POINT = ".";

    public void processInput(IController controller, InputContext context) {
        FloatFieldMetadata configuration = (FloatFieldMetadata) controller
                .getMetadataFactory().getFieldMetadataByFieldId(
                        context.getFieldId());
        ValueWrapper<Float> wrapper = new ValueWrapper<Float>((Float) context
                .getValue());
        if (wrapper.getValue() == null) {
            // a lone decimal point is interpreted as 0
            if (context.getInputText().equals(DECIMAL_POINT))
                wrapper.setValue(new Float(0));
            else
                NumberUtils.tryParseFloat(context.getInputText(), wrapper);
        }

        if (wrapper.getValue() == null) {
            context.setIsValidInput(false);
            context.setValue(null);
            context.addError(CommonInputErrors.INVALID_DECIMAL);
        } else {
            context.setIsValidInput(true);
            context.setValue(wrapper.getValue());
            // The range check reads the value just stored on the context, so setValue must come
            // before this call.
            super.processInput(controller, context);
        }
    }
}
