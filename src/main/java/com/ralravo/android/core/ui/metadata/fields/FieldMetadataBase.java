/*
 * Holds the shared description of one bound field (its ids, empty-input rules, input handlers and
 * formatter) and moves values between a model and the UI by reflection. Getter and setter names
 * default to "get" or "set" plus the field id, are looked up on the model's runtime class on first
 * use and then cached, and subclasses supply the setter's parameter type and the call itself.
 * Setters return this so options can be chained after construction.
 */
package com.ralravo.android.core.ui.metadata.fields;

import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.core.ui.metadata.validation.IInputHandler;
import com.ralravo.android.core.ui.metadata.valueformatters.IValueFormatter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class FieldMetadataBase implements IFieldMetadata {
    // Constants
    private static final String LOG_TAG = "FieldMetadataBase";

    // Fields
    private String fieldId;
    private int viewId;
    private boolean allowProcessEmptyInput;
    private Object emptyInputValue;
    private IInputHandler[] inputHandlers;
    private IValueFormatter valueFormatter;
    private String accessorMethodName;
    private String mutatorMethodName;
    /**
     * Cached reflected methods; once found they are reused for every later model, even one of a
     * different class, because the flags below are never reset.
     */
    private Method accessor;
    private Method mutator;
    private boolean accessorHasBeenReflected;
    private boolean mutatorHasBeenReflected;

    // Constructor
    public FieldMetadataBase(String fieldId, int viewId) {
        // Derives default method names from the field id, e.g. field id Amount gives getAmount and
        // setAmount; no case change is applied, so field id amount gives getamount.
        this(fieldId, viewId, getAccessorMethodName(fieldId), getMutatorMethodName(fieldId));
    }

    public FieldMetadataBase(String fieldId, int viewId, String accessorMethodName, String mutatorMethodName) {
        this.fieldId = fieldId;
        this.viewId = viewId;
        this.accessorMethodName = accessorMethodName;
        this.mutatorMethodName = mutatorMethodName;
    }

    // Methods
    protected static String getAccessorMethodName(String fieldId) {
        return "get" + fieldId;
    }

    protected static String getMutatorMethodName(String fieldId) {
        return "set" + fieldId;
    }

    public String getFieldId() {
        return fieldId;
    }

    public int getViewId() {
        return viewId;
    }

    public boolean getAllowProcessEmptyInput() {
        return allowProcessEmptyInput;
    }

    public Object getEmptyInputValue() {
        return emptyInputValue;
    }

    public IInputHandler[] getInputHandlers() {
        return inputHandlers;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public FieldMetadataBase setAllowProcessEmptyInput(boolean allowProcessEmptyInput) {
        this.allowProcessEmptyInput = allowProcessEmptyInput;
        return this;
    }

    public FieldMetadataBase setEmptyInputValue(Object emptyInputValue) {
        this.emptyInputValue = emptyInputValue;
        return this;
    }

    public FieldMetadataBase setInputHandlers(IInputHandler[] inputHandlers) {
        this.inputHandlers = inputHandlers;
        return this;
    }

    public FieldMetadataBase setValueFormatter(IValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
        return this;
    }

    public void setValue(IModel dataObject, Object value) {
        if (!mutatorHasBeenReflected) {
            try {
                Class dataClass = dataObject.getClass();
                Class fieldValueClass = getFieldValueClass();
                // getMethod finds only public methods whose parameter type matches exactly, so the
                // primitive float class will not match setAmount(Float); the subclass's boxed flag
                // must agree with the model's signature.
                mutator = dataClass.getMethod(mutatorMethodName, fieldValueClass);
                mutatorHasBeenReflected = true;
            } catch (NoSuchMethodException e) {
                // A missing setter leaves the flag false, so the next call tries the lookup again.
                throw new RuntimeException("Could not reflect mutator", e);
            }
        }

        try {
            // Checked reflection failures are wrapped as unchecked exceptions, so callers need no
            // throws clause; the model's own exception is the cause of the
            // InvocationTargetException.
            invokeMutator(mutator, dataObject, value);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Could not invoke mutator", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Could not invoke mutator", e);
        }
    }

    public Object getValue(IModel dataObject) {
        if (!accessorHasBeenReflected) {
            try {
                Class c = dataObject.getClass();
                accessor = c.getMethod(accessorMethodName);
                accessorHasBeenReflected = true;
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Could not find method", e);
            }
        }

        try {
            // Returns the getter's result as an Object, so primitive returns arrive boxed, e.g.
            // int becomes Integer.
            return accessor.invoke(dataObject);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Could not invoke accessor", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Could not invoke accessor", e);
        }
    }

    protected abstract Class getFieldValueClass();

    protected abstract void invokeMutator(Method mutator, IModel dataObject, Object value)
            throws IllegalAccessException, InvocationTargetException;

    public String formatValue(IController controller, Object value) {
        // Uses the formatter when one is set; otherwise null stays null and any other value uses
        // its toString, e.g. Integer 5 gives "5".
        return valueFormatter != null ? valueFormatter.formatValue(controller, this, value) : value == null ? null
                : value.toString();
    }

    @Override
    public String toString() {
        return String
                .format("FieldId: %1$s, AllowProcessEmptyInput: %2$s, EmptyInputValue: %3$s", fieldId,
                        allowProcessEmptyInput, emptyInputValue);
    }
}
