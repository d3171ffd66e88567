/*
 * Reloads its Input record by id from the database, then lists each option whose value is not
 * blank as a RadioButton inside a RadioGroup, ordered by sorting the options. Checking a button
 * updates value and the InputValues entry keyed by the input id. At build time a stored answer
 * selects its matching option; otherwise a default option is preselected. RalravoLinearLayout's
 * scans test for RalravoRadioGroup but not for this class. Since this class and its RadioGroup
 * child are both LinearLayouts, those scans treat it as a container and neither validate it nor
 * record its value.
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

/**
 * Radio-style single-choice input, built the same way as RalravoRadioGroup. The chosen option
 * value is stored in value and mirrored into InputValues.
 */
public class RalravoSection extends LinearLayout implements IRalravoChoice{
    private Context context;
    private Input inputModel;
    private RadioGroup group;
    private String value;
    public RalravoSection(Context context,Input input) {
        super(context);
        // The passed Input supplies only its id. Everything the view shows comes from the record
        // the DAO returns, and initView stops early if that record is null.
        this.inputModel = DatabaseContext.getInstance().getDaoSession().getInputDao().load(input.getId());
        this.context = context;
        initView();
    }

    /**
     * inputModel stays null on this path and in the next constructor, so initView adds no
     * buttons.
     */
    public RalravoSection(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RalravoSection(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
            // Required inputs pass as soon as value holds an option value; optional inputs always
            // pass.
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
        // Sorts the list returned by getOptions in place by InputOption's natural ordering, which
        // fixes the button order.
        Collections.sort(inputOptionList);
        group = new RadioGroup(context);
        for(final InputOption inputOption: inputOptionList){
            if(inputOption.getValue()!=null && inputOption.getValue().trim().length()!=0) {
                final RadioButton btn = new RadioButton(context);
                btn.setText(inputOption.getLabel());
                btn.setTag(inputOption.getValue());
                LayoutParams btnLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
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
                        // The listener fires for both check and uncheck. Only checking the new
                        // button updates state, so switching options replaces value instead of
                        // clearing it.
                        if (b) {
                            value = btn.getTag().toString();
                            InputValues.setValue(inputModel.getId(), value);
                        }
                    }
                });
                // Because the listener is already set, this setChecked runs it and saves the
                // default to InputValues at once. When the id is non-null, the block below then
                // sees that saved value and re-checks the same button, and any later default
                // options are skipped.
                if (inputOption.getIsDefault() && (inputModel.getId() == null || InputValues.getValue(inputModel.getId()) == null)) {
                    value = inputOption.getValue();
                    btn.setChecked(true);
                }

                // A stored InputValues answer takes precedence; the default is applied only when
                // none is stored.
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
     * The state list maps checked to checkedColor and, through the empty state set that matches
     * anything, every other state to unCheckedColor; order matters because the first matching set
     * wins. From Lollipop the platform call overrides this with checkedColor for every state.
     * Before Lollipop, checkedColor also becomes the highlight color.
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
