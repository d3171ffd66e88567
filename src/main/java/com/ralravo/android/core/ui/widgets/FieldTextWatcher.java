/*
 * Forwards each text change of one edit text, with that edit text's id, to an
 * IFieldTextChangedHandler, and ignores changes made while the handler is running.
 */
package com.ralravo.android.core.ui.widgets;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralravo.android.core.logging.LogManager;

public class FieldTextWatcher implements TextWatcher {

	private static final String LOG_TAG = "FieldTextWatcher";
	
	private int editTextId;
	private IFieldTextChangedHandler handler;
	/**
	 * Starts true; callers can clear it through setIsListening to mute the handler while they set
	 * text themselves.
	 */
	private boolean isListening;

	public FieldTextWatcher(IFieldTextChangedHandler handler, int editTextId) {
		this.handler = handler;
		this.editTextId = editTextId;
		this.isListening = true;
	}

	public int getEditTextId() {
		return editTextId;
	}

	public boolean getIsListening() {
		return isListening;
	}

	public void setIsListening(boolean isListening) {
		this.isListening = isListening;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		LogManager.debug(LOG_TAG, "onTextChanged- isListening: %1$s", this.isListening);
		if (this.isListening) {
			// Cleared around the call, so text the handler writes back to the same field does not
			// call the handler again recursively.
			this.isListening = false;
			this.handler.onTextChange(this.editTextId, s.toString());
			this.isListening = true;
		}
	}
	
}
