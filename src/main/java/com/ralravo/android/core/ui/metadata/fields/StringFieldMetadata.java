/*
 * Describes a String model property: input passes through a single string handler, empty input may
 * be processed, and values are written through a setter taking String. No empty-input value is
 * set, so it stays null, and no formatter is set, so formatting falls back to toString.
 */
package com.ralravo.android.core.ui.metadata.fields;

import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.metadata.validation.IInputHandler;
import com.ralravo.android.core.ui.metadata.validation.StringInputHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StringFieldMetadata extends FieldMetadataBase {
    public StringFieldMetadata(String fieldId, int controlResourceId) {
        super(fieldId, controlResourceId);
        setDefaults();
    }

    public StringFieldMetadata(String fieldId, int controlResourceId, String accessorMethodName,
            String mutatorMethodName) {
        super(fieldId, controlResourceId, accessorMethodName, mutatorMethodName);
        setDefaults();
    }

    // Methods
    private void setDefaults() {
        StringInputHandler stringInputHandler = new StringInputHandler();
        setInputHandlers(new IInputHandler[] { stringInputHandler });
        setAllowProcessEmptyInput(true);
    }

    @Override
    protected Class getFieldValueClass() {
        return String.class;
    }

    @Override
    protected void invokeMutator(Method mutator, IModel dataObject, Object value)
            throws IllegalAccessException, InvocationTargetException {
        // The cast lets null through, so a null value calls the setter with null.
        mutator.invoke(dataObject, (String) value);
    }
}
