/*
 * Describes one UI field bound to a model property: its field and view ids, how empty input and
 * input handlers apply, and reading, writing and formatting its value.
 */
package com.ralravo.android.core.ui.metadata.fields;

import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.core.ui.metadata.validation.IInputHandler;

public interface IFieldMetadata {
    String getFieldId();

    int getViewId();

    boolean getAllowProcessEmptyInput();

    Object getEmptyInputValue();

    IInputHandler[] getInputHandlers();

    void setValue(IModel dataObject, Object value);
    Object getValue(IModel dataObject);
    String formatValue(IController iController, Object value);
}
