/*
 * Form text field for one Input, whose type string picks the keyboard and behavior. DATE and TIME
 * fields are not focusable and open picker dialogs on click, while attachment and image fields
 * show a file name kept in GlobalSharedPrefs. initView restores any value stored in InputValues
 * under the input id. A TextWatcher then writes each edit back there and cuts the text at the
 * Input's maxLength. A cross drawable on the right shows when there is text, and touching it
 * clears both the text and the stored value. getValue turns a shown date or time into request
 * format, and isValid checks required, length, type rules and an optional regex.
 */
package com.ralravo.android.application.gaf.ui.widgets;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ralravo.android.application.gaf.R;
import com.ralravo.android.application.gaf.domainmodel.InputValues;
import com.ralravo.android.application.ui.widgets.GlobalSharedPrefs;
import com.ralravo.android.core.ui.widgets.CustomEditText;
import com.sybetix.android.database.model.Input;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RalravoEditText extends CustomEditText implements IRalravoEditText {

    private Context context;
    private Input inputModel;
    /**
     * Dates are shown as month-day-year and sent as year-month-day; getValue parses with this
     * formatter and formats with requestFormatter.
     */
    SimpleDateFormat dateFormatter = new SimpleDateFormat(
            "MM-dd-yyyy", Locale.US);
    SimpleDateFormat requestFormatter = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.US);

    /**
     * Times are shown in 12-hour form with an AM/PM marker and sent as 24-hour HH:mm, so "2 : 30
     * PM" is returned as "14:30".
     */
    SimpleDateFormat timeFormatter = new SimpleDateFormat(
            "hh : mm aa", Locale.US);

    SimpleDateFormat timeRequestFormatter = new SimpleDateFormat(
            "HH:mm", Locale.US);
    private GlobalSharedPrefs prefs;

    public RalravoEditText(Context context, AttributeSet attrs, int defStyle, Input input) {
        super(context, attrs, defStyle);
        this.inputModel = input;
        this.context = context;

        initView();
    }

    public RalravoEditText(Context context, AttributeSet attrs, Input input) {
        super(context, attrs);
        this.inputModel = input;
        this.context = context;

        initView();
    }

    public RalravoEditText(Context context, Input input) {
        super(context);
        this.inputModel = input;
        this.context = context;

        initView();
    }

    @Override
    public boolean isValid() {

        boolean isValid = true;
        String value = String.valueOf(getValue());

        // An empty value fails only a required Input; a non-empty value goes on to the length and
        // type checks.
        if (value.length() == 0) {
            if (inputModel.getRequired()) {
                isValid = false;
            }
        } else if (inputModel.getMinLength() != null && inputModel.getMinLength() > 0 && (value.length() < inputModel.getMinLength() || (inputModel.getMaxLength() != null && inputModel.getMaxLength() > 0 && value.length() > inputModel.getMaxLength()))) {
            isValid = false;
        } else {
            // For EMAIL, PASSWORD and PHONE, a validationRegex, when set, replaces the built-in
            // rule; other types are checked only against the regex and pass when there is none.
            // String.matches needs the whole string to match.
            if (inputModel.getType().equals("EMAIL")) {
                isValid = (inputModel.getValidationRegex() == null) ? isValidEmail(value) : value.matches(inputModel.getValidationRegex());
            } else if (inputModel.getType().equals("PASSWORD")) {
                isValid = (inputModel.getValidationRegex() == null) ? isValidPassword(value) : value.matches(inputModel.getValidationRegex());
            } else if (inputModel.getType().equals("PHONE")) {
                isValid = (inputModel.getValidationRegex() == null) ? isValidPhoneNumber(value) : value.matches(inputModel.getValidationRegex());
            } else {
                if (inputModel.getValidationRegex() != null) {
                    isValid = value.matches(inputModel.getValidationRegex());
                }
            }
        }

        return isValid;
    }

    private boolean isValidPassword(String pwd) {
        // Only length is checked: eight or more characters of any kind.
        return pwd.length() >= 8;
    }

    private boolean isValidPhoneNumber(String phoneno) {
        // Only characters are counted, so any ten-character string, digits or not, passes.
        return phoneno.length() >= 10;
    }

    private boolean isValidEmail(String email) {
        // Patterns.EMAIL_ADDRESS must match the entire string, not just part of it.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public Object getValue() {
        // The trimmed text is the result unless the type calls for a conversion.
        String s = getText().toString().trim();
        Object o = s;

        if (inputModel.getType().equals("DATE")) {
            // If parsing fails, as for an empty field, the stack trace is printed and the trimmed
            // text is returned unchanged.
            try {
                Date date = dateFormatter.parse(s);
                o = requestFormatter.format(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (inputModel.getType().equals("TIME")) {
            try {
                Date date = timeFormatter.parse(s);
                o = timeRequestFormatter.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (inputModel.getType().equalsIgnoreCase("ATTACHMENT_FILE")
                        || inputModel.getType().equalsIgnoreCase("ATTACHMENT_AUDIO")
                        || inputModel.getType().equalsIgnoreCase("ATTACHMENT_VIDEO")
                        || inputModel.getType().equalsIgnoreCase("IMAGE")){
            // Attachment and image fields show a file name, so their value comes from InputValues
            // rather than from the text.
            o = InputValues.getValue(inputModel.getId());
        }

        return o;
    }

    public Input getInputModel() {
        return inputModel;
    }

    @Override
    public String getType() {

        return inputModel.getType();
    }

    private void initView() {

        prefs = new GlobalSharedPrefs(context);
        // Type matching here ignores case; a type with no branch keeps the default input type.
        String type = inputModel.getType();
        if (type.equalsIgnoreCase("TEXT")) {
            setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        } else if (type.equalsIgnoreCase("EMAIL")) {
            setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (type.equalsIgnoreCase("NUMBER")) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (type.equalsIgnoreCase("PASSWORD")) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (type.equalsIgnoreCase("PHONE")) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (type.equalsIgnoreCase("URL")) {
            setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        } else if (type.equalsIgnoreCase("DATE")) {
            setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
            // With focus turned off, the keyboard does not open, and a tap reaches the click
            // listener that shows the picker.
            this.setFocusable(false);
            this.setFocusableInTouchMode(false);

            Calendar newCalendar = Calendar.getInstance();
            // The context must be an Activity; when that activity has a parent activity, the
            // dialog is attached to the parent instead.
            Activity parent = (Activity) context;

            if(parent.getParent() != null)
                parent = parent.getParent();

            // The dialog starts on the date current when the view was built.
            final DatePickerDialog datePickerDialog = new DatePickerDialog(parent, new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);
                    // setText runs afterTextChanged, which stores the new text in InputValues.
                    RalravoEditText.this.setText(dateFormatter.format(newDate.getTime()));

                    if (RalravoEditText.this.getText().toString().length() > 0) {
                        RalravoEditText.this.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.ic_cross_icon, 0);
                        final float scale = RalravoEditText.this.getResources().getDisplayMetrics().density;
                        // 20 dp is converted to pixels with rounding: at density 2.0 this is 40.5,
                        // cut to 40 px.
                        int padding_5 = (int) (20 * scale + 0.5f);
                        RalravoEditText.this.setCompoundDrawablePadding(padding_5);
                    }
                }
            }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

            this.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    datePickerDialog.show();
                }
            });
        }else if (type.equalsIgnoreCase("TIME")){
            setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME);
            this.setFocusable(false);
            this.setFocusableInTouchMode(false);

            Calendar mcurrentTime = Calendar.getInstance();
            int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
            int minute = mcurrentTime.get(Calendar.MINUTE);



            Activity parent = (Activity) context;

            if(parent.getParent() != null)
                parent = parent.getParent();

            final TimePickerDialog mTimePicker;
            // The last argument, false, puts the dialog in 12-hour mode; it opens at the hour and
            // minute current when the view was built.
            mTimePicker = new TimePickerDialog(parent, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                    RalravoEditText.this.updateTime( selectedHour,selectedMinute);

                    if (RalravoEditText.this.getText().toString().length() > 0) {
                        RalravoEditText.this.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.ic_cross_icon, 0);
                        final float scale = RalravoEditText.this.getResources().getDisplayMetrics().density;
                        int padding_5 = (int) (20 * scale + 0.5f);
                        RalravoEditText.this.setCompoundDrawablePadding(padding_5);
                    }
                }
            }, hour, minute, false);

            this.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mTimePicker.show();
                }
            });
        } else if (type.equalsIgnoreCase("TEXT_MULTI_LINE")) {
            setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            // With no enter action, Enter inserts a new line instead of sending an editor action.
            setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            setSingleLine(false);
        } else if (type.equalsIgnoreCase("ATTACHMENT_FILE")
                || type.equalsIgnoreCase("ATTACHMENT_VIDEO")
                || type.equalsIgnoreCase("ATTACHMENT_AUDIO")) {
        } else if (type.equalsIgnoreCase("IMAGE")) {
        }

        // These are LinearLayout params, with a 20 px bottom margin below the field.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 20);
        this.setLayoutParams(layoutParams);

        // Zero stands for no limit in afterTextChanged.
        final int maxLength = inputModel.getMaxLength() != null ? inputModel.getMaxLength() : 0;
        // setFilters replaces any filters already on the view, so only the emoji filter remains,
        // and the length limit is applied in afterTextChanged.
        this.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
        if (inputModel.getPlaceholder() != null) {
            this.setHint(inputModel.getPlaceholder());
        }

        if (inputModel.getId() != null) {
            if (!type.equalsIgnoreCase("ATTACHMENT_FILE")
                    && !type.equalsIgnoreCase("ATTACHMENT_AUDIO")
                    && !type.equalsIgnoreCase("ATTACHMENT_VIDEO")
                    && !type.equalsIgnoreCase("IMAGE")) {

                // toString is called on whatever InputValues holds for this id, so a value has to
                // be present; setting the text also runs afterTextChanged, which writes it back.
                this.setText(InputValues.getValue(inputModel.getId()).toString());

                if (this.getText().toString().length() > 0) {
                    this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cross_icon, 0);

                    final float scale = this.getResources().getDisplayMetrics().density;
                    int padding_5 = (int) (20 * scale + 0.5f);
                    this.setCompoundDrawablePadding(padding_5);
                }else{
                    this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }else{
                Object value = InputValues.getValue(inputModel.getId());
                if(value != null && String.valueOf(value).length() > 0) {

                    // Attachment display names are stored under a key built from the Input type
                    // and id, for example "FORM&&IMAGE&&7&&Name" for image input 7.
                    String attachmentName =  prefs.getData("FORM" + "&&" + inputModel.getType() + "&&" + inputModel.getId() + "&&" + "Name");

                    if (attachmentName != null) {
                        this.setText(attachmentName);

                        if (this.getText().toString().length() > 0) {
                            this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cross_icon, 0);
                            final float scale = this.getResources().getDisplayMetrics().density;
                            int padding_5 = (int) (20 * scale + 0.5f);
                            this.setCompoundDrawablePadding(padding_5);
                        } else {
                            this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    } else {
                        this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            }
        }

        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // A touch hits the cross when it lands within the right drawable's width
                        // of the right edge: with a width of 600 and a 48 px drawable, x from 552
                        // up clears. With no right drawable, index 2 is null, the exception is
                        // caught, and false lets normal handling go on.
                        if (event.getX() >= (RalravoEditText.this.getWidth() - RalravoEditText.this.getCompoundDrawables()[2].getBounds().width())) {
                            // Clearing the text first runs afterTextChanged, which can store an
                            // empty string, and removeValue then deletes the entry. Returning true
                            // consumes the touch, so no click and no picker follow.
                            RalravoEditText.this.setText("");
                            RalravoEditText.this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            InputValues.removeValue(inputModel.getId());
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Attachment and image values are stored elsewhere, so their text, a file name, is
                // not written to InputValues.
                if (inputModel.getId() != null && !type.equalsIgnoreCase("ATTACHMENT_FILE")
                        && !type.equalsIgnoreCase("ATTACHMENT_AUDIO")
                        && !type.equalsIgnoreCase("ATTACHMENT_VIDEO")
                        && !type.equalsIgnoreCase("IMAGE")) {
                    if (maxLength > 0) {
                        if (getText().toString().length() <= maxLength) {
                            InputValues.setValue(inputModel.getId(), getText().toString());
                        } else {

                            // Setting the shortened text runs this method again, which now finds
                            // the text within the limit and stores it; with maxLength 5, pasting
                            // "abcdefg" leaves and stores "abcde" and shows the toast.
                            RalravoEditText.this.setText(getText().toString().substring(0, maxLength));
                            RalravoEditText.this.setSelection(getText().length());
                            Toast.makeText(context, "You have reached the maximum character limit of " + maxLength + " characters", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        InputValues.setValue(inputModel.getId(), getText().toString());
                    }
                }

                // The cross is updated here only for optional fields; required fields keep
                // whatever was set on restore or by a picker.
                if (!inputModel.getRequired()) {
                    if (getText().toString().length() > 0) {
                        RalravoEditText.this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cross_icon, 0);

                        final float scale = RalravoEditText.this.getResources().getDisplayMetrics().density;
                        int padding_5 = (int) (20 * scale + 0.5f);
                        RalravoEditText.this.setCompoundDrawablePadding(padding_5);
                    } else {
                        RalravoEditText.this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            }
        });
    }

    private void updateTime(int hours, int mins) {

        String timeSet = "";
        // A 24-hour picker hour becomes a 12-hour one: 0 becomes 12 AM, 12 stays 12 PM, 13 to 23
        // lose 12 and become PM, and 1 to 11 are AM. For example, 14 and 5 give "2 : 5 PM".
        if (hours > 12) {
            hours -= 12;
            timeSet = "PM";
        } else if (hours == 0) {
            hours += 12;
            timeSet = "AM";
        } else if (hours == 12) {
            timeSet = "PM";
        } else {
            timeSet = "AM";
        }

        // Append in a StringBuilder
        String aTime = new StringBuilder().append(hours).append(' ').append(':').append(' ')
                .append(mins).append(' ').append(timeSet).toString();
        // Minutes are not zero-padded; timeFormatter in getValue still parses "2 : 5 PM" as 14:05.
        this.setText(aTime);
    }

    /**
     * Rejects the whole inserted text if any char is a UTF-16 surrogate, which is how characters
     * outside the Basic Multilingual Plane such as most emoji are encoded, or an OTHER_SYMBOL such
     * as ☺. Returning "" drops the insertion and returning null keeps it as typed, so pasting "hi
     * ☺" inserts nothing.
     */
    private class EmojiExcludeFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        }
    }
}
