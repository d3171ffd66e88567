/*
 * Specializes float field metadata for money amounts: exactly two visible decimal digits, a
 * currency formatter in place of the float one, and a zero floor unless negatives are allowed. The
 * currency symbol flag is only stored and returned here and starts false.
 */
package com.ralravo.android.core.ui.metadata.fields;

import com.ralravo.android.core.ui.metadata.valueformatters.CurrencyValueFormatter;

public class CurrencyFieldMetadata extends FloatFieldMetadata {
    private boolean includeCurrencySymbolInFormattedValue;

    public CurrencyFieldMetadata(String fieldId, int controlResourceId, boolean allowNegative) {
        super(fieldId, controlResourceId);
        initializeDefaults(allowNegative);
    }

    public CurrencyFieldMetadata(String fieldId, int controlResourceId, String accessorMethodName,
            String mutatorMethodName, boolean allowNegative) {
        super(fieldId, controlResourceId, accessorMethodName, mutatorMethodName);
        initializeDefaults(allowNegative);
    }

    private void initializeDefaults(boolean allowNegative) {
        setMinVisibleDecimalDigits(2);
        setMaxVisibleDecimalDigits(2);

        if (!allowNegative) {
            // Only the lower bound changes; the upper bound from the float defaults stays at
            // Float.MAX_VALUE, so with allowNegative false the range is 0 to Float.MAX_VALUE.
            setMinValue(new Float(0));
        }

        CurrencyValueFormatter valueFormatter = new CurrencyValueFormatter();
        setValueFormatter(valueFormatter);
    }

    public boolean getIncludeCurrencySymbolInFormattedValue() {
        return includeCurrencySymbolInFormattedValue;
    }

    public CurrencyFieldMetadata setIncludeCurrencySymbolInFormattedValue(boolean includeCurrencySymbolInFormattedValue) {
        this.includeCurrencySymbolInFormattedValue = includeCurrencySymbolInFormattedValue;
        return this;
    }
}
