/*
 * Turns a list of Input models into form views inside a container: each input gets an optional
 * label, a type-specific widget wrapped in a RelativeLayout, optional italic help text and a grey
 * separator. SECTION inputs become a framed, collapsible block whose child inputs are sorted and
 * built by calling buildForm again into that block. Image and attachment fields start
 * AttachmentsActivity for a result, while setInputBitMap files a bitmap under an input id and
 * pushes it into lastUpdateImageView. All state is static, so every form built shares the default
 * values and the bitmap map.
 */
package com.ralravo.android.application.gaf.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.ui.widgets.RalravoCheckBoxGroup;
import com.ralravo.android.application.gaf.ui.widgets.RalravoEditText;
import com.ralravo.android.application.gaf.ui.widgets.RalravoImageView;
import com.ralravo.android.application.gaf.ui.widgets.RalravoLinearLayout;
import com.ralravo.android.application.gaf.ui.widgets.RalravoRadioGroup;
import com.ralravo.android.application.gaf.ui.widgets.RalravoSpinner;
import com.ralravo.android.application.ui.attachments.AttachmentsActivity;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.ui.widgets.CustomBoldTextView;
import com.ralravo.android.core.ui.widgets.CustomNormalTextView;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ConsumerInfo;
import com.sybetix.android.database.model.Input;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormBuilder implements IInputWidgetConstants {


    private static Activity context;
    /**
     * View that the next setInputBitMap call fills with its bitmap; that call clears it, so each
     * assignment is used once.
     */
    public static RalravoImageView lastUpdateImageView;

    /**
     * Returns the shared map itself as a raw Map, so callers see and change the live entries.
     */
    public static Map getInputBitMap() {
        return inputBitMap;
    }

    /**
     * Prefill values keyed by the USER_EMAIL, FIRST_NAME and LAST_NAME type strings;
     * populatedefaultValues swaps in a new map on every buildForm call.
     */
    public static Map<String, String> defaultValues = new HashMap<String, String>();
    /**
     * Key used by setInputBitMap in place of a null input id.
     */
    private static String lastUpdateImageId;

    /**
     * Files the bitmap under inputId, or under lastUpdateImageId when inputId is null, then, if a
     * target view is pending, sets the bitmap as that view's value and image and clears the
     * pending view.
     */
    public static void setInputBitMap(String inputId, Bitmap value) {
        if (inputId == null) {
            inputBitMap.put(lastUpdateImageId, value);
        } else {
            inputBitMap.put(inputId, value);
        }

        if (lastUpdateImageView != null) {
            lastUpdateImageView.setValue(value);
            lastUpdateImageView.setImageBitmap(value);
            lastUpdateImageView = null;
        }
    }

    /**
     * Bitmaps per input id, shared by all forms; an entry stays until the same id is written
     * again.
     */
    public static Map<String, Bitmap> inputBitMap = new HashMap<String, Bitmap>();

    /**
     * Adds views for the inputs in list order; each input needs a non-null type, and a SECTION
     * needs a numeric id and a non-null child list, since its id goes through Integer.parseInt and
     * its children are sorted.
     */
    public static void buildForm(LinearLayout pageContainer, List<Input> inputs, Activity mContext, boolean nested) {

        // Reloads the prefill values from the database on each call, nested sections included,
        // before any identity field reads them.
        populatedefaultValues();


        for (int i = 0; i < inputs.size(); i++) {
            final Input input = inputs.get(i);
            final String type = input.getType();
            final String label = input.getLabel();

            if (label != null && label.length() > 0) {
                CustomBoldTextView tv = new CustomBoldTextView(mContext);
                LinearLayout.LayoutParams lay_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lay_params.setMargins(0, 30, 0, 0);
                tv.setLayoutParams(lay_params);
                // Required inputs get a trailing asterisk, e.g. the label Name shows as Name*.
                if (input.getRequired()) {
                    tv.setText(label + "*");
                } else {
                    tv.setText(label);
                }
                pageContainer.addView(tv);
            }


            RelativeLayout relativeLayout = new RelativeLayout(mContext);

            LinearLayout.LayoutParams lp = null;

            if (type.equals("SECTION")) {
                final LinearLayout child = (LinearLayout) mContext.getLayoutInflater().inflate(R.layout.custom_secton, null);
                final LinearLayout sectionLayout = (LinearLayout) child.findViewById(R.id.llSectionPatch);
                // Frames the section with a 3-pixel corner radius and a 1-pixel outline in the
                // global body text color.
                GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius(3f);
                gd.setStroke(1, Color.parseColor(ApplicationContext.getInstance().getApplication().getGlobalStyle().getBodyTextColor()));
                sectionLayout.setBackgroundDrawable(gd);
                final ImageView arrow = (ImageView) child.findViewById(R.id.ivSectionArrow);
                // The tag records the open or closed state that the arrow's click listener
                // toggles.
                arrow.setTag("Open");
                arrow.setImageResource(R.drawable.ic_down_arrow);
                arrow.setColorFilter(Color.parseColor(ApplicationContext.getInstance().getApplication().getGlobalStyle().getButtonBackgroundColor()));
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                child.setLayoutParams(lp);
                relativeLayout.addView(child);

                TextView tv = (TextView) child.findViewById(R.id.sectionTitle);
                tv.setText(input.getLabel());
                tv.setTextColor(Color.parseColor(CoreSettings.BODY_TEXT_COLOR));
                final LinearLayout sectionFormLayout = (LinearLayout) child.findViewById(R.id.sectionFormLayout);

                RalravoLinearLayout sectionLayout2 = new RalravoLinearLayout(mContext, input);
                sectionLayout2.setOrientation(LinearLayout.VERTICAL);
                sectionLayout2.setPadding(10, 10, 10, 10);
                // The view id comes from the input id; a non-numeric id throws
                // NumberFormatException.
                sectionLayout2.setId(Integer.parseInt(input.getId()));
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                sectionLayout2.setLayoutParams(lp);
                sectionFormLayout.addView(sectionLayout2);
                sectionLayout2.removeAllViews();
                List<Input> inputsSection = input.getInputs();
                // Sorts the model's own child list in place, so the Input objects decide the order
                // of the nested fields.
                Collections.sort(inputsSection);
                // The recursive call builds the children into sectionLayout2 by the same rules, so
                // sections can nest inside sections.
                FormBuilder.buildForm(sectionLayout2, inputsSection, mContext, true);

                final ImageView infoImageView = (ImageView) child.findViewById(R.id.ivSectionInfo);
                infoImageView.setColorFilter(Color.parseColor(ApplicationContext.getInstance().getApplication().getGlobalStyle().getButtonBackgroundColor()));

                // The info icon appears only for a non-null description and shows it as a long
                // toast; a non-empty description is also added below as italic help text.
                if (input.getDescription() != null) {
                    infoImageView.setVisibility(View.VISIBLE);
                } else {
                    infoImageView.setVisibility(View.GONE);
                }
                infoImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (input.getDescription() != null) {
                            Toast.makeText(mContext, input.getDescription(), Toast.LENGTH_LONG).show();
                        }
                    }
                });

                // Collapses or expands the section's fields
                arrow.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Only sectionFormLayout is hidden or shown, so the header with title,
                        // arrow and info icon stays visible when the section is closed.
                        if (arrow.getTag().equals("Open")) {
                            arrow.setTag("Close");
                            arrow.setImageResource(R.drawable.ic_right_arrow);
                            arrow.setColorFilter(Color.parseColor(CoreSettings.BUTTON_BG_COLOR));
                            sectionFormLayout.setVisibility(View.GONE);
                        } else {
                            arrow.setTag("Open");
                            arrow.setImageResource(R.drawable.ic_down_arrow);
                            arrow.setColorFilter(Color.parseColor(CoreSettings.BUTTON_BG_COLOR));
                            sectionFormLayout.setVisibility(View.VISIBLE);
                        }

                    }
                });

            } else if (type.equals("CHECKBOX_GROUP")) {
                RalravoCheckBoxGroup ll = new RalravoCheckBoxGroup(mContext, input);
                relativeLayout.addView(ll);
            } else if (type.equals("RADIO_GROUP")) {
                RalravoRadioGroup ll = new RalravoRadioGroup(mContext, input);
                relativeLayout.addView(ll);
            } else if (type.equals("DROPDOWN_SINGLESELECT")) {
                RalravoSpinner ll = new RalravoSpinner(mContext, input);
                relativeLayout.addView(ll);
            } else if (type.equals("IMAGE") || type.equals("ATTACHMENT_FILE") || type.equals("ATTACHMENT_AUDIO") || type.equals("ATTACHMENT_VIDEO")) {
                RalravoEditText et = new RalravoEditText(mContext, input);
                et.setFocusable(false);
                et.setFocusableInTouchMode(false);
                et.setInputType(InputType.TYPE_NULL);
                LinearLayout.LayoutParams fieldParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                fieldParams2.weight = 2.0f;
                et.setLayoutParams(fieldParams2);
                et.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent mIntent = new Intent(mContext, AttachmentsActivity.class);
                        Bundle mBundle = new Bundle();
                        // The attachment screen gets the field type, the input id and a FORM
                        // marker; its result comes back to mContext's onActivityResult under
                        // RESULT_FORM_ATTACHMENT.
                        mBundle.putString("INPUT_TYPE", type);
                        mBundle.putString("INPUT_ID", input.getId());
                        mBundle.putString("TYPE", "FORM");
                        mIntent.putExtras(mBundle);
                        mContext.startActivityForResult(mIntent, RESULT_FORM_ATTACHMENT);

                    }
                });
                relativeLayout.addView(et);

            } else {
                RalravoEditText et = new RalravoEditText(mContext, input);

                // Identity fields are disabled, show the stored consumer value (null when no
                // ConsumerInfo row exists) and have their compound drawables removed.
                if (type.equals("USER_EMAIL") || type.equals("LAST_NAME") || type.equals("FIRST_NAME")) {
                    et.setEnabled(false);
                    et.setText(defaultValues.get(type));
                    et.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    relativeLayout.addView(et);
                } else if (type.equals("DATE") || type.equals("TIME")) {
                    LinearLayout llayout = new LinearLayout(mContext);
                    lp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.FILL_PARENT);
                    llayout.setLayoutParams(lp);
                    llayout.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams fieldParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    fieldParams.weight = 2.0f;
                    et.setLayoutParams(fieldParams);
                    llayout.addView(et);

                    relativeLayout.addView(llayout);

                } else {
                    relativeLayout.addView(et);
                }


                // Only a text-field input at index 0 takes focus; the first text field of a nested
                // section asks too, and the latest request wins.
                if (i == 0) {
                    et.setFocusableInTouchMode(true);
                    et.requestFocus();
                }
            }

            pageContainer.addView(relativeLayout);

            // Help text is the input's description, shown in italics only when non-empty.
            String helpText = input.getDescription();
            if (helpText != null && helpText.length() > 0) {
                CustomNormalTextView tvHelpText = new CustomNormalTextView(mContext);
                LinearLayout.LayoutParams help_lay_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                tvHelpText.setLayoutParams(help_lay_params);
                tvHelpText.setText(helpText);
                tvHelpText.setTypeface(null, Typeface.ITALIC);
                pageContainer.addView(tvHelpText);
            }

            // Separator line after each field
            CustomBoldTextView tv = new CustomBoldTextView(mContext);
            LinearLayout.LayoutParams lay_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lay_params.setMargins(0, 30, 0, 0);
            tv.setHeight(2);
            tv.setBackgroundColor(Color.parseColor("#969696"));
            tv.setLayoutParams(lay_params);
            pageContainer.addView(tv);

        }

    }

    /**
     * Assigns a fresh map, so anything holding the old one sees stale values; values come from the
     * first stored ConsumerInfo row, and with no rows the map stays empty.
     */
    private static void populatedefaultValues() {
        defaultValues = new HashMap<String, String>();
        List<ConsumerInfo> infos = DatabaseContext.getInstance().getDaoSession().getConsumerInfoDao().loadAll();
        if (infos.size() > 0) {
            ConsumerInfo info = infos.get(0);
            defaultValues.put(FIRST_NAME_TYPE, info.getFirstName());
            defaultValues.put(LAST_NAME_TYPE, info.getLastName());
            defaultValues.put(USER_EMAIL_TYPE, info.getEmailAddress());
        }
    }
}
