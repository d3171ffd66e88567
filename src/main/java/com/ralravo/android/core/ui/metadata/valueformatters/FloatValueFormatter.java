/*
 * Formats a Float field as text, rounded to between the field's minimum and maximum visible
 * decimal digits. The currency and percent formatters build on this result.
 */
package com.ralravo.android.core.ui.metadata.valueformatters;

import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.core.ui.metadata.fields.FloatFieldMetadata;
import com.ralravo.android.core.ui.metadata.fields.IFieldMetadata;
import com.ralravo.android.core.util.FormatUtils;

public class FloatValueFormatter implements IValueFormatter {

	@Override
	public String formatValue(IController controller, IFieldMetadata fieldMetadata, Object value) {
		FloatFieldMetadata metadata=(FloatFieldMetadata)fieldMetadata;
		return FormatUtils.roundDecimal((Float)value, metadata.getMinVisibleDecimalDigits(), metadata.getMaxVisibleDecimalDigits(), false);
	}

}
