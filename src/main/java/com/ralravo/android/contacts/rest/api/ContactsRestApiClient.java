/*
 * Starts an asynchronous fetch of a module's contacts and passes the result to the given handler.
 * The request parameters come from the arguments and from the module's contact settings. A single
 * async task then runs the request provider together with a parser bound to the same module.
 */
package com.ralravo.android.contacts.rest.api;

import com.ralravo.android.contacts.rest.ContactListRequestParams;
import com.ralravo.android.contacts.rest.ContactListRequestProvider;
import com.ralravo.android.contacts.rest.ContactListResponseParser;
import com.ralravo.android.contacts.rest.ContactListResult;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiClient;
import com.ralravo.android.services.business.rest.RestApiClientSingleMethodAsyncTask;
import com.ralravo.android.services.domainmodel.ConsumerLocationInfo;

public class ContactsRestApiClient extends RestApiClient {

	public void fetchContactsAsync(IRestApiAsyncCallHandler<ContactListResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfoParam,int businessIdParam,String id,
			com.sybetix.android.database.model.Module module, String searchStr) {
		ContactListRequestParams params = new ContactListRequestParams();
		params.consumerLocationInfo = consumerLocationInfoParam;
		params.text=searchStr;
		// The type and the order both come from module.getContact(), so the module, its contact
		// and its contact type must all be non-null.
		params.type=module.getContact().getContactType().getCode();
		params.id = id;
		params.businessId=businessIdParam;
		params.order = module.getContact().getCatalogOrder();
		params.moduleId= module.getId();

		// Because the parser gets this module, a response with search results replaces its
		// contacts and saves it.
		new RestApiClientSingleMethodAsyncTask<>(
				this, "fetchBusinessesAsync", params, new ContactListRequestProvider(),
				new ContactListResponseParser(module), null, asyncCallHandler).execute();
	}

	
}
