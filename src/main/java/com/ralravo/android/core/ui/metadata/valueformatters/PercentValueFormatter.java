/*
 * Formats a percent field through the float formatter's rounding, then appends "%" with no space
 * when the metadata asks for it. A rounded "12.5" becomes "12.5%", and the value is not scaled by
 * 100.
 */
package com.ralravo.android.core.ui.metadata.valueformatters;

import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.core.ui.metadata.fields.IFieldMetadata;
import com.ralravo.android.core.ui.metadata.fields.PercentFieldMetadata;

public class PercentValueFormatter extends FloatValueFormatter {

	@Override
	public String formatValue(IController controller, IFieldMetadata fieldMetadata,
			Object value) {
		PercentFieldMetadata metadata=(PercentFieldMetadata)fieldMetadata;
		String strValue= super.formatValue(controller, fieldMetadata, value);
		if(metadata.getIncludePercentSymbolInFormattedValue())
			strValue+="%";
		return strValue;
	}

}
