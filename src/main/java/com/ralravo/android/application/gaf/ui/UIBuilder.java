/*
 * Builds a sign-up form into a container: a Sign Up heading, then for each input a RelativeLayout
 * holding a RalravoEditText, an info button when help text is present, and a watcher that caps the
 * text length. Inputs are used in list order, and the first field receives focus.
 */
package com.ralravo.android.application.gaf.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralravo.android.application.gaf.R;
import com.ralravo.android.application.gaf.ui.widgets.RalravoEditText;
import com.ralravo.android.core.ui.widgets.CustomBoldTextView;
import com.sybetix.android.database.model.Input;

import java.util.List;

public class UIBuilder {

	public static void buildForm(LinearLayout pageContainer,List<Input> inputs,Activity mContext) {

		CustomBoldTextView tv = new CustomBoldTextView(mContext);
		LinearLayout.LayoutParams lay_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lay_params.leftMargin=10;
		tv.setLayoutParams(lay_params);
		tv.setText("Sign Up");
		tv.setTextSize(22);
		pageContainer.addView(tv);

		for(int i=0;i<inputs.size();i++) {
			Input input=inputs.get(i);
			String label = input.getLabel();
			// A non-empty label adds nothing; a null or empty one adds a blank bold text view as a
			// spacer.
			if (label != null && label.length() > 0) {
			} else {
				tv = new CustomBoldTextView(mContext);
				lay_params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				tv.setLayoutParams(lay_params);
				pageContainer.addView(tv);
			}

			RelativeLayout rl = new RelativeLayout(mContext);

			final RalravoEditText editText = new RalravoEditText(mContext, input);
			rl.addView (editText);
			if(i==0 ){
				editText.setFocusableInTouchMode(true);
				editText.requestFocus();
			}

			if(input.getHelp() != null && !input.getHelp().equals("")){
				RelativeLayout.LayoutParams lpInfo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lpInfo.leftMargin = 10;
				lpInfo.topMargin = 10;
				// The info button sits at the right edge over the field and opens the ButtonClick
				// dialog with the input's help.
				lpInfo.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

				ImageButton imgBtn = new ImageButton(mContext);
				imgBtn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_action_about));
				imgBtn.setLayoutParams(lpInfo);
				imgBtn.setOnClickListener(new ButtonClick(input, mContext));
				rl.addView(imgBtn);
			}
			// A limit of 0 or less turns the cap off.
			final int maxLength = input.getMaxLength();
			editText.addTextChangedListener(new TextWatcher() {

				public void afterTextChanged(Editable s) {
					// Example: with maxLength 5, typing abcdef sets the text to abcde; that
					// setText runs this method again, but 5 is not above 5, so it stops there,
					// after moving the cursor to the end and showing one toast.
					if (maxLength > 0 && editText.getText().toString().length() > maxLength) {
						editText.setText(editText.getText().toString().substring(0, maxLength));
						editText.setSelection(editText.getText().length());
						Toast.makeText(mContext, "You have reached the maximum character limit of " + maxLength + " characters", Toast.LENGTH_SHORT).show();
					}
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}
			});
			pageContainer.addView(rl);

		}

	}

}
