/*
 * Shows one stored input as a drop-down list. The input is reloaded from the database, its
 * non-blank options are sorted and listed, and an input that is not required gets an empty first
 * entry. The first selection comes from a value kept in InputValues for the input's id, or else
 * from the option flagged as default. Later user selections are written back to InputValues under
 * the same id, so a rebuilt spinner shows the last choice. getValue reports the selected text,
 * with the empty entry reported as null, and isValid applies the required flag to that value.
 */
package com.ralravo.android.application.gaf.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralravo.android.application.gaf.domainmodel.InputValues;
import com.ralravo.android.core.CoreSettings;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Input;
import com.sybetix.android.database.model.InputOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class RalravoSpinner extends LinearLayout implements IRalravoChoice
{
    /**
     * Reloaded in the constructor; it supplies the options, the required flag, the type and the id
     * used as the InputValues key.
     */
    private Input inputModel = null;
    private Spinner spinner;
    private Context context;

    public RalravoSpinner(Context context, Input input)
    {
        super(context);
        // Only the id of the passed input is used; options and flags come from the row loaded for
        // that id.
        this.inputModel = DatabaseContext.getInstance().getDaoSession().getInputDao().load(input.getId());
        this.context = context;
        initView();
    }

    /**
     * Returns the selected item's text, or null when nothing is selected or when the empty entry
     * of an optional input is selected.
     */
    public Object getValue()
    {
        String value = null;
        // A negative position means nothing is selected (AdapterView.INVALID_POSITION is -1).
        if (spinner.getSelectedItemPosition() >= 0)
        {
            if (spinner.getItemAtPosition(spinner.getSelectedItemPosition()) != null)
            {
                value = spinner.getItemAtPosition(spinner.getSelectedItemPosition()).toString();
                // Turns the empty placeholder back into null, so an unanswered optional input
                // reads as having no value.
                if (value.length() == 0)
                    value = null;
            }
        }
        return value;
    }

    /**
     * An input that is not required always passes; a required one passes only when getValue
     * returns a non-null value.
     */
    public boolean isValid()
    {
        String value = (String) getValue();
        return ((!inputModel.getRequired() || !(value == null || value.length() < 0)));
    }

    public String getType()
    {
        return inputModel.getType();
    }

    public Input getInputModel()
    {
        return inputModel;
    }

    private void initView()
    {
        LinearLayout.LayoutParams linearlayoutParams;

        setOrientation(LinearLayout.VERTICAL);
        linearlayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

        setLayoutParams(linearlayoutParams);

        List<InputOption> options = inputModel.getOptions();
        // Sorts the model's own option list in place by InputOption's natural ordering, and the
        // spinner lists options in that order.
        Collections.sort(options);

        List<String> lvalues = new ArrayList<String>();
        String defaultValue = "";
        for (InputOption options1 : options)
        {
            // Blank or whitespace-only values are skipped and can never become the default; if
            // several options are flagged default, the last one in sorted order wins.
            if (options1.getValue() != null && options1.getValue().trim().length() != 0)
            {
                lvalues.add(options1.getValue());
                if (options1.getIsDefault() == true)
                {
                    defaultValue = options1.getValue();
                }
            }

        }

        spinner = new Spinner(context);


        if (!inputModel.getRequired())
        {
            // The empty entry at index 0 stands for no answer, and getValue maps it back to null.
            lvalues.add(0, "");
            spinner.setSelection(0);
        }

        linearlayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, so these margins are not scaled by screen density.
        linearlayoutParams.setMargins(14, 12, 0, 0);
        spinner.setLayoutParams(linearlayoutParams);


        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, lvalues)
        {
            // Override this method to set color or style


            public View getDropDownView(int position, View convertView, ViewGroup parent)
            {
                View view = super.getDropDownView(position, convertView, parent);
                // Cast the drop down items (popup items) as text view and set color
                TextView tv = (TextView) view;

                // Drop-down rows are recoloured only when a body text colour is configured; the
                // body background colour is then parsed as well.
                if(CoreSettings.BODY_TEXT_COLOR !=null) {
                    tv.setTextColor(Color.parseColor(CoreSettings.BODY_TEXT_COLOR));
                    // Set the background color
                    tv.setBackgroundColor(Color.parseColor(CoreSettings.BODY_BG_COLOR));
                }

                return view;
            }
        };
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);


        // A value saved earlier in InputValues for this id takes precedence over the default
        // option. For example, a saved "B" with entries ["", "A", "B"] selects index 2.
        if (inputModel.getId() != null && InputValues.getValue(inputModel.getId()) != null)
        {
            spinner.setSelection(lvalues.indexOf(InputValues.getValue(inputModel.getId())));
        }
        else if (defaultValue != null)
        {
            spinner.setSelection(lvalues.indexOf(defaultValue));
        }

        addView(spinner);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            // The spinner reports its initial selection once through this callback; that first
            // call is ignored, so only later selections are stored.
            private boolean isFirstSet = true;

            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
            {
                // Child 0 is the view showing the current selection in the closed spinner, so it
                // is recoloured on each change.
                if(CoreSettings.BODY_TEXT_COLOR !=null){
                    ((TextView) parentView.getChildAt(0)).setTextColor(Color.parseColor(CoreSettings.BODY_TEXT_COLOR));
                }
                if (this.isFirstSet)
                {
                    this.isFirstSet = false;
                }
                else
                {
                    if (inputModel.getId() != null)
                    {
                        // Stores the text as shown, including the empty entry, so the lookup in
                        // initView selects the same entry when the spinner is rebuilt.
                        InputValues.setValue(inputModel.getId(), spinner.getItemAtPosition(position).toString());
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> arg0)
            {
            }

        });

    }


    @Override
    public List getValues()
    {
        return null;
    }
}
