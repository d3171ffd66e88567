/*
 * Walks a form's rows to answer three questions: has the user entered anything, which input is the
 * first to fail validation, and what does each valid input hold. Each scan visits the direct
 * RelativeLayout children and their widget children in layout order and acts on the widget's type.
 * getFormErrorMessage also goes down into nested LinearLayouts and passes any RalravoLinearLayout
 * it finds there to getInputFormErrorMessage. The validating scans fill pathValuesMap as they go,
 * so getPathValuesMap is only meaningful after one of them has run. After a failure, the map holds
 * only the inputs that came before the failing one.
 */
package com.ralravo.android.application.gaf.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.AttachmentData;
import com.sybetix.android.database.model.Input;

import java.util.HashMap;
import java.util.Map;

/**
 * Form container whose child rows are scanned by the methods below. Rows are RelativeLayouts
 * holding Ralravo input widgets, optionally wrapped one or two LinearLayout levels deeper.
 */
public class RalravoLinearLayout extends LinearLayout{
    /**
     * Set only by the Input constructor; the other two constructors leave it null, and within this
     * class it is read only by getInputModel.
     */
    private Input inputModel;
    /**
     * Collected values, keyed by input id in getFormErrorMessage and getInputFormErrorMessage but
     * by input path in getErrorMessage. Values from nested forms checked through
     * getInputFormErrorMessage land in this map, not in the nested form's own map.
     */
    private Map<String,Object> pathValuesMap= new HashMap<>();
    /**
     * Assigned only by the Input constructor and not read anywhere in this class.
     */
    private Context context;
    public RalravoLinearLayout(Context context) {
        super(context);
    }

    public RalravoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RalravoLinearLayout(Context context,Input input) {
        super(context);
        this.inputModel = input;
        this.context = context;
    }

    public Input getInputModel() {
       return inputModel;
    }

