/*
 * Adds a lower and upper bound to primitive field metadata and installs a number formatter in both
 * constructors. Bounds are stored as Object, so each subclass puts in values of its own type,
 * Integer for ints and Float for floats.
 */
package com.ralravo.android.core.ui.metadata.fields;

import com.ralravo.android.core.ui.metadata.valueformatters.NumberValueFormatter;

public abstract class NumberFieldMetadata extends PrimitiveFieldMetadata {
    /**
     * Both bounds stay null until a subclass or caller sets them; this class does not compare
     * values against them.
     */
    private Object minValue;
    private Object maxValue;

    public NumberFieldMetadata(String propertyName, int controlResourceId) {
        super(propertyName, controlResourceId);

        NumberValueFormatter valueFormatter = new NumberValueFormatter();
        setValueFormatter(valueFormatter);
    }

    public NumberFieldMetadata(String propertyName, int controlResourceId, String accessorMethodName, String mutatorMethodName) {
        super(propertyName, controlResourceId, accessorMethodName, mutatorMethodName);

        NumberValueFormatter valueFormatter = new NumberValueFormatter();
        setValueFormatter(valueFormatter);
    }

    public Object getMinValue() {
        return minValue;
    }

    public Object getMaxValue() {
        return maxValue;
    }

    public NumberFieldMetadata setMinValue(Object minValue) {
        this.minValue = minValue;
        return this;
    }

    public NumberFieldMetadata setMaxValue(Object maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    @Override
    public String toString() {
        return String.format("%1$s, MinValue: %2$s, MaxValue: %3$s", super.toString(), minValue, maxValue);
    }
}
