/*
 * Sends an add-or-delete request for one business location when the network is up. It gathers the
 * consumer location and the account's session token, device id and business id, and hands a
 * callback handler built from the controller to the REST client. It shows an error dialog if
 * starting the request throws; with no network it logs and toasts a message instead.
 */
package com.ralravo.android.store.ui.action;

import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.location.asynccallhandler.ManageBusinessLocationAsyncCallHandler;
import com.ralravo.android.location.rest.api.LocationRestApiClient;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;
import com.ralravo.android.services.domainmodel.ConsumerLocationInfo;
import com.ralravo.android.store.R;
import com.sybetix.android.database.model.BusinessLocationData;

public class ManageBusinessLocationsAction implements IAction
{
	final String LOG_TAG = "ManageBusinessLocationsAction";

	/**
	 * Forwarded unchanged as the final argument of the REST call.
	 */
	String action;
	BusinessLocationData businessLocation;
	public ManageBusinessLocationsAction(final BusinessLocationData businessLocation , final String action)
	{
		this.action = action;
		this.businessLocation = businessLocation;
	}

	@Override
	public void run(Object sender, IController controller)
	{
		// Checked first, so no client or handler is created while offline.
		if (CoreSettings.isNetworkAvailable(controller.getActivity()))
		{
			// add location rest client
			final LocationRestApiClient locationRestApiClient = new LocationRestApiClient();

			try
			{
				ConsumerLocationInfo consumerLoc = LocationSessionUtils.getConsumerLocationInfo();

				// Built from the controller; the asynchronous call delivers its outcome to this
				// handler rather than back to run.
				ManageBusinessLocationAsyncCallHandler callHandler = new ManageBusinessLocationAsyncCallHandler(controller);

				locationRestApiClient.addOrDeleteBusinessLocationAsync(callHandler, consumerLoc, null ,
					ConsumerAccountContext.getInstance().getSessionToken(),
					ConsumerAccountContext.getInstance().getDeviceId(),
					ConsumerAccountContext.getInstance().getBusinessId(),
					businessLocation.getId(), action);
			}
			catch (RestApiInvocationException e)
			{
				RestApiResponseStatus invocationStatus = e.getInvocationStatus();
				// Error dialogs are attached to the activity two parent levels above the
				// controller's activity, so this action relies on that nesting.
				UIUtils.createExceptionDialog(controller.getActivity().getParent().getParent(),
					invocationStatus.getResponseTitle(),
					invocationStatus.getResponseMessage()).show();
			}
			catch (RestParserException e)
			{
				RestApiResponseStatus invocationStatus = e.getInvocationStatus();
				UIUtils.createExceptionDialog(controller.getActivity().getParent().getParent(),
					invocationStatus.getResponseTitle(),
					invocationStatus.getResponseMessage()).show();
			}
			catch (RemoteMethodHttpErrorException e)
			{
				// This exception carries its own title and message, without a response status.
				UIUtils.createExceptionDialog( controller.getActivity().getParent().getParent(),
					e.getResponseTitle(), e.getResponseMessage()).show();
			}
		}
		else
		{
			final String noNetworkMessageText = controller.getActivity().getString(R.string.noNetworkMessageText);
			// Unlike the dialogs, the no-network toast uses the immediate parent activity.
			LogManager.errorWithToast(LOG_TAG, controller.getActivity().getParent(), noNetworkMessageText);
		}
	}
}
