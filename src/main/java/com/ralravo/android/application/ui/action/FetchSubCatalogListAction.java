/*
 * Fetches sub-catalogs, either of a parent Classification object or of a bare classification id,
 * with a sort order, search value and module. The constructor used decides which field is set, and
 * run picks the matching fetchCatalogsAsync overload by testing parent for null. Both forms report
 * through FetchSubCatalogListAsyncCallHandler with the same spinner string id.
 */
package com.ralravo.android.application.ui.action;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.ui.asynccallhandler.FetchSubCatalogListAsyncCallHandler;
import com.ralravo.android.catalog.services.rest.api.CatalogRestApiClient;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.LocationSessionUtils;
import com.sybetix.android.database.model.CatalogOrder;
import com.sybetix.android.database.model.Classification;
import com.sybetix.android.database.model.Module;

public class FetchSubCatalogListAction implements IAction{
	
	
	private CatalogOrder order;
	/**
	 * Set only by the first constructor; whether it is null decides which request form run uses.
	 */
	private Classification parent;
	private String searchValue;
	/**
	 * A string resource id handed to the reply handler in both request forms.
	 */
	private int spinnerStrId;
	private Module module;
	/**
	 * Set only by the second constructor, so it stays 0 when the first is used. If the first
	 * constructor receives a null parent, run falls through to the id request with id 0.
	 */
	private long classificationId;
	public FetchSubCatalogListAction(Classification parent, int spinnerStrId, CatalogOrder order, String searchValue,Module module) {
		this.parent=parent;
		this.spinnerStrId = spinnerStrId;
		this.order = order;
		this.searchValue=searchValue;
		this.module = module;
	}
	public FetchSubCatalogListAction(long classificationId, int spinnerStrId, CatalogOrder order,String searchValue, Module module) {
		this.classificationId=classificationId;
		this.spinnerStrId = spinnerStrId;
		this.order = order;
		this.searchValue = searchValue;
		this.module = module;
	}
	@Override
	public void run(Object sender, IController controller) {
		 if (AppSettings.getInstance().isNetworkAvailable(controller.getActivity()))
		 {
			 // A non-null parent sends the Classification object itself. Otherwise the request
			 // goes by the numeric classificationId, with the same order, search value and module.
			 if (parent !=null)
			 {
				 CatalogRestApiClient subCatalogRestApiClient = new CatalogRestApiClient();
		        	subCatalogRestApiClient.fetchCatalogsAsync(new FetchSubCatalogListAsyncCallHandler(controller, spinnerStrId), LocationSessionUtils.getConsumerLocationInfo(), 
		        			parent,order, searchValue, module);
		            
			 }
			 else
			 {
	        	CatalogRestApiClient subCatalogRestApiClient = new CatalogRestApiClient();
	        	subCatalogRestApiClient.fetchCatalogsAsync(new FetchSubCatalogListAsyncCallHandler(controller, spinnerStrId), LocationSessionUtils.getConsumerLocationInfo(), 
	        			classificationId,order, searchValue, module);
			 }
            
        } 
        else if (CoreContext.getInstance().isOffLineMode()) {
		}
		    }

}
