/*
 * Shows one classification's child classifications followed by its catalogs in a single list, with
 * a search box that refetches data for that classification. initialize resolves the classification
 * from the launching intent and reloads it from the database. engage sets the title from the
 * classification or, failing that, from the module named in the intent. Search text is kept in
 * CatalogsContext per classification id, so reopening the same classification restores its last
 * query. fetchData starts fetch actions with this controller as callback target. Public setters
 * such as setCatalogs and findClassifications fill the fields that initilizeSubCategories turns
 * into the list.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.application.ui.action.FetchClassificationFoIdAction;
import com.ralravo.android.application.ui.action.FetchClassificationsAction;
import com.ralravo.android.application.ui.action.FetchSubCatalogListAction;
import com.ralravo.android.application.ui.widgets.CatalogListAdapter;
import com.ralravo.android.catalog.CatalogsContext;
import com.ralravo.android.core.model.IModel;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.CatalogOrder;
import com.sybetix.android.database.model.Classification;
import com.sybetix.android.database.utis.CatalogDBUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SubCatalogListController extends RalravoControllerBase {

	private ListView listView;
	private CatalogListAdapter catalogListAdapter;
	/**
	 * Read from the intent's CLASSIFICATION extra and then replaced by the database copy with the
	 * same id; null when the extra is absent or no row matches.
	 */
	private Classification classification;
	private List<Catalog> catalogs = new ArrayList<Catalog>();
	/**
	 * Child classifications; they come before the catalogs in combinedList.
	 */
	private List<Classification> classifications = new ArrayList<Classification>();

	/**
	 * Set only in engage, and only when there is no classification; fetchData takes its catalog
	 * order from it.
	 */
	private com.sybetix.android.database.model.Module module;
	/**
	 * Adapter contents, rebuilt on each call to initilizeSubCategories; onWindowFocusChanged uses
	 * its size to show or hide the empty message.
	 */
	private List<Object> combinedList = new ArrayList<Object>();

	/**
	 * Current query. A non-empty value makes fetchData and findClassifications treat the data as
	 * search results.
	 */
	private String searchValue = "";

	/**
	 * Cached CATALOG_TYPE extra; a null type stops fetchData from starting
	 * FetchClassificationsAction when there is no classification.
	 */
	private String type;

	@Override
	protected IModel createModel() {
		return SessionContext.getInstance();
	}

	@Override
	public void initialize(final Activity activity, Bundle savedInstanceState) {
		super.initialize(activity, savedInstanceState);

		classification = getSelectedCatalog();
		type = getType();

		if (classification != null) {
			// The serialized copy from the intent may be stale, so the stored row is loaded by id;
			// a missing row leaves classification null and the lists empty.
			classification = DatabaseContext.getInstance().getDaoSession()
					.getClassificationDao().load(classification.getId());
			if (classification != null) {
				setSubModuleId(classification.getId());
				classifications = classification.getChildren();
				// Sorts the children in place, using Classification's natural order.
				Collections.sort(classifications);
				catalogs = CatalogDBUtils
						.fetchCatalogsForCategoryByDate(classification.getId());
			}
		}

		// Builds the list before the search box is wired, so the screen shows the stored data at
		// once.
		initilizeSubCategories();

		final EditText searchText = (EditText) activity
				.findViewById(R.id.searchText);
		if (classification != null) {
			// Restores the last query for this classification id; the field stays blank when none
			// is saved.
			searchValue = CatalogsContext.getInstance().getSearchText(
					String.valueOf(classification.getId()));
			if (searchValue != null && !searchValue.isEmpty()) {
				searchText.setText(searchValue);
			}
		}
		searchText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Focuses the field but hides the keyboard, so the screen does not open with it covering
		// the list.
		imm.hideSoftInputFromWindow(searchText.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Reacts to the keyboard's Done action or to a hardware Enter key-down; the
				// matching key-up is ignored.
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null
								&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event
								.getAction() == KeyEvent.ACTION_DOWN)) {
					// With no network the query is neither saved nor run.
					if (!AppSettings.getInstance().isNetworkAvailable(
							getActivity())) {
						OffLineUtils.showOfflineMessage(getActivity());
					} else {
						// The trimmed query is saved per classification id before fetching, so it
						// survives leaving the screen.
						searchValue = searchText.getText().toString().trim();
						if (classification != null) {
							CatalogsContext.getInstance().setSearchText(
									String.valueOf(classification.getId()),
									searchValue);
						}
						fetchData();
					}
				}
				// Returning false lets the field handle the action as usual, for example closing
				// the keyboard.
				return false;
			}
		});

		final Drawable x = searchText.getResources().getDrawable(
				android.R.drawable.presence_offline);
		x.setBounds(0, 0, x.getIntrinsicWidth(), x.getIntrinsicHeight());

		final Drawable y = searchText.getResources().getDrawable(
				android.R.drawable.ic_menu_search);
		// Left search icon, drawn 4 px further left than its natural bounds.
		y.setBounds(-4, 0, y.getIntrinsicWidth(), y.getIntrinsicHeight());
		// The clear icon x appears on the right only when the field has non-blank text.
		searchText.setCompoundDrawables(y, null,
				(searchText.getText().toString().trim().isEmpty()) ? null : x,
				null);
		// tapping the clear icon on the right empties the search
		searchText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Hit test for the clear icon: with width 400, right padding 10 and a 32 px icon,
				// any touch at x above 358 clears. The test runs even when the icon is hidden.
				if (event.getX() > searchText.getWidth()
						- searchText.getPaddingRight()
						- x.getIntrinsicWidth()) {
					searchText.setText("");
					searchValue = "";
					if (classification != null) {
						CatalogsContext.getInstance().setSearchText(
								String.valueOf(classification.getId()),
								searchValue);
					}
					// Removes the clear icon at once, since the field is now empty.
					searchText.setCompoundDrawables(y, null, null, null);
				}
				// Returning false keeps the field's normal touch handling, such as cursor
				// placement and focus.
				return false;
			}
		});
		searchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, so the clear icon tracks whether the trimmed text is
				// empty.
				searchText.setCompoundDrawables(
						y,
						null,
						(searchText.getText().toString().trim().isEmpty()) ? null
								: x, null);
			}
		});

		ImageView add = (ImageView) activity.findViewById(R.id.btnAddToPlaylist);

		// The layout may lack this button, so it is hidden only when present.
		if (add != null)
			add.setVisibility(View.GONE);
	}

	@Override
	public void engage() {
		super.engage();

		// The classification's name is preferred as title; otherwise the module named by MODULE_ID
		// is loaded and its title is used.
		if (classification != null) {

			actionBar1.setTitle(classification.getName());

		} else {
			module = (com.sybetix.android.database.model.Module) getModule();
			if (module != null) {
				module = DatabaseContext.getInstance().getDaoSession()
						.getModuleDao().load(module.getId());
				actionBar1.setTitle(module.getTitle());
			}
		}
	}

	public void setClassifications(List<Classification> classifications) {
		this.classifications = classifications;
	}

	// if classification is from search
	public void findClassifications(final List<Classification> classes) {
		// During a search the given classes are taken as results. Otherwise the CATALOG_ID
		// classification is searched for in the tree, and its children are used with its name as
		// title.
		if (searchValue != null && searchValue.length() > 0) {
			classifications = classes;
		} else {
			// Returns 0 when CATALOG_ID is absent, which matches only a classification whose id is
			// 0.
			long id = getSelectedCatalogId();
			final Classification c = findClassificationById(classes, id);
			if (c != null) {
				actionBar1.setTitle(c.getName());
				classifications = c.getChildren();
			} else {
				classifications = classes;
			}

		}

	}

	/**
	 * Depth-first search: each node is checked before its children, and the first match in list
	 * order wins; a null list gives null.
	 */
	private Classification findClassificationById(
			List<Classification> classifications, long id) {
		if (classifications != null) {
			for (final Classification c : classifications) {
				if (c.getId() == id) {
					return c;
				} else {
					final Classification found = findClassificationById(c.getChildren(), id);
					if (found != null) {
						return found;
					}
				}
			}
		}
		return null;
	}

	public void setCatalogs(List<Catalog> catalogs) {
		this.catalogs = catalogs;
		if (classification != null) {
			// Replaces the classification's stored catalog list with the new one and writes it
			// back through the DAO.
			this.classification.getCatalogs().clear();
			this.classification.getCatalogs().addAll(catalogs);
			DatabaseContext.getInstance().getDaoSession()
					.getClassificationDao().update(classification);
		}

	}

	public List<Catalog> getCatalogs() {
		// Never returns null; a null field yields a new empty list.
		return catalogs == null ? new ArrayList<Catalog>() : catalogs;
	}

	@Override
	public void rebindFieldsToUI() {
		super.rebindFieldsToUI();

		// Rebuilds the adapter from the current classifications and catalogs.
		initilizeSubCategories();

	}

	private void initilizeSubCategories() {
		// Cleared first so repeated rebuilds do not pile up duplicates.
		combinedList.clear();
		if (classifications != null) {
			// Only runs when classifications is non-null; a null list leaves the old adapter and
			// list state in place.
			combinedList.addAll(classifications);
			combinedList.addAll(catalogs);

			// Only hides the empty message here; onWindowFocusChanged shows it again when the list
			// is empty.
			if (combinedList.size() != 0) {
				View noItemsDisplay = getActivity()
						.findViewById(R.id.noItemsText);
				noItemsDisplay.setVisibility(View.GONE);
			}

			catalogListAdapter = new CatalogListAdapter(this, combinedList);

			catalogListAdapter.setClassifications(classifications);

			// The ListView is found once and reused.
			if (listView == null) {
				listView = getSubCatalogListListView();
			}

			// Saving and restoring the list state keeps the scroll position when the adapter is
			// replaced.
			Parcelable state = listView.onSaveInstanceState();
			listView.setAdapter(catalogListAdapter);
			listView.onRestoreInstanceState(state);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapter, View view,
						int position, long arg3) {

					@SuppressWarnings("unused")
					Catalog catalog = (Catalog) ((ListView) adapter)
							.getItemAtPosition(position);
				}
			});

		}
	}

	private ListView getSubCatalogListListView() {
		return (ListView) getActivity().findViewById(R.id.catalogListView);
	}

	/**
	 * Returns the CLASSIFICATION extra from the launching intent, or null when the intent has no
	 * extras.
	 */
	private Classification getSelectedCatalog() {
		final Bundle b = getActivity().getIntent().getExtras();
		Classification classification = null;
		if (b != null) {
			classification = (Classification) b.getSerializable("CLASSIFICATION");
		}
		return classification;
	}

	private long getSelectedCatalogId() {
		final Bundle b = getActivity().getIntent().getExtras();
		String id = null;
		if (b != null) {
			id = (String) b.getSerializable("CATALOG_ID");
		}
		// CATALOG_ID is stored as a string, so text that is not numeric makes Long.parseLong throw
		// NumberFormatException.
		return (id == null) ? 0 : Long.parseLong(id);
	}

	/**
	 * Reads CATALOG_TYPE once and caches it; later calls return the cached value.
	 */
	private String getType() {
		if (type != null)
			return type;
		else {
			Bundle b = getActivity().getIntent().getExtras();
			if (b != null) {
				type = (String) b.getSerializable("CATALOG_TYPE");
			}
			return type;
		}
	}

	/**
	 * Loads a fresh Module from the database by the MODULE_ID extra on each call; null when the
	 * intent has no extras.
	 */
	@Override
	public Object getModule() {
		com.sybetix.android.database.model.Module module = null;
		final Bundle b = getActivity().getIntent().getExtras();
		if (b != null) {
			final String id = b.getString("MODULE_ID");
			module = DatabaseContext.getInstance().getDaoSession()
					.getModuleDao().load(id);
		}
		return module;
	}

	/**
	 * Chooses its fetches by whether a classification is known. With one, it searches
	 * classifications only when a query is set, then fetches that classification's catalogs.
	 * Without one, it loads the CATALOG_ID classification and searches by type. If that load
	 * fails, it fetches the classification and catalogs by raw id.
	 */
	@Override
	public void fetchData() {
		long id = 0;
		CatalogOrder order = null;
		if (classification != null) {
			// The module's catalog order, when a module is set, overrides the classification's own
			// order.
			order = classification.getCatalogOrder();
			if (module != null) {
				order = module.getCatalog().getCatalogOrder();
			}
			if (searchValue != null && searchValue.length() > 0) {
				// Search scope comes from the classification's catalog type code.
				final String type = classification.getCatalogType().getCode();
				if (type != null) {
					// fetch the classifications for the catalog
					(new FetchClassificationsAction(type, searchValue,
							classification)).run(this, this);
				}
			}
		} else {
			if (module != null) {
				order = module.getCatalog().getCatalogOrder();
				// The module title is used here because no classification title exists yet.
				actionBar1.setTitle(module.getTitle());
			}
			// id stays 0 on the classification branch and is only used when no classification is
			// found.
			id = getSelectedCatalogId();
			// fetch the classification from database
			classification = DatabaseContext.getInstance().getDaoSession()
					.getClassificationDao().load(id);
			// With no CATALOG_TYPE no classification search starts; the catalog fetch below still
			// runs.
			if (type != null) {
				if (classification != null) {
					(new FetchClassificationsAction(type, searchValue,
							classification)).run(this, this);

				} else {
					(new FetchClassificationsAction(type, searchValue, id, null))
							.run(this, this);
				}
			}
		}
		// Each branch passes a freshly loaded module from getModule, not the cached field. When
		// the classification is still unknown, it is also fetched by id and type.
		if (classification != null) {
			(new FetchSubCatalogListAction(classification,
					R.string.fetchCatalogs, order, searchValue,
					(com.sybetix.android.database.model.Module) getModule())).run(
							this, this);

		} else {
			(new FetchClassificationFoIdAction(id, type)).run(this, this);
			(new FetchSubCatalogListAction(id, R.string.fetchCatalogs, order,
					searchValue,
					(com.sybetix.android.database.model.Module) getModule())).run(
							this, this);
		}
	}

	@Override
	public void handlePermission(int requestCode, String[] permissions,
			int[] grantResults) {

	}

	public String getSearchValue() {
		return searchValue;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs only when the window gains focus; it shows the empty message when combinedList
		// holds no items and hides it otherwise.
		if (hasFocus) {
			if (combinedList == null || combinedList.size() <= 0) {
				View noItemsDisplay = getActivity()
						.findViewById(R.id.noItemsText);
				noItemsDisplay.setVisibility(View.VISIBLE);
			} else {
				View noItemsDisplay = getActivity()
						.findViewById(R.id.noItemsText);
				noItemsDisplay.setVisibility(View.GONE);
			}
		}
	}
}
