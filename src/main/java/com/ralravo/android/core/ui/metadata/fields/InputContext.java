/*
 * Carries the state of one input check for a field: the raw text, whether it was judged valid, the
 * converted value and a list of integer error codes. Setters return this so values can be chained.
 */
package com.ralravo.android.core.ui.metadata.fields;

import java.util.ArrayList;
import java.util.List;

public class InputContext {
    private String fieldId;
    private String inputText;
    private boolean isValidInput;
    private Object value;
    /**
     * Starts empty and only grows through addError; getErrors returns this same list, so changes
     * made through it show up in the context.
     */
    private ArrayList<Integer> errors = new ArrayList<Integer>();

    public String getFieldId() {
        return fieldId;
    }

    public InputContext setFieldId(String fieldId) {
        this.fieldId = fieldId;
        return this;
    }

    public String getInputText() {
        return inputText;
    }

    public InputContext setInputText(String input) {
        this.inputText = input;
        return this;
    }

    public boolean getIsValidInput() {
        return isValidInput;
    }

    public InputContext setIsValidInput(boolean isValidInput) {
        this.isValidInput = isValidInput;
        return this;
    }

    public Object getValue() {
        return value;
    }

    public InputContext setValue(Object value) {
        this.value = value;
        return this;
    }

    public InputContext addError(int error) {
        errors.add(error);
        return this;
    }

    public List<Integer> getErrors() {
        return errors;
    }

    @Override
    public String toString() {
        // Each value is printed as text inside quotes followed by a colon, null included, e.g.
        // FieldId: 'Amount:'.
        return String
                .format("FieldId: '%1$s:', InputText: '%2$s:', IsValidInput: '%3$s:', Value: '%4$s:', Errors: '%5$s:'",
                        fieldId, inputText, isValidInput, value, errors);
    }
}
