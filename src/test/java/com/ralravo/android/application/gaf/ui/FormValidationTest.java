package com.ralravo.android.application.gaf.ui;

import android.content.Context;
import android.widget.RelativeLayout;

import com.ralravo.android.application.gaf.domainmodel.InputValues;
import com.ralravo.android.application.gaf.rest.InputParser;
import com.ralravo.android.application.gaf.ui.widgets.RalravoEditText;
import com.ralravo.android.application.gaf.ui.widgets.RalravoLinearLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FormValidationTest {

    @Test
    public void requiredInputMustBeFilledAndAnEmptyRegexAcceptsAnyValue() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        InputValues.removeValue("11");
        RalravoEditText name = new RalravoEditText(context, new InputParser().parse(null, new JSONObject(
                "{\"id\":\"11\",\"required\":true,\"type\":\"TEXT\",\"path\":\"name\",\"minLength\":1,\"maxLength\":40,"
                        + "\"label\":\"Name\",\"validationRegex\":\"\"}")));
        RelativeLayout row = new RelativeLayout(context);
        row.addView(name);
        RalravoLinearLayout form = new RalravoLinearLayout(context);
        form.addView(row);

        assertEquals("Please enter valid Name", form.getFormErrorMessage());
        name.setText("Alice");
        assertNull(form.getFormErrorMessage());
        assertEquals("Alice", form.getPathValuesMap().get("11"));
    }
}
