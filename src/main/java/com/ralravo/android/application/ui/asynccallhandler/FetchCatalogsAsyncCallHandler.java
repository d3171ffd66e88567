/*
 * Takes the catalog list from a REST call and routes it by a numeric catalog type. Types 1, 2, 4
 * and 5 store it in the shared SessionContext, and type 3 stores lunch menus under a notification
 * rule. Any other type falls through to checks on the controller's class. After any branch the
 * controller rebinds its fields, then the base handler runs. Each failure kind is reported as a
 * toast, except invocation failures on a details screen, which get a dialog that closes the
 * screen.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.ui.controller.CatalogDetailsController;
import com.ralravo.android.application.ui.controller.CatalogsController;
import com.ralravo.android.application.ui.controller.LunchMenuController;
import com.ralravo.android.catalog.services.rest.CatalogResult;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;
import com.sybetix.android.database.model.Catalog;

public class FetchCatalogsAsyncCallHandler extends RestApiAsyncCallHandlerBase<CatalogResult>
{
	/**
	 * Type codes compared against catalogType in handleResult; a value outside 1 to 5 reaches the
	 * controller-based branches instead.
	 */
	private static final int CATALOG_TYPE_NEWS = 1;
	private static final int CATALOG_TYPE_EVENTS = 2;
	private static final int CATALOG_TYPE_LUNCH_MENUS = 3;
	private static final int CATALOG_SCHOOL_CALENDAR = 4;
	private static final int CATALOG_ANNOUNCEMENTS = 5;
	private int spinnerStrId;
	private int catalogType;
	/**
	 * True when the fetch serves a notification; it changes only how lunch menus (type 3) are
	 * stored.
	 */
	private boolean isForNotification;
	public FetchCatalogsAsyncCallHandler(IController controller, int spinnerStrId, int catalogType, boolean isForNotification)
	{
		super(controller, true, false);
		this.spinnerStrId = spinnerStrId;
		this.catalogType = catalogType;
		this.isForNotification = isForNotification;
	}
	
	@Override
	public void handleResult(CatalogResult result) {
		if (catalogType == CATALOG_TYPE_NEWS) {
			SessionContext.getInstance().setNews(result.getCatalogs());
		}else if(catalogType == CATALOG_TYPE_EVENTS) {
			SessionContext.getInstance().setEvents(result.getCatalogs());
		} else if (catalogType == CATALOG_TYPE_LUNCH_MENUS) {
            // For notifications only an empty result replaces the stored lunch menus
            if(isForNotification){
                // Example: a notification fetch returning three menus leaves the stored menus
                // untouched, while one returning zero replaces them with the empty list.
                if(result.getCatalogs().size() <= 0){
					SessionContext.getInstance().setLunchMenus(result.getCatalogs());
				}
            }else {
                SessionContext.getInstance().setLunchMenus(result.getCatalogs());
            }
		} else if (catalogType == CATALOG_SCHOOL_CALENDAR) {
		    SessionContext.getInstance().setSchoolCalendars(result.getCatalogs());
        } else if (catalogType == CATALOG_ANNOUNCEMENTS) {
            // Only announcements are null-checked here; a null list leaves the previously stored
            // announcements in place.
            if(result.getCatalogs() != null) {
                SessionContext.getInstance().setAnnouncements(result.getCatalogs());
            }
        } else if (controller instanceof LunchMenuController) {
			SessionContext.getInstance().setLunchMenus(result.getCatalogs());
		} else if (controller instanceof CatalogsController) {
			CatalogsController controller = (CatalogsController)getController();
			controller.setCatalogs(result.getCatalogs());
		} else if (controller instanceof CatalogDetailsController) {
			CatalogDetailsController controller = (CatalogDetailsController)getController();
			// Only the first catalog is shown; an empty list opens an error dialog that closes the
			// screen instead of binding anything.
			if (result.getCatalogs().size() > 0) {
				controller.setCatalog(result.getCatalogs().get(0));
			} else {
                UIUtils.createErrorDialogAndClose(getController().getActivity(),"Not Found","The requested item could not be found.").show();
            }
		} 
		// Runs after whichever branch was taken, so the screen redraws from what that branch
		// stored.
		getController().rebindFieldsToUI();
		super.handleResult(result);
	}
	
	@Override
	public void handleException(RestApiInvocationException e) {
		RestApiResponseStatus status = e.getInvocationStatus();
		// A details screen has nothing to show without its item, so it gets a closing dialog;
		// other screens just get a toast.
		if (controller instanceof CatalogDetailsController) {
			UIUtils.createErrorDialogAndClose(getController().getActivity(), status.getResponseTitle(), status.getResponseMessage()).show();
		} else {			
        UIUtils.showErrorToast(getActivity(), status.getResponseMessage());}
		super.handleException(e);
	}
	
	@Override
	protected int getProgressDialogTextResourceId() {
		return this.spinnerStrId;
	}
	
	@Override
	public void handleException(RestParserException e) {
		RestApiResponseStatus status = e.getInvocationStatus();
        UIUtils.showErrorToast(getActivity(), status.getResponseMessage());
		super.handleException(e);
	}
    
    /*
     * Handle an errored web service call
     */
    @Override
    public void handleException(RemoteMethodHttpErrorException e) {
        UIUtils.showErrorToast(getActivity(), e.getResponseMessage());
        super.handleException(e);
    }
    
}
