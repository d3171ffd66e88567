/*
 * Float field metadata that swaps in a percent formatter after the float defaults run, keeping
 * their range, empty value and input handlers. The percent symbol flag is only stored and returned
 * here and starts false.
 */
package com.ralravo.android.core.ui.metadata.fields;

import com.ralravo.android.core.ui.metadata.valueformatters.PercentValueFormatter;

public class PercentFieldMetadata extends FloatFieldMetadata {
    private boolean includePercentSymbolInFormattedValue;

    public PercentFieldMetadata(String fieldId, int controlResourceId) {
        super(fieldId, controlResourceId);
        // Replaces the float formatter set in the superclass constructor; the setter call order
        // makes this one win.
        PercentValueFormatter valueFormatter = new PercentValueFormatter();
        setValueFormatter(valueFormatter);
    }

    public PercentFieldMetadata(String fieldId, int controlResourceId, String accessorMethodName,
            String mutatorMethodName) {
        super(fieldId, controlResourceId, accessorMethodName, mutatorMethodName);
        PercentValueFormatter valueFormatter = new PercentValueFormatter();
        setValueFormatter(valueFormatter);
    }

    public boolean getIncludePercentSymbolInFormattedValue() {
        return includePercentSymbolInFormattedValue;
    }

    public PercentFieldMetadata setIncludePercentSymbolInFormattedValue(boolean includeCurrencySymbolInFormattedValue) {
        this.includePercentSymbolInFormattedValue = includeCurrencySymbolInFormattedValue;
        return this;
    }
}
