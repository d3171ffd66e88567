/*
 * Delivers a classification list fetch to one of two screens. A CatalogsController receives the
 * list through setClassifications with no rebind here. A SubCatalogListController receives it
 * through findClassifications and is rebound at once. All three failure kinds are shown as toasts;
 * only an invocation failure also rebinds the controller after the base handler.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.controller.CatalogsController;
import com.ralravo.android.application.ui.controller.SubCatalogListController;
import com.ralravo.android.catalog.services.rest.GetClassificationsResult;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;

import java.util.ArrayList;

public class FetchClassificationsAsyncCallHandler
  extends RestApiAsyncCallHandlerBase<GetClassificationsResult>
{
  public FetchClassificationsAsyncCallHandler(IController controller)
  {   
      super(controller, false, false);    
  }

  @Override
  public void handleException(final RemoteMethodHttpErrorException e)
  {
    UIUtils.showErrorToast(getActivity(), e.getResponseMessage());
    super.handleException(e);
  }
  
  @Override
  public void handleException(RestApiInvocationException exception)
  {
    RestApiResponseStatus status = exception.getInvocationStatus();
    UIUtils.showErrorToast(getActivity(), status.getResponseMessage());
    super.handleException(exception);
    // The screen is redrawn even though no data arrived, after the base handler has processed the
    // failure.
    this.controller.rebindFieldsToUI();
  }
  
  @Override
  public void handleException(RestParserException exception)
  {
    RestApiResponseStatus status = exception.getInvocationStatus();
    UIUtils.showErrorToast(getActivity(), status.getResponseMessage());
    super.handleException(exception);
  }
  
  @Override
  public void handleResult(GetClassificationsResult result)
  {
    if ((this.controller instanceof CatalogsController))
    {
      CatalogsController controller = (CatalogsController)getController();
      // The list is cast to a raw ArrayList, so the result must actually hold an ArrayList or the
      // cast throws ClassCastException; no rebind is requested in this branch.
      controller.setClassifications((ArrayList)result.getClassifications());
    }
    else if ((this.controller instanceof SubCatalogListController))
    {
      SubCatalogListController controller = (SubCatalogListController)getController();
      // Same raw ArrayList cast as above, followed by an immediate rebind.
      controller.findClassifications((ArrayList)result.getClassifications());
      controller.rebindFieldsToUI();
    }
    super.handleResult(result);
  }
  
  @Override
  protected int getProgressDialogTextResourceId()
  {
    return R.string.fetchingClassificationsText;
  }
}
