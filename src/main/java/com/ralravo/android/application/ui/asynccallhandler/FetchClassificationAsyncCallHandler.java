/*
 * Delivers a single classification fetch to a sub-catalog list screen and reports failures.
 * Results reach only a SubCatalogListController, which receives the classifications and rebinds;
 * other controllers get just the base handling. An invocation failure with response code "1002"
 * shows a dialog that closes the screen, and any other code shows a toast. In both cases the
 * controller rebinds after the base handler.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.controller.SubCatalogListController;
import com.ralravo.android.catalog.services.rest.GetClassificationResult;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;

public class FetchClassificationAsyncCallHandler
  extends RestApiAsyncCallHandlerBase<GetClassificationResult>
{
  public FetchClassificationAsyncCallHandler(IController controller)
  {
    super(controller, false, false);
  }

  @Override
  public void handleException(RemoteMethodHttpErrorException e)
  {
    
    UIUtils.showErrorToast(getActivity(), e.getResponseMessage());
    super.handleException(e);
  }
  
  @Override
  public void handleException(RestApiInvocationException exception)
  {
    RestApiResponseStatus status = exception.getInvocationStatus();
    // The code is compared as a string, so the status must carry a non-null response code for
    // equals to be called.
    if (status.getResponseCode().equals("1002"))
    {
      UIUtils.createErrorDialogAndClose(getController().getActivity(), status.getResponseTitle(), status.getResponseMessage()).show();
    }
    else
    {
    	  UIUtils.showErrorToast(getActivity(), status.getResponseMessage());
    }
    super.handleException(exception);
    // Rebinding after the base handler lets the screen redraw once the failure has been processed.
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
  public void handleResult(GetClassificationResult result)
  {
    // Any other controller type ignores the result; only the base handler sees it.
    if ((this.controller instanceof SubCatalogListController))
    {
      SubCatalogListController controller = (SubCatalogListController)getController();
      controller.findClassifications(result.getClassifications());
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
