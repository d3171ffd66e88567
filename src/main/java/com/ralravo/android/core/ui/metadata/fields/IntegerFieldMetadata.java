/*
 * Describes an int model property: empty input becomes 0, the range spans the whole int type, and
 * input goes through an empty-input handler and then an integer handler. It keeps the number
 * formatter set by its superclass and chooses the int or Integer setter signature by the boxed
 * flag.
 */
package com.ralravo.android.core.ui.metadata.fields;

import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.metadata.validation.EmptyInputHandler;
import com.ralravo.android.core.ui.metadata.validation.IInputHandler;
import com.ralravo.android.core.ui.metadata.validation.IntegerInputHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IntegerFieldMetadata extends NumberFieldMetadata {
    public IntegerFieldMetadata(String propertyName, int controlResourceId) {
        super(propertyName, controlResourceId);

        initializeDefaults();
    }

    public IntegerFieldMetadata(String propertyName, int controlResourceId, String accessorMethodName,
            String mutatorMethodName) {
        super(propertyName, controlResourceId, accessorMethodName, mutatorMethodName);

        initializeDefaults();
    }

    private void initializeDefaults() {
        setAllowProcessEmptyInput(true);
        // Autoboxes to Integer 0, matching the cast in invokeMutator; a Float here would fail that
        // cast.
        setEmptyInputValue(0);
        setMinValue(Integer.MIN_VALUE);
        setMaxValue(Integer.MAX_VALUE);

        EmptyInputHandler emptyInputHandler = new EmptyInputHandler();
        IntegerInputHandler integerInputHandler = new IntegerInputHandler();
        setInputHandlers(new IInputHandler[] { emptyInputHandler, integerInputHandler });
    }

    @Override
    protected Class getFieldValueClass() {
        return getIsBoxed() ? Integer.class : int.class;
    }

    @Override
    protected void invokeMutator(Method mutator, IModel dataObject, Object value)
            throws IllegalAccessException, InvocationTargetException {
        if (getIsBoxed()) {
            mutator.invoke(dataObject, (Integer) value);
        } else {
            // Null reaching the primitive branch throws NullPointerException; the boxed branch
            // passes it on to the setter.
            mutator.invoke(dataObject, ((Integer) value).intValue());
        }
    }
}
