/*
 * Renders a numeric field's value with toString. A null value yields null only when the metadata
 * marks the field as boxed.
 */
package com.ralravo.android.core.ui.metadata.valueformatters;

import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.core.ui.metadata.fields.IFieldMetadata;
import com.ralravo.android.core.ui.metadata.fields.NumberFieldMetadata;

public class NumberValueFormatter implements IValueFormatter {

	@Override
	public String formatValue(IController controller, IFieldMetadata fieldMetadata,
			Object value) {
		NumberFieldMetadata metadata=(NumberFieldMetadata)fieldMetadata;
		return metadata.getIsBoxed() && value==null?null:value.toString();
	}

}
