/*
 * Shows one ATOM as stored in the database. initialize takes the module and the ATOM id from the
 * intent, and fetchData requests that ATOM by id with the consumer's location. rebindFieldsToUI
 * draws whatever the database holds for the id, so the screen shows nothing until a stored copy
 * exists.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.atom.rest.api.ATOMRestApiClient;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.asynccallhandler.FetchAtomsAsyncCallHandler;
import com.ralravo.android.application.ui.widgets.AddToPLDialog;
import com.ralravo.android.application.ui.widgets.AtomImagePagerAdapter;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.location.LocationSessionUtils;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ATOM;
import com.sybetix.android.database.model.Element;
import com.sybetix.android.database.utis.ATOMDBUtils;

import java.util.List;

/**
 * Shows one ATOM (extras MODULE_ID, ATOM_ID): its title, summary, images and HTML content. The
 * ATOM is fetched again and read back from the database.
 */
public class ATOMDetailsController extends RalravoControllerBase {

	/**
	 * Taken from the ATOM_ID extra; Bundle.getLong gives 0 when the extra is missing.
	 */
	private long atomId;

	@Override
	protected IModel createModel() {
		return SessionContext.getInstance();
	}

	@Override
	public void initialize(Activity activity, Bundle savedInstanceState) {
		super.initialize(activity, savedInstanceState);
		Bundle extras = activity.getIntent().getExtras();
		module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(extras.getString("MODULE_ID"));
		atomId = extras.getLong("ATOM_ID");
	}

	@Override
	public void rebindFieldsToUI() {
		super.rebindFieldsToUI();
		ATOM atom = ATOMDBUtils.fetchATOMById(atomId);
		if (atom == null) {
			// Leaves the views untouched until a rebind finds the row.
			return;
		}
		if (actionBar1 != null) {
			actionBar1.setTitle(atom.getTitle());
		}
		((TextView) getActivity().findViewById(R.id.atomTitle)).setText(atom.getTitle());
		((TextView) getActivity().findViewById(R.id.atomSummary)).setText(atom.getSummary());
		List<Element> images = ATOMDBUtils.getImagesForATOM(atomId);
		ViewPager pager = (ViewPager) getActivity().findViewById(R.id.atomImagePager);
		// The pager is hidden when there are no images but still gets a new adapter, which
		// replaces any adapter from an earlier bind.
		pager.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
		pager.setAdapter(new AtomImagePagerAdapter(this, images));
		// Without a content URL the WebView keeps whatever it last loaded, or stays blank.
		if (atom.getHtmlContentUrl() != null) {
			((WebView) getActivity().findViewById(R.id.atomContent)).loadUrl(atom.getHtmlContentUrl());
		}
	}

	@Override
	public Object getModule() {
		return module;
	}

	@Override
	public void fetchData() {
		new ATOMRestApiClient().fetchAtomAsync(new FetchAtomsAsyncCallHandler(this),
				LocationSessionUtils.getConsumerLocationInfo(), atomId);
	}

	@Override
	public void handlePermission(int requestCode, String[] permissions, int[] grantResults) {

	}

	public void addToPlaylist() {
		// Offers the ATOM itself, by its id, as the item to add to a playlist.
		new AddToPLDialog(atomId, DashboardActivity.getINSTANCE(), "ATOM").show();
	}
}