    /**
     * Returns true at the first row widget that holds a value: non-empty text in an enabled
     * RalravoEditText, a non-null image, spinner or radio value, or a non-empty checkbox
     * selection. A disabled text field never counts as edited, whatever its text. Inside a nested
     * LinearLayout only RalravoEditText children are checked, and only one level deep. Children of
     * this layout that are not RelativeLayouts are skipped.
     */
    public boolean isEdited(){
        int total = this.getChildCount();
        RelativeLayout layout;
        View view;
        for(int i=0;i<total ;i++){
            view = this.getChildAt(i);
            if(view  instanceof RelativeLayout) {
                layout = (RelativeLayout) view;

                int count = layout.getChildCount();
                for (int j = 0; j < count; j++) {
                    view = layout.getChildAt(j);
                    if (view instanceof EditText) {
                        // Every EditText found here is cast to RalravoEditText, so a plain
                        // EditText in a row throws ClassCastException.
                        RalravoEditText editText = (RalravoEditText) view;
                        if(editText.isEnabled()) {
                            // The value is compared through its toString form, so a value that
                            // prints as an empty string counts as unedited.
                            if (editText.getValue() != null && editText.getValue().toString().length()>0){
                                return true;
                            }
                        }
                    } else if (view instanceof RalravoImageView) {
                        if(((RalravoImageView)view).getValue()!=null)
                            return true;
                    } else if (view instanceof RalravoSpinner) {
                        if(((RalravoSpinner)view).getValue()!=null)
                            return true;
                    } else if (view instanceof RalravoRadioGroup) {
                        if(((RalravoRadioGroup)view).getValue()!=null)
                            return true;
                    }else if (view instanceof RalravoCheckBoxGroup) {
                        if(((RalravoCheckBoxGroup)view).getValues().size()>0)
                            return true;
                    } else if(view instanceof LinearLayout){
                        LinearLayout inputLinearLayout = (LinearLayout) view;
                        int inputLinearCount =  inputLinearLayout.getChildCount();
                        for(int k=0;k<inputLinearCount; k++){
                            view  = inputLinearLayout.getChildAt(k);
                            if (view instanceof EditText) {
                                RalravoEditText editText = (RalravoEditText) view;
                                if(editText.isEnabled()) {
                                    if (editText.getValue() != null && editText.getValue().toString().length() > 0) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
        return false;
    }

    /**
     * Validates every row in layout order and returns the message for the first invalid input, or
     * null when all pass; valid values are recorded in pathValuesMap under the input id. The
     * message uses the input's label when there is one, so an invalid field labelled "Email" gives
     * "Please enter valid Email". Without a label it falls back to the generic text.
     */
    public String getFormErrorMessage(){
        // Clearing first makes the map reflect only this pass, with no entries left from an
        // earlier call.
        pathValuesMap.clear();
        int total = this.getChildCount();
        RelativeLayout layout;
        View view;
        // Stays null unless a nested form reports an error, and such an error is returned at once,
        // so the final return is null whenever the loop finishes.
        String errorMessage = null;
        for(int i=0;i<total ;i++){
            view = this.getChildAt(i);

            if(view  instanceof RelativeLayout) {
                layout = (RelativeLayout) view;

                int count = layout.getChildCount();
                for (int j = 0; j < count; j++) {
                    view = layout.getChildAt(j);
                    if (view instanceof EditText) {
                        RalravoEditText editText = (RalravoEditText) view;
                        if (!editText.isValid()) {
                            if (editText.getInputModel().getLabel() != null) {
                                return "Please enter valid " + editText.getInputModel().getLabel();
                            } else {
                                return "Please enter valid input";
                            }
                        }else{
                            Input in = editText.getInputModel();
                            // For attachment and image text inputs, passing isValid is not enough.
                            // A non-empty value is treated as a numeric attachment id, and an
                            // empty value fails when the input is required. getType must be
                            // non-null here, since startsWith is called on it.
                            if(in != null && (in.getType().startsWith("ATTACHMENT") || in.getType().startsWith("IMAGE"))) {
                                Object val= editText.getValue();
                                if(val != null && !String.valueOf(val).isEmpty()) {
                                    // The value is parsed as a long, so a value of "42" loads
                                    // attachment 42, while a non-numeric value throws
                                    // NumberFormatException out of this method.
                                    AttachmentData attachmentData = DatabaseContext.getInstance()
                                            .getDaoSession()
                                            .getAttachmentDataDao().load(Long.parseLong(String.valueOf(val)));
                                }else{
                                    if(editText.getInputModel().getRequired()){
                                        if (editText.getInputModel().getLabel() != null) {
                                            return "Please enter valid " + editText.getInputModel().getLabel();
                                        } else {
                                            return "Please enter valid input";
                                        }
                                    }
                                }
                            }
                        }
                        // Reached for every text input that passes, attachment or not, so its raw
                        // value is always recorded under the input id.
                        pathValuesMap.put(editText.getInputModel().getId(),editText.getValue());
                    } else if (view instanceof RalravoImageView) {
                        RalravoImageView imageView = (RalravoImageView) view;
                        if (!imageView.isValid()) {
                            if (imageView.getInputModel().getLabel() != null) {
                                // When a label exists, the image message is a fixed text and does
                                // not include the label.
                                return "Please upload your image";
                            } else {
                                return "Please enter valid input";
                            }
                        }
                        pathValuesMap.put(imageView.getInputModel().getId(),imageView.getValue());
                    } else if (view instanceof RalravoSpinner) {
                        RalravoSpinner spinner = (RalravoSpinner) view;
                        if (!spinner.isValid()) {
                            if (spinner.getInputModel().getLabel() != null) {
                                return "Please enter valid " + spinner.getInputModel().getLabel();
                            } else {
                                return "Please enter valid input";
                            }
                        }
                        pathValuesMap.put(spinner.getInputModel().getId(),spinner.getValue());
                    } else if (view instanceof RalravoRadioGroup) {
                        RalravoRadioGroup radioGroup = (RalravoRadioGroup) view;
                        if (!radioGroup.isValid()) {
                            if (radioGroup.getInputModel().getLabel() != null) {
                                return "Please enter valid " + radioGroup.getInputModel().getLabel();
                            } else {
                                return "Please enter valid input";
                            }
                        }
                        pathValuesMap.put(radioGroup.getInputModel().getId(),radioGroup.getValue());
                    }else if (view instanceof RalravoCheckBoxGroup) {
                        RalravoCheckBoxGroup checkBoxGroup = (RalravoCheckBoxGroup) view;
                        if (!checkBoxGroup.isValid()) {
                            if (checkBoxGroup.getInputModel().getLabel() != null) {
                                return "Please enter valid " + checkBoxGroup.getInputModel().getLabel();
                            } else {
                                return "Please enter valid input";
                            }
                        }
                        // Checkbox groups contribute their list of selected values rather than a
                        // single value.
                        pathValuesMap.put(checkBoxGroup.getInputModel().getId(),checkBoxGroup.getValues());
                    } else if(view instanceof LinearLayout){
                        LinearLayout inputLinearLayout = (LinearLayout) view;
                        int inputLinearCount =  inputLinearLayout.getChildCount();
                        for(int k=0;k<inputLinearCount; k++){
                            view  = inputLinearLayout.getChildAt(k);
                            if(view  instanceof LinearLayout){
                                LinearLayout innerLinearLayout = (LinearLayout) view;
                                int innerlinearChildCount = innerLinearLayout.getChildCount();
                                for(int l=0;l<innerlinearChildCount;l++){
                                    view =  innerLinearLayout.getChildAt(l);
                                    if(view  instanceof RalravoLinearLayout) {
                                        RalravoLinearLayout inputForm = (RalravoLinearLayout) view;
                                        // The sub-form is validated by this instance, so its
                                        // values go into this pathValuesMap, which is not cleared
                                        // again, and they accumulate alongside the outer form's
                                        // entries.
                                        errorMessage = getInputFormErrorMessage(inputForm);
                                        if(errorMessage!=null)
                                            return errorMessage;
                                    }
                                }
                            }else if (view instanceof EditText) {
                                RalravoEditText editText = (RalravoEditText) view;
                                if (!editText.isValid()) {
                                    if (editText.getInputModel().getLabel() != null) {
                                        return "Please enter valid " + editText.getInputModel().getLabel();
                                    } else {
                                        return "Please enter valid input";
                                    }
                                }
                                pathValuesMap.put(editText.getInputModel().getId(),editText.getValue());
                            }

                        }
                    }
                }
            }
        }
        return errorMessage;
    }

    /**
     * Runs the same row checks as getFormErrorMessage against another form's children and returns
     * the first failure message or null. Values are written into this instance's map, not
     * linearForm's, and the map is not cleared, so getFormErrorMessage can merge nested forms into
     * one result. Nested handling is shallower here: only direct RalravoEditText children of a
     * row's LinearLayout are validated, and sub-forms inside them are not visited.
     */
    public String getInputFormErrorMessage(RalravoLinearLayout linearForm){
        int total = linearForm.getChildCount();
        RelativeLayout layout;
        View view;
        // Never reassigned in this method, so a pass with no failure returns null.
        String errorMessage = null;
        for(int i=0;i<total ;i++){
            view = linearForm.getChildAt(i);
            if(view  instanceof RelativeLayout) {
                layout = (RelativeLayout) view;
                int count = layout.getChildCount();
                for (int j = 0; j < count; j++) {
                    view = layout.getChildAt(j);
                    if (view instanceof EditText) {
                        RalravoEditText editText = (RalravoEditText) view;
                        if (!editText.isValid()) {
                            if (editText.getInputModel().getLabel() != null) {
                                return "Please enter valid " + editText.getInputModel().getLabel();
                            } else {
                                return "Please enter valid input";
                            }
                        }else{
                            Input in = editText.getInputModel();
                            // Same attachment rule as in getFormErrorMessage: a numeric attachment
                            // id if non-empty, otherwise a failure when the input is required.
                            if(in != null && (in.getType().startsWith("ATTACHMENT") || in.getType().startsWith("IMAGE"))) {
                                Object val= editText.getValue();
                                if(val != null && !String.valueOf(val).isEmpty()) {
                                    AttachmentData attachmentData = DatabaseContext.getInstance()
                                            .getDaoSession()
                                            .getAttachmentDataDao().load(Long.parseLong(String.valueOf(val)));
                                }else{
                                    if(editText.getInputModel().getRequired()){
                                        if (editText.getInputModel().getLabel() != null) {
                                            return "Please enter valid " + editText.getInputModel().getLabel();
                                        } else {
                                            return "Please enter valid input";
                                        }
                                    }
                                }
                            }
                        }
                        pathValuesMap.put(editText.getInputModel().getId(),editText.getValue());
                    } else if (view instanceof RalravoImageView) {
                        RalravoImageView imageView = (RalravoImageView) view;
                        if (!imageView.isValid()) {
                            if (imageView.getInputModel().getLabel() != null) {
                                return "Please upload your image";
                            } else {
                                return "Please enter valid input";
                            }
                        }
                        pathValuesMap.put(imageView.getInputModel().getId(),imageView.getValue());
                    } else if (view instanceof RalravoSpinner) {
                        RalravoSpinner spinner = (RalravoSpinner) view;
                        if (!spinner.isValid()) {
                            if (spinner.getInputModel().getLabel() != null) {
                                return "Please enter valid " + spinner.getInputModel().getLabel();
                            } else {
                                return "Please enter valid input";
                            }
                        }
                        pathValuesMap.put(spinner.getInputModel().getId(),spinner.getValue());
                    } else if (view instanceof RalravoRadioGroup) {
                        RalravoRadioGroup radioGroup = (RalravoRadioGroup) view;
                        if (!radioGroup.isValid()) {
                            if (radioGroup.getInputModel().getLabel() != null) {
                                return "Please enter valid " + radioGroup.getInputModel().getLabel();
                            } else {
                                return "Please enter valid input";
                            }
                        }
                        pathValuesMap.put(radioGroup.getInputModel().getId(),radioGroup.getValue());
                    }else if (view instanceof RalravoCheckBoxGroup) {
                        RalravoCheckBoxGroup checkBoxGroup = (RalravoCheckBoxGroup) view;
                        if (!checkBoxGroup.isValid()) {
                            if (checkBoxGroup.getInputModel().getLabel() != null) {
                                return "Please enter valid " + checkBoxGroup.getInputModel().getLabel();
                            } else {
                                return "Please enter valid input";
                            }
                        }
                        pathValuesMap.put(checkBoxGroup.getInputModel().getId(),checkBoxGroup.getValues());
                    } else if(view instanceof LinearLayout){
                        LinearLayout inputLinearLayout = (LinearLayout) view;
                        int inputLinearCount =  inputLinearLayout.getChildCount();
                        for(int k=0;k<inputLinearCount; k++){
                          view  = inputLinearLayout.getChildAt(k);
                          if (view instanceof EditText) {
                              RalravoEditText editText = (RalravoEditText) view;
                              if (!editText.isValid()) {
                                  if (editText.getInputModel().getLabel() != null) {
                                      return "Please enter valid " + editText.getInputModel().getLabel();
                                  } else {
                                      return "Please enter valid input";
                                  }
                              }
                              pathValuesMap.put(editText.getInputModel().getId(),editText.getValue());
                          }
                        }
                    }
                }
            }
        }
        return errorMessage;
    }

    /**
     * A single-level variant that checks only RalravoEditText children of RelativeLayout rows and
     * ignores other widget types and nested containers. Messages prefer the placeholder and
     * otherwise name the path, so an invalid field with no placeholder and path "address.city"
     * gives "Please enter valid input for address.city". Values are keyed by path rather than id,
     * and each scan clears the map first.
     */
    public String getErrorMessage(){
        pathValuesMap.clear();
        int total = this.getChildCount();
        RelativeLayout layout;
        View view;
        for(int i=0;i<total ;i++){
            view = this.getChildAt(i);
            if(view  instanceof RelativeLayout) {
                layout = (RelativeLayout) view;

                int count = layout.getChildCount();
                for (int j = 0; j < count; j++) {
                    view = layout.getChildAt(j);
                    if (view instanceof EditText) {
                        RalravoEditText editText = (RalravoEditText) view;
                        if (!editText.isValid()) {
                            if (editText.getInputModel().getPlaceholder() != null) {
                                return "Please enter valid " + editText.getInputModel().getPlaceholder();
                            } else {
                                return "Please enter valid input for " + editText.getInputModel().getPath();
                            }
                        }
                        pathValuesMap.put(editText.getInputModel().getPath(),editText.getValue());
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the field itself, so the caller sees changes made by later scans, and edits made
     * through it change this form's map.
     */
    public Map<String,Object> getPathValuesMap(){
        return pathValuesMap;
    }
}
