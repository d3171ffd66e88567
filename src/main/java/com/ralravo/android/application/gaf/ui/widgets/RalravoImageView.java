/*
 * Image form field that holds a value object set from outside through setValue and returns it
 * unchanged from getValue. isValid fails only when the Input is required and no value has been
 * set, and getType passes on the Input's type string.
 */
package com.ralravo.android.application.gaf.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.ralravo.android.core.ui.widgets.SmallImageView;
import com.sybetix.android.database.model.Input;

import java.io.Serializable;

public class RalravoImageView extends SmallImageView implements IRalravoImageView, Serializable {

    private Context context;
    private Input inputModel;
    private Object value;

    public RalravoImageView(Context context, Input input) {
        super(context);
        this.inputModel = input;
        this.context = context;
        initView();
    }

    public RalravoImageView(Context context, AttributeSet attrs, Input input) {
        super(context, attrs);
        this.inputModel = input;
        initView();
    }

    public RalravoImageView(Context context, AttributeSet attrs, int defStyle, Input input) {
        super(context, attrs, defStyle);
        this.inputModel = input;

        initView();
    }

    @Override
    public boolean isValid() {

        boolean isValid = true;
        // A value of any kind, even an empty string, counts as present; only null fails a required
        // Input.
        if (value == null && inputModel.getRequired()) {
            isValid = false;
        }

        return isValid;
    }

    @Override
    public Object getValue() {
        return value;
    }

    public Input getInputModel() {
        return this.inputModel;
    }

    @Override
    public String getType() {
        return this.inputModel.getType();
    }


    private void initView() {

        inputModel.getType();
    }

    @Override
    public void setValue(Object value) {
        this.value = value;
    }
}
