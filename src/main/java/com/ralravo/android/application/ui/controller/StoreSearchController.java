/*
 * Provides a store search screen whose top bar takes the application's global colour, or a core
 * default when no application is loaded. The search field starts with the text held in
 * LocationContext. Tapping the search image trims the input, saves it back to LocationContext and
 * closes the activity with STORE_SEARCH_RESULT_OK. The returned intent carries no extras, so the
 * caller must read the query from LocationContext.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.activity.StoreSearchActivity;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.location.LocationContext;

public class StoreSearchController extends RalravoControllerBase {

	/**
	 * Bound in initialize; disengage and rebindFieldsToUI also use it, so they rely on initialize
	 * having run first.
	 */
	private EditText searchText;
	/**
	 * Holds the typed text while the controller is disengaged, so rebindFieldsToUI can restore it.
	 */
	private String searchValue;

	@Override
	protected IModel createModel() {
		return SessionContext.getInstance();
	}

	@Override
	public void initialize(final Activity activity, Bundle savedInstanceState) {
		super.initialize(activity, savedInstanceState);

		LinearLayout layout = (LinearLayout) activity
				.findViewById(R.id.storeSearchLayout);
		String backColor;

		// With no application loaded there is no global style, so the core setting is used
		// instead.
		if (ApplicationContext.getInstance().getApplication() != null) {
			backColor = ApplicationContext.getInstance().getApplication()
					.getGlobalStyle().getTopBarBackgroundColor();

		} else {
			backColor = CoreSettings.TOP_BAR_BG_COLOR;
		}
		// A null colour leaves the layout's own background; a string that Color.parseColor cannot
		// read throws IllegalArgumentException.
		if (backColor != null) {
			layout.setBackgroundColor(Color.parseColor(backColor));
		}

		View searchView = activity.findViewById(R.id.searchImage);

		searchText = (EditText) activity.findViewById(R.id.searchLocationText);

		// Prefills the field with the query from the last search.
		searchText.setText(LocationContext.getInstance().getSearchText());
		searchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String value = searchText.getText().toString().trim();
				searchValue = value;
				LocationContext.getInstance().setSearchText(value);
				// The intent is empty; the result code alone tells the caller to reread the query.
				Intent intent = new Intent();
				activity.setResult(StoreSearchActivity.STORE_SEARCH_RESULT_OK, intent);
				activity.finish();
			}
		});
	}

	@Override
	public void engage() {
		super.engage();
	}

	@Override
	public void rebindFieldsToUI() {
		super.rebindFieldsToUI();
		// An empty or missing saved value leaves the field as initialize filled it.
		if (searchValue != null && !searchValue.isEmpty()) {
			searchText.setText(searchValue);
		}
	}

	@Override
	public Object getModule() {
		return null;
	}

	@Override
	public void fetchData() {

	}

	@Override
	public void handlePermission(int requestCode, String[] permissions,
			int[] grantResults) {

	}

	@Override
	public void disengage() {
		super.disengage();
		// Captured untrimmed, unlike the trimmed value stored on click.
		searchValue = searchText.getText().toString();
	}
}
