/*
 * Shows the product passed in the launching intent: engage reads it from the extras, puts its name
 * in the action bar and starts a catalog fetch for its id. The grid of products is rebuilt on each
 * rebind, and its scroll state is kept across the adapter swap.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.action.FetchProductCatalogsAction;
import com.ralravo.android.application.ui.widgets.ProductsAdapter;
import com.ralravo.android.product.catalog.domainmodel.Product;
import com.sybetix.android.database.model.Module;

public class ProductsController  extends RalravoControllerBase{

	/**
	 * Looked up once in initialize, so rebindFieldsToUI must not run before it.
	 */
	GridView gridView;
	public void initialize(Activity activity, Bundle savedInstanceState) {
		super.initialize(activity, savedInstanceState);
		gridView = (GridView)activity.findViewById(R.id.productGridView);
	}
	@Override
	public void engage() {
		super.engage();
		Product product = this.getSelectedProduct();
		if(actionBar1!=null){
			actionBar1.setTitle(product.getName());
		}
		// The controller is passed twice to the action.
		new FetchProductCatalogsAction(product.getId()).run(this, this);
	}

	@Override
	public void rebindFieldsToUI() {
		// Setting a new adapter resets the grid's scroll position, so the state is captured first
		// and restored right after the swap.
		Parcelable state = gridView.onSaveInstanceState();
		gridView.setAdapter(new ProductsAdapter(this));
		gridView.onRestoreInstanceState(state);
		
        // Set a click listener on the View
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			Product item = (Product)gridView.getItemAtPosition(position);		
		    }
		});
		
	}

	@Override
	public void fetchData() {

	}

	@Override
	public void handlePermission(int requestCode, String[] permissions, int[] grantResults) {

	}
	
	private Product getSelectedProduct(){
		Product selectedProductCatalog = null;
		// Returns null when the intent has no extras or no product under this key.
		Bundle b = getActivity().getIntent().getExtras();
		if (b != null)
			selectedProductCatalog = (Product) b.getSerializable("Selected Product Catalog");
		return selectedProductCatalog;
	}
	@Override
	public Object getModule() {
		Bundle b = getActivity().getIntent().getExtras();
		// Yields null when the intent carries no extras.
		return b != null ? (Module) b.getSerializable("MODULE") : null;   
	
	}
}
