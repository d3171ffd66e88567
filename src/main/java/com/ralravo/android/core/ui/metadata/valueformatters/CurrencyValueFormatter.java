/*
 * Formats a currency field by rounding it through the float formatter. When the metadata asks for
 * it, a dollar sign and a space are prefixed, so a rounded "12.50" becomes "$ 12.50".
 */
package com.ralravo.android.core.ui.metadata.valueformatters;

import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.core.ui.metadata.fields.CurrencyFieldMetadata;
import com.ralravo.android.core.ui.metadata.fields.IFieldMetadata;

public class CurrencyValueFormatter extends FloatValueFormatter{

	@Override
	public String formatValue(IController controller, IFieldMetadata fieldMetadata, Object value) {
		CurrencyFieldMetadata metadata=(CurrencyFieldMetadata)fieldMetadata;
		String strValue= super.formatValue(controller, fieldMetadata, value);
		if(metadata.getIncludeCurrencySymbolInFormattedValue())
			strValue="$ "+strValue;
		return strValue;
	}
	

}
