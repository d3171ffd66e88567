/*
 * Binds a boolean model property to a view, choosing between the wrapper and the primitive boolean
 * signature, according to the boxed flag, when it looks up and calls the model's setter.
 */
package com.ralravo.android.core.ui.metadata.fields;

import com.ralravo.android.core.model.IModel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BooleanFieldMetadata extends PrimitiveFieldMetadata {
    public BooleanFieldMetadata(String fieldId, int controlResourceId) {
        super(fieldId, controlResourceId);
    }

    public BooleanFieldMetadata(String fieldId, int controlResourceId, String accessorMethodName, String mutatorMethodName) {
        super(fieldId, controlResourceId, accessorMethodName, mutatorMethodName);
    }

    @Override
    protected Class getFieldValueClass() {
        return getIsBoxed() ? Boolean.class : boolean.class;
    }

    @Override
    protected void invokeMutator(Method mutator, IModel dataObject, Object value)
            throws IllegalAccessException, InvocationTargetException {
        if (getIsBoxed()) {
            mutator.invoke(dataObject, (Boolean) value);
        } else {
            // Unboxing is explicit for the primitive setter; a null value here throws
            // NullPointerException, while the boxed branch passes null through.
            mutator.invoke(dataObject, ((Boolean) value).booleanValue());
        }
    }
}
