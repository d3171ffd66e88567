/*
 * Describes a float model property: it starts with a range covering all finite floats, treats
 * empty input as 0, validates input through an empty-input handler and then a float handler, and
 * formats through a float formatter. Visible decimal digit limits are kept with the metadata for
 * other code to read; subclasses adjust these defaults after this constructor runs.
 */
package com.ralravo.android.core.ui.metadata.fields;

import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.metadata.validation.EmptyInputHandler;
import com.ralravo.android.core.ui.metadata.validation.FloatInputHandler;
import com.ralravo.android.core.ui.metadata.validation.IInputHandler;
import com.ralravo.android.core.ui.metadata.valueformatters.FloatValueFormatter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FloatFieldMetadata extends NumberFieldMetadata implements IFieldMetadata {
    // Fields
    private int minVisibleDecimalDigits;
    private int maxVisibleDecimalDigits;

    // Constructor
    public FloatFieldMetadata(String propertyName, int controlResourceId) {
        // The superclass constructor installs a number formatter first; initializeDefaults then
        // replaces it with the float formatter, so the later setter wins.
        super(propertyName, controlResourceId);

        initializeDefaults();
    }

    public FloatFieldMetadata(String propertyName, int controlResourceId, String accessorMethodName, String mutatorMethodName) {
        super(propertyName, controlResourceId, accessorMethodName, mutatorMethodName);

        initializeDefaults();
    }

    private void initializeDefaults() {
        minVisibleDecimalDigits = 0;
        // Defaults leave decimals unbounded: no minimum and Integer.MAX_VALUE as the maximum.
        maxVisibleDecimalDigits = Integer.MAX_VALUE;
        // Uses -Float.MAX_VALUE rather than Float.MIN_VALUE, because Float.MIN_VALUE is the
        // smallest positive float, not the most negative one.
        setMinValue(-Float.MAX_VALUE);
        setMaxValue(Float.MAX_VALUE);
        setAllowProcessEmptyInput(true);
        setEmptyInputValue(new Float(0));

        EmptyInputHandler emptyInputHandler = new EmptyInputHandler();
        FloatInputHandler floatInputHandler = new FloatInputHandler();
        // The array order places the empty-input handler before the float handler.
        setInputHandlers(new IInputHandler[] { emptyInputHandler, floatInputHandler });

        FloatValueFormatter valueFormatter = new FloatValueFormatter();
        setValueFormatter(valueFormatter);
    }

    @Override
    protected Class getFieldValueClass() {
        return getIsBoxed() ? Float.class : float.class;
    }

    @Override
    protected void invokeMutator(Method mutator, IModel dataObject, Object value)
            throws IllegalAccessException, InvocationTargetException {
        if (getIsBoxed()) {
            mutator.invoke(dataObject, (Float) value);
        } else {
            // A primitive setter needs a non-null Float; null reaching this branch throws
            // NullPointerException.
            mutator.invoke(dataObject, ((Float) value).floatValue());
        }
    }

    public int getMinVisibleDecimalDigits() {
        return minVisibleDecimalDigits;
    }

    public int getMaxVisibleDecimalDigits() {
        return maxVisibleDecimalDigits;
    }

    public FloatFieldMetadata setMinVisibleDecimalDigits(int minVisibleDecimalDigits) {
        this.minVisibleDecimalDigits = minVisibleDecimalDigits;
        return this;
    }

    public FloatFieldMetadata setMaxVisibleDecimalDigits(int maxVisibleDecimalDigits) {
        this.maxVisibleDecimalDigits = maxVisibleDecimalDigits;
        return this;
    }

    @Override
    public String toString() {
        return String
                .format("%1$s, MinDecimalDigits: %2$s, MaxDecimalDigits: %3$s", super.toString(), minVisibleDecimalDigits,
                        maxVisibleDecimalDigits);
    }
}
