/*
 * Shows the options of one form Input as a vertical column of check boxes and tracks which ones
 * are checked. The constructor that takes an Input reloads it through the DAO. initView then sorts
 * its options, creates one box per option with a non-blank value, and sets each box's starting
 * state from the option default and from any List already stored in InputValues under the input
 * id. Each box's listener keeps two copies of the selection in step: the values list, read by
 * getValues and isValid, and the List held in InputValues.
 */
package com.ralravo.android.application.gaf.ui.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.widget.CompoundButtonCompat;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.ralravo.android.application.gaf.domainmodel.InputValues;
import com.ralravo.android.core.CoreSettings;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Input;
import com.sybetix.android.database.model.InputOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RalravoCheckBoxGroup extends LinearLayout implements IRalravoChoice {

    private Context context;
    private Input inputModel;
    /**
     * Option values of the checked boxes, in the order they became checked; getValues returns this
     * list itself, so callers see later changes.
     */
    private List<String> values = new ArrayList<>();

    public RalravoCheckBoxGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public RalravoCheckBoxGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public RalravoCheckBoxGroup(Context context, Input input) {
        super(context);
        // The Input is fetched again by id from the database session, and its options drive
        // initView; the XML constructors leave inputModel null.
        this.inputModel = DatabaseContext.getInstance().getDaoSession().getInputDao().load(input.getId());
        this.context = context;

        initView();
    }

    @Override
    public boolean isValid() {

        boolean isValid = true;

        // An optional group is valid with or without selections; a required one needs at least one
        // checked box.
        if (!inputModel.getRequired()) {
            return isValid;
        }

        if (values.size() == 0) {
            isValid = false;
            return isValid;
        }

        return isValid;
    }

    @Override
    public Object getValue() {
        return null;
    }

    public Input getInputModel() {
        return this.inputModel;
    }

    @Override
    public String getType() {
        return null;
    }


    private void initView() {

        setOrientation(LinearLayout.VERTICAL);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);

        // Inflated from XML there is no Input, so the group gets no boxes.
        if (inputModel == null)
            return;
        List<InputOption> options = inputModel.getOptions();
        // Collections.sort reorders the list returned by getOptions in place, using the ordering
        // InputOption defines.
        Collections.sort(options);
        for (final InputOption option : options) {

            // Blank values are skipped because the value becomes both the box tag and the entry
            // kept in the stored selection List.
            if (option.getValue() == null || option.getValue().trim().length() == 0)
                continue;

            final CheckBox box = new CheckBox(context);
            box.setText(option.getLabel());
            box.setTag(option.getValue());


            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so each box gets 14 px left and 12 px top spacing at any
            // screen density.
            params.setMargins(14, 12, 0, 0);
            box.setLayoutParams(params);

            // Color.parseColor throws IllegalArgumentException on a string it cannot parse; the
            // one configured color is used for the text and for both tint states.
            if (CoreSettings.BODY_TEXT_COLOR != null) {
                box.setTextColor(Color.parseColor(CoreSettings.BODY_TEXT_COLOR));
                setCheckBoxColor(box, Color.parseColor(CoreSettings.BODY_TEXT_COLOR), Color.parseColor(CoreSettings.BODY_TEXT_COLOR));
            }

            // This runs before the listener is attached, so it does not fire it. A default-checked
            // option is counted in values when no selection is stored or the stored selection
            // contains it.
            box.setChecked(option.getIsDefault());
            if (option.getIsDefault() && (inputModel.getId() == null || !(InputValues.getValue(inputModel.getId()) instanceof List)))
                values.add(option.getValue());
            if (inputModel.getId() != null) {

                if (InputValues.getValue(inputModel.getId()) instanceof List) {
                    List<String> selections = (List) InputValues.getValue(inputModel.getId());
                    if (selections.contains(option.getValue())) {
                        box.setChecked(true);
                        values.add(option.getValue());
                    }
                }
            }
            addView(box);

            // Checking adds the tag to values and to the stored List, creating the List on first
            // use; unchecking removes the tag from values and, only if a List is stored, from that
            // List, which is then written back.
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        values.add(box.getTag().toString());
                        if (inputModel.getId() != null) {
                            List<String> selections = new ArrayList<>();
                            Object value = InputValues.getValue(inputModel.getId());

                            if (value instanceof List) {
                                selections = (List) value;
                            }


                            // The contains check keeps the stored List free of duplicates when it
                            // already holds this value.
                            if (!selections.contains(box.getTag().toString()))
                                selections.add(box.getTag().toString());

                            InputValues.setValue(inputModel.getId(), selections);
                        }
                    } else {
                        values.remove(box.getTag().toString());

                        if (inputModel.getId() != null) {
                            List<String> selections = new ArrayList<>();
                            Object value = InputValues.getValue(inputModel.getId());

                            if (value instanceof List) {
                                selections = (List) value;
                                selections.remove(box.getTag().toString());
                                InputValues.setValue(inputModel.getId(), selections);
                            }
                        }
                    }
                }
            });
        }
    }



    private void setCheckBoxColor(CheckBox box, int isChecked, int unChecked) {

        // ColorStateList takes the first state set that matches, and the empty set matches every
        // state, so the checked entry has to come first or it would never be used.
        int[][] states = new int[][] {new int[] { android.R.attr.state_checked }, new int[] {}};
        int[] colors = new int[] {isChecked, unChecked};
        CompoundButtonCompat.setButtonTintList(box, new ColorStateList(states, colors));
        // From Lollipop on, this single-color list replaces the two-state tint set just above;
        // older versions keep the compat tint and also get the highlight color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            box.setButtonTintList(ColorStateList.valueOf(isChecked));
        } else {
            box.setHighlightColor(isChecked);
        }
    }

    @Override
    public List getValues() {
        return this.values;
    }
}
