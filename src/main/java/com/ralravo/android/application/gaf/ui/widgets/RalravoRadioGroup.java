/*
 * Builds a single-choice input from a stored Input. The constructor reloads the model from the
 * Input DAO by the given input's id. initView then adds one RadioButton per option with a
 * non-blank value, in the options' sorted order, inside a RadioGroup. Whenever a button becomes
 * checked, its option value is kept in value and written to the shared InputValues store under the
 * input id, so the answer outlives this view. On build, a stored answer selects its matching
 * button; otherwise an option flagged as default is checked.
 */
package com.ralravo.android.application.gaf.ui.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.widget.CompoundButtonCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralravo.android.application.gaf.domainmodel.InputValues;
import com.ralravo.android.core.CoreSettings;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Input;
import com.sybetix.android.database.model.InputOption;

import java.util.Collections;
import java.util.List;

public class RalravoRadioGroup extends LinearLayout implements IRalravoChoice{
    private Context context;
    private Input inputModel;
    private RadioGroup group;
    private String value;
    public RalravoRadioGroup(Context context,Input input) {
        super(context);
        // Only the id of the passed Input is used; labels, options and flags all come from the
        // reloaded record.
        this.inputModel = DatabaseContext.getInstance().getDaoSession().getInputDao().load(input.getId());
        this.context = context;
        initView();
    }

    /**
     * These constructors leave inputModel and context null, so initView adds no buttons.
     */
    public RalravoRadioGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RalravoRadioGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public Input getInputModel() {
        return this.inputModel;
    }

    @Override
    public List getValues() {
        return null;
    }

    @Override
    public Object getValue() {
       return value;
    }

    @Override
    public boolean isValid() {
        if(inputModel.getRequired()){
            // A required group passes once value is non-null, which happens after a default, a
            // stored answer or a user choice has checked a button.
            return value !=null && value.length()>=0;
        }else{
            return true;
        }

    }

    @Override
    public String getType() {
        return null;
    }

    private void initView(){
        setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        if(inputModel == null)
            return;
        List<InputOption> inputOptionList = inputModel.getOptions();
        // Sorts the returned option list in place by InputOption's natural ordering, which sets
        // the top-to-bottom order of the buttons.
        Collections.sort(inputOptionList);
        group = new RadioGroup(context);
        for(final InputOption inputOption: inputOptionList){
            if(inputOption.getValue()!=null && inputOption.getValue().trim().length()!=0) {
                final RadioButton btn = new RadioButton(context);
                btn.setText(inputOption.getLabel());
                btn.setTag(inputOption.getValue());
                LayoutParams btnLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                btnLayoutParams.setMargins(14, 12, 0, 0);
                btn.setLayoutParams(btnLayoutParams);
                if (CoreSettings.BODY_TEXT_COLOR != null) {
                    btn.setTextColor(Color.parseColor(CoreSettings.BODY_TEXT_COLOR));
                    setRadioButtonColor(btn, Color.parseColor(CoreSettings.BODY_TEXT_COLOR), Color.parseColor(CoreSettings.BODY_TEXT_COLOR));
                }
                group.addView(btn);
                btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Only the newly checked button acts. The RadioGroup unchecking the
                        // previous button delivers false, which is ignored, so value is replaced
                        // and never cleared.
                        if (b) {
                            value = btn.getTag().toString();
                            InputValues.setValue(inputModel.getId(), value);
                        }
                    }
                });
                // The listener is already attached, so checking the default here fires it and
                // stores the default in InputValues. With a non-null id, any later default option
                // then finds a stored answer and stays unchecked.
                if (inputOption.getIsDefault() && (inputModel.getId() == null || InputValues.getValue(inputModel.getId()) == null)) {
                    value = inputOption.getValue();
                    btn.setChecked(true);
                }

                // A previously stored answer wins; the default is only checked when no answer is
                // stored.
                if (inputModel.getId() != null && InputValues.getValue(inputModel.getId()) != null) {
                    if (InputValues.getValue(inputModel.getId()).equals(inputOption.getValue())) {
                        btn.setChecked(true);
                        value = inputOption.getValue();
                    }
                }
            }
        }
        addView(group);
    }
    /**
     * ColorStateList uses the first matching state set, so the checked entry must come before the
     * empty set, which matches every state. On Lollipop and later, the direct call then replaces
     * that tint with checkedColor for all states; earlier versions keep the compat tint and also
     * use checkedColor as the highlight. Callers here pass the same color for both.
     */
    private void setRadioButtonColor( RadioButton btn, int checkedColor, int unCheckedColor) {
        int[][] colorState = new int[][]{new int[]{android.R.attr.state_checked}, new int[0]};
        int[] colors = new int[]{checkedColor, unCheckedColor};
        CompoundButtonCompat.setButtonTintList(btn, new ColorStateList(colorState, colors));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btn.setButtonTintList(ColorStateList.valueOf(checkedColor));
        } else {
            btn.setHighlightColor(checkedColor);
        }
    }
}
