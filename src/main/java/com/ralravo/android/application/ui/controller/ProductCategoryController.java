/*
 * Picks its mode from the intent on each call. With a selected product extra it shows that
 * product's sub-categories from data already at hand. Otherwise it fetches the classifications and
 * binds the category adapter.
 */
package com.ralravo.android.application.ui.controller;

import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ListView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.action.FetchProductClassificationsAction;
import com.ralravo.android.application.ui.widgets.ProductCategoryListAdapter;
import com.ralravo.android.application.ui.widgets.ProductSubCategoryListAdapter;
import com.ralravo.android.core.model.IModel;
import com.sybetix.android.database.model.Module;

/**
 * Product categories of the "catalog-product" module; with a selected product in the intent
 * ("Selected Product Catalog") it lists that product's sub-categories instead.
 */
public class ProductCategoryController extends RalravoControllerBase {

	@Override
	protected IModel createModel() {
		return SessionContext.getInstance();
	}

	private boolean isSubCategory() {
		Bundle b = getActivity().getIntent().getExtras();
		// Missing extras mean the top-level categories.
		return b != null && b.getSerializable("Selected Product Catalog") != null;
	}

	@Override
	public void rebindFieldsToUI() {
		super.rebindFieldsToUI();
		ListView listView = (ListView) getActivity().findViewById(R.id.productCategoryListView);
		// Keeping the list state across the adapter swap preserves the scroll position.
		Parcelable state = listView.onSaveInstanceState();
		listView.setAdapter(isSubCategory() ? new ProductSubCategoryListAdapter(this) : new ProductCategoryListAdapter(this));
		listView.onRestoreInstanceState(state);
	}

	@Override
	public void fetchData() {
		// Sub-category mode makes no request: the selected product already travels in the intent
		// extras, so it only rebinds.
		if (isSubCategory())
			rebindFieldsToUI();
		else
			new FetchProductClassificationsAction().run(this, this);
	}

	@Override
	public void handlePermission(int requestCode, String[] permissions, int[] grantResults) {

	}

	@Override
	public Object getModule() {
		Bundle b = getActivity().getIntent().getExtras();
		// A MODULE extra takes precedence; otherwise the module is looked up by the name
		// catalog-product.
		if (b != null && b.getSerializable("MODULE") != null)
			return (Module) b.getSerializable("MODULE");
		return ApplicationContext.getInstance().getModuleFromName("catalog-product");
	}
}
