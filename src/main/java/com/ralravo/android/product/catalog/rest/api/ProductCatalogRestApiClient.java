/*
 * Fetches product classifications and product catalogs from the remote REST service, each in a
 * blocking form that returns the parsed result and a callback form that runs as a task. Every
 * method first writes the session token and device id onto the caller's ConsumerLocationInfo. It
 * then fills a request-params object and passes it, with a matching request provider and response
 * parser, to machinery inherited from RestApiClient or to a RestApiClientSingleMethodAsyncTask.
 * Classification results and catalog results each use their own provider/parser pair, and the
 * blocking and callback variants share that pair.
 */
package com.ralravo.android.product.catalog.rest.api;

import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.product.catalog.rest.GetClassificationRequestParams;
import com.ralravo.android.product.catalog.rest.GetClassificationRequestProvider;
import com.ralravo.android.product.catalog.rest.GetClassificationResponseParser;
import com.ralravo.android.product.catalog.rest.GetClassificationsResult;
import com.ralravo.android.product.catalog.rest.GetProductCatalogRequestParams;
import com.ralravo.android.product.catalog.rest.GetProductCatalogRequestProvider;
import com.ralravo.android.product.catalog.rest.GetProductCatalogResponseParser;
import com.ralravo.android.product.catalog.rest.GetProductCatalogsResult;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiClient;
import com.ralravo.android.services.business.rest.RestApiClientSingleMethodAsyncTask;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestParserException;
import com.ralravo.android.services.domainmodel.ConsumerLocationInfo;
import com.ralravo.android.services.domainmodel.DeviceInfo;

public class ProductCatalogRestApiClient extends RestApiClient {

	public ProductCatalogRestApiClient() {

	}

	public GetClassificationsResult fetchProductCatalogClassifications(ConsumerLocationInfo consumerLocationInfo,
			DeviceInfo deviceInfo, String sessionToken, String deviceId,int businessId) throws RestApiInvocationException,
			RestParserException, RemoteMethodHttpErrorException {

			// The caller's object is changed in place, so the token and device id remain on it
			// after this call and travel inside params as the same object.
			consumerLocationInfo.setSessionToken(sessionToken);
			consumerLocationInfo.setDeviceId(deviceId);
			GetClassificationRequestParams params = new GetClassificationRequestParams();
			// Classification lookups are limited to the "PRODUCT" type; fetchClassificationsAsync
			// sets the same value so both paths request the same data.
			params.type = "PRODUCT";
			params.consumerLocationInfo = consumerLocationInfo;
			params.businessId = businessId;
			// The provider turns params into the HTTP request and the parser turns the response
			// into the result; failures reach the caller through the checked exceptions this
			// method declares.
			GetClassificationsResult result = invokeWithExceptionHandling(
					"fetchClassifications", params,
					new GetClassificationRequestProvider(),
					new GetClassificationResponseParser(), null);

			return result;
	}

	public GetProductCatalogsResult fetchProductCatalogs(ConsumerLocationInfo consumerLocationInfo,
			DeviceInfo deviceInfo, String sessionToken, String deviceId,int businessId,long classificationId)
			throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException {

			consumerLocationInfo.setSessionToken(sessionToken);
			consumerLocationInfo.setDeviceId(deviceId);
			GetProductCatalogRequestParams params = new GetProductCatalogRequestParams();
			params.consumerLocationInfo = consumerLocationInfo;
			params.businessId = businessId;
			// Catalogs are requested for one business and one classification id together.
			params.classificationId = classificationId;
			GetProductCatalogsResult result = invokeWithExceptionHandling(
					"fetchCatalogs", params,
					new GetProductCatalogRequestProvider(),
					new GetProductCatalogResponseParser(), null);

			return result;
	}

	/**
	 * Callback counterpart of fetchProductCatalogClassifications: nothing is returned here, the
	 * task is started with execute() and the parsed result goes to asyncCallHandler.
	 */
	public void fetchClassificationsAsync(
			IRestApiAsyncCallHandler<GetClassificationsResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, DeviceInfo deviceInfo, String sessionToken, String deviceId, int businessId) {

		consumerLocationInfo.setSessionToken(sessionToken);
		consumerLocationInfo.setDeviceId(deviceId);
		GetClassificationRequestParams params = new GetClassificationRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;
		params.businessId = businessId;
		params.type = "PRODUCT";

		(new RestApiClientSingleMethodAsyncTask<>(this,
				"fetchProductClassificationsAsync", params,
				new GetClassificationRequestProvider(),
				new GetClassificationResponseParser(), null, asyncCallHandler))
				.execute();
	}

	/**
	 * Callback counterpart of fetchProductCatalogs, built from the same params, provider and
	 * parser, with the result delivered to asyncCallHandler instead of returned.
	 */
	public void fetchProductCatalogsAsync(
			IRestApiAsyncCallHandler<GetProductCatalogsResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, DeviceInfo deviceInfo, String sessionToken,String deviceId,int businessId,long classificationId) {

		consumerLocationInfo.setSessionToken(sessionToken);
		consumerLocationInfo.setDeviceId(deviceId);
		GetProductCatalogRequestParams params = new GetProductCatalogRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;
		params.businessId = businessId;
		params.classificationId = classificationId;

		(new RestApiClientSingleMethodAsyncTask<>(
				this, "fetchProductCatalogsAsync", params,
				new GetProductCatalogRequestProvider(),
				new GetProductCatalogResponseParser(), null, asyncCallHandler))
				.execute();
	}
}
