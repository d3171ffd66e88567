/*
 * Maps a Boolean field value to one of three configured labels, for true, false and null. The
 * setters return this, so the labels can be chained when the formatter is built.
 */
package com.ralravo.android.core.ui.metadata.valueformatters;

import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.core.ui.metadata.fields.IFieldMetadata;

public class BooleanValueFormatter implements IValueFormatter {
	private String trueValue;
	private String falseValue;
	private String nullValue;

	public String getTrueValue() {
		return trueValue;
	}

	public String getFalseValue() {
		return falseValue;
	}

	public String getNullValue() {
		return nullValue;
	}

	public BooleanValueFormatter setTrueValue(String trueValue) {
		this.trueValue = trueValue;
		return this;
	}

	public BooleanValueFormatter setFalseValue(String falseValue) {
		this.falseValue = falseValue;
		return this;
	}

	public BooleanValueFormatter setNullValue(String nullValue) {
		this.nullValue = nullValue;
		return this;
	}

	@Override
	public String formatValue(IController controller, IFieldMetadata fieldMetadata,
			Object value) {
		Boolean b=(Boolean)value;
		// A null value yields nullValue, and any label that was never set comes back as null
		// itself.
		return b==null?nullValue:(b==true?trueValue:falseValue);		
	}

}
