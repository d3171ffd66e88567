/*
 * Drives the ATOM list screen. initialize loads the module from the MODULE_ID extra and restores
 * its search text. rebindFieldsToUI fills the expandable list from atoms pushed in through
 * setAtoms, or read from the database when none were. fetchAllData searches the module's ATOMs
 * with the stored text and the consumer's location, and hands this controller to the async handler
 * that returns the results.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.atom.AtomContext;
import com.ralravo.android.application.atom.rest.api.ATOMRestApiClient;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.action.FetchModuleAction;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.asynccallhandler.FetchAtomsAsyncCallHandler;
import com.ralravo.android.application.ui.widgets.AddToPLDialog;
import com.ralravo.android.application.ui.widgets.ThirdLevelARSListAdapter;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.location.LocationSessionUtils;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ATOM;

import java.util.List;

/**
 * Lists an ARS module's ATOMs as a nested expandable list; the search text is kept per module in
 * AtomContext.
 */
public class ATOMController extends RalravoControllerBase {

	/**
	 * Null until it is set from outside or loaded on the first rebind; once non-null it is shown
	 * as is and not reread.
	 */
	private List<ATOM> atoms;
	private ExpandableListView listView;
	private EditText searchText;

	@Override
	protected IModel createModel() {
		return SessionContext.getInstance();
	}

	@Override
	public void initialize(Activity activity, Bundle savedInstanceState) {
		super.initialize(activity, savedInstanceState);
		// module, held by the base class, may be null after this load, and the later methods check
		// it before use.
		final String moduleId = activity.getIntent().getExtras().getString("MODULE_ID");
		module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(moduleId);
		listView = (ExpandableListView) activity.findViewById(R.id.arsListView);
		listView.setGroupIndicator(null);
		searchText = (EditText) activity.findViewById(R.id.searchText);
		// The search text is kept per module id, so returning to a module shows the query last
		// searched there.
		searchText.setText(AtomContext.getInstance().getSearchText(moduleId));
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the done and search keys submit. The text must be stored first, because
				// fetchAllData reads the query back from AtomContext rather than from the field.
				// True consumes the key.
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
					AtomContext.getInstance().setSearchText(moduleId, v.getText().toString().trim());
					fetchAllData();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void engage() {
		// A null module still engages; only a known module that ApplicationContext marks as
		// unauthorized skips base setup and the title.
		if (module == null || !ApplicationContext.getInstance().isUnAuthorizedModule(module.getId())) {
			super.engage();
			if (actionBar1 != null && module != null) {
				actionBar1.setTitle(module.getTitle());
			}
		}
	}

	public void setAtoms(List<ATOM> atoms) {
		this.atoms = atoms;
	}

	@Override
	public void rebindFieldsToUI() {
		super.rebindFieldsToUI();
		// Reloads the module row by id to read its ATOMs when nothing was set.
		if (atoms == null && module != null) {
			atoms = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId()).getAtoms();
		}
		if (atoms != null) {
			listView.setAdapter(new ThirdLevelARSListAdapter(this, atoms));
			// The empty-list message shows only for a loaded but empty list; a null list leaves it
			// untouched.
			getActivity().findViewById(R.id.noItemsText).setVisibility(atoms.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public Object getModule() {
		return module;
	}

	@Override
	public void fetchData() {
		if (module != null) {
			new FetchModuleAction(module).run(this, this);
		}
	}

	@Override
	public void fetchAllData() {
		if (module != null) {
			new ATOMRestApiClient().fetchAtomsAsync(new FetchAtomsAsyncCallHandler(this),
					LocationSessionUtils.getConsumerLocationInfo(), module,
					AtomContext.getInstance().getSearchText(module.getId()));
		}
	}

	@Override
	public void handlePermission(int requestCode, String[] permissions, int[] grantResults) {

	}

	public void addToPlaylist() {
		if (module != null) {
			new AddToPLDialog(module.getId(), DashboardActivity.getINSTANCE(), "ATOM").show();
		}
	}
}
