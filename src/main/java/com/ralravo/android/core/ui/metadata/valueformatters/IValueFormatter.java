/*
 * Contract for turning a field's value into display text, given its controller and metadata.
 */
package com.ralravo.android.core.ui.metadata.valueformatters;

import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.core.ui.metadata.fields.IFieldMetadata;

public interface IValueFormatter {
	String formatValue(IController controller,IFieldMetadata fieldMetadata,Object value);
		
}
