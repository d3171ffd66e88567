/*
 * Builds request parameter objects for the catalog, business-unit and classification endpoints and
 * sends them in one of two ways. Synchronous calls go through invokeWithExceptionHandling, which
 * returns the parsed result or throws. Asynchronous calls construct and execute a
 * RestApiClientSingleMethodAsyncTask that reports to the caller's IRestApiAsyncCallHandler. Each
 * call creates a fresh params object, request provider and response parser, so calls share no
 * request state. Overloads differ mainly in which params fields they fill and which parser they
 * pick: CatalogResponseParser with the module or with null, SubCatalogResponseParser bound to a
 * Classification, or the classification and business-unit parsers.
 */
package com.ralravo.android.catalog.services.rest.api;

import com.ralravo.android.catalog.services.rest.BusinessUnitRequestParams;
import com.ralravo.android.catalog.services.rest.BusinessUnitRequestProvider;
import com.ralravo.android.catalog.services.rest.BusinessUnitResponseParser;
import com.ralravo.android.catalog.services.rest.BusinessUnitResult;
import com.ralravo.android.catalog.services.rest.CatalogRequestParams;
import com.ralravo.android.catalog.services.rest.CatalogRequestProvider;
import com.ralravo.android.catalog.services.rest.CatalogResponseParser;
import com.ralravo.android.catalog.services.rest.CatalogResult;
import com.ralravo.android.catalog.services.rest.GetClassificationRequestParams;
import com.ralravo.android.catalog.services.rest.GetClassificationRequestProvider;
import com.ralravo.android.catalog.services.rest.GetClassificationResponseParser;
import com.ralravo.android.catalog.services.rest.GetClassificationResult;
import com.ralravo.android.catalog.services.rest.GetClassificationsRequestParams;
import com.ralravo.android.catalog.services.rest.GetClassificationsRequestProvider;
import com.ralravo.android.catalog.services.rest.GetClassificationsResponseParser;
import com.ralravo.android.catalog.services.rest.GetClassificationsResult;
import com.ralravo.android.catalog.services.rest.SubCatalogResponseParser;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiClient;
import com.ralravo.android.services.business.rest.RestApiClientSingleMethodAsyncTask;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestParserException;
import com.ralravo.android.services.domainmodel.ConsumerLocationInfo;
import com.sybetix.android.database.model.CatalogOrder;
import com.sybetix.android.database.model.Classification;
import com.sybetix.android.database.model.Module;

public class CatalogRestApiClient extends RestApiClient {

	/**
	 * Synchronous fetch of the catalogs endpoint, filtered by type and module id. Module must be
	 * non-null because getId() is called on it, and it is also handed to the parser. Fields not
	 * set here, such as order and paging, keep whatever defaults CatalogRequestParams gives them.
	 */
	public CatalogResult fetchCatalogs(ConsumerLocationInfo consumerLocationInfo, String type, 
			Module module) throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException
	{
		CatalogRequestParams requestParams = new CatalogRequestParams();
		requestParams.consumerLocationInfo = consumerLocationInfo;
		requestParams.type = type;
		requestParams.moduleId = module.getId();
		
		CatalogResult result = invokeWithExceptionHandling(
				"catalogs"
				, requestParams
				, new CatalogRequestProvider()
				, new CatalogResponseParser(module)
				, null);

		return result;
	}
	/**
	 * Paged synchronous variant in which startId and pageSize are copied into the request as
	 * given. The parser receives null instead of the module, unlike fetchCatalogs, even though the
	 * module id is still sent.
	 */
	public CatalogResult fetchAllCatalogs(ConsumerLocationInfo consumerLocationInfo, String type, CatalogOrder order, 
			Module module, boolean needAllCatalogs, long startId, int pageSize) throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException
	{
		CatalogRequestParams requestParams = new CatalogRequestParams();
		requestParams.consumerLocationInfo = consumerLocationInfo;
		requestParams.type = type;
		requestParams.order = order;
		requestParams.moduleId = module.getId();
		requestParams.needAllCatalogs = needAllCatalogs;
		requestParams.startId = startId;
		requestParams.pageSize = pageSize;
		
		CatalogResult result = invokeWithExceptionHandling(
				"catalogs"
				, requestParams
				, new CatalogRequestProvider()
				, new CatalogResponseParser(null)
				, null);

		return result;
	}

	/**
	 * Asynchronous text search whose result is delivered to asyncCallHandler rather than returned.
	 * The same operation string, second task argument, is used by every catalog overload below.
	 */
	public void fetchCatalogsAsync(
			IRestApiAsyncCallHandler<CatalogResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, String type, CatalogOrder order, String text,
			Module module)
	{
		CatalogRequestParams requestParams = new CatalogRequestParams();
		requestParams.consumerLocationInfo = consumerLocationInfo;
		requestParams.type = type;
		requestParams.order = order;
		requestParams.text = text;
		requestParams.moduleId = module.getId();
		
		(new RestApiClientSingleMethodAsyncTask<>(
				this
				, "fetchCatalogsAsync"
				, requestParams
				, new CatalogRequestProvider()
				, new CatalogResponseParser(module)
				, null
				, asyncCallHandler)
		).execute();
	}
	/**
	 * Adds startId and pageSize to the text search; no paging arithmetic happens here, so the
	 * caller chooses both values.
	 */
	public void fetchCatalogsAsync(
			IRestApiAsyncCallHandler<CatalogResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, String type, CatalogOrder order, String text,
			Module module, long startId, int pageSize)
	{
		CatalogRequestParams requestParams = new CatalogRequestParams();
		requestParams.consumerLocationInfo = consumerLocationInfo;
		requestParams.type = type;
		requestParams.order = order;
		requestParams.text = text;
		requestParams.moduleId = module.getId();
		requestParams.startId = startId;
		requestParams.pageSize = pageSize;

		(new RestApiClientSingleMethodAsyncTask<>(
				this
				, "fetchCatalogsAsync"
				, requestParams
				, new CatalogRequestProvider()
				, new CatalogResponseParser(module)
				, null
				, asyncCallHandler)
		).execute();
	}
	/**
	 * Filters by type and a classification id instead of by text, with categoryId stored in
	 * classificationId.
	 */
	public void fetchCatalogsAsync(
			IRestApiAsyncCallHandler<CatalogResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, String type, CatalogOrder order, long categoryId,
			Module module)
	{
		CatalogRequestParams requestParams = new CatalogRequestParams();
		requestParams.consumerLocationInfo = consumerLocationInfo;
		requestParams.type = type;
		requestParams.order = order;
		requestParams.classificationId = categoryId;
		requestParams.moduleId = module.getId();

		(new RestApiClientSingleMethodAsyncTask<>(
				this
				, "fetchCatalogsAsync"
				, requestParams
				, new CatalogRequestProvider()
				, new CatalogResponseParser(module)
				, null
				, asyncCallHandler)
		).execute();
	}
	
	/**
	 * Unlike the overload above, this one never sets type, so the request carries the params
	 * default for type together with the classification id and search text.
	 */
	public void fetchCatalogsAsync(
			IRestApiAsyncCallHandler<CatalogResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, long categoryId, CatalogOrder order, 
			String text, Module module)
	{
		CatalogRequestParams requestParams = new CatalogRequestParams();
		requestParams.consumerLocationInfo = consumerLocationInfo;
		
		requestParams.classificationId = categoryId;
		requestParams.order = order;
		requestParams.text = text;
		requestParams.moduleId = module.getId();
		
		(new RestApiClientSingleMethodAsyncTask<>(
				this
				, "fetchCatalogsAsync"
				, requestParams
				, new CatalogRequestProvider()
				, new CatalogResponseParser(module)
				, null
				, asyncCallHandler)
		).execute();
	}
	
	/**
	 * Takes the Classification object rather than its id and pairs the request with
	 * SubCatalogResponseParser. Parsing therefore clears category's catalog list and writes
	 * category back to the database. Category and module must both be non-null because getId() is
	 * called on each.
	 */
	public void fetchCatalogsAsync(
			IRestApiAsyncCallHandler<CatalogResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, Classification category, CatalogOrder order, String text,
			Module module)
	{
		CatalogRequestParams requestParams = new CatalogRequestParams();
		requestParams.consumerLocationInfo = consumerLocationInfo;
		
		requestParams.classificationId = category.getId();
		requestParams.order = order;
		requestParams.text = text;
		requestParams.moduleId = module.getId();
		
		(new RestApiClientSingleMethodAsyncTask<>(
				this
				, "fetchCatalogsAsync"
				, requestParams
				, new CatalogRequestProvider()
				, new SubCatalogResponseParser(category)
				, null
				, asyncCallHandler)
		).execute();
	}
	
	/**
	 * Asynchronous paged listing with the parser given null. fetchAllCatalogsForModuleAsync below
	 * takes the same arguments and differs only in passing module to the parser, so choose between
	 * them by whether the parser should receive the module.
	 */
	public void fetchAllCatalogsAsync(
			IRestApiAsyncCallHandler<CatalogResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, String type, CatalogOrder order,
			Module module, boolean needAllCatalogs, long startId, int pageSize)
	{
		CatalogRequestParams requestParams = new CatalogRequestParams();
		requestParams.consumerLocationInfo = consumerLocationInfo;
		requestParams.type = type;
		requestParams.order = order;
		requestParams.moduleId = module.getId();
		requestParams.needAllCatalogs = needAllCatalogs;
		requestParams.startId = startId;
		requestParams.pageSize = pageSize;
		
		(new RestApiClientSingleMethodAsyncTask<>(
				this
				, "fetchCatalogsAsync"
				, requestParams
				, new CatalogRequestProvider()
				, new CatalogResponseParser(null)
				, null
				, asyncCallHandler)
		).execute();
	}
	public void fetchAllCatalogsForModuleAsync(
			IRestApiAsyncCallHandler<CatalogResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, String type, CatalogOrder order,
			Module module, boolean needAllCatalogs, long startId, int pageSize)
	{
		CatalogRequestParams requestParams = new CatalogRequestParams();
		requestParams.consumerLocationInfo = consumerLocationInfo;
		requestParams.type = type;
		requestParams.order = order;
		requestParams.moduleId = module.getId();
		requestParams.needAllCatalogs = needAllCatalogs;
		requestParams.startId = startId;
		requestParams.pageSize = pageSize;
		
		(new RestApiClientSingleMethodAsyncTask<>(
				this
				, "fetchCatalogsAsync"
				, requestParams
				, new CatalogRequestProvider()
				, new CatalogResponseParser(module)
				, null
				, asyncCallHandler)
		).execute();
	}

	/**
	 * Adds a classification filter through classId to the paged listing, still with a null-module
	 * parser.
	 */
	public void fetchAllCatalogsAsync(
			IRestApiAsyncCallHandler<CatalogResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, String type, CatalogOrder order,
			Module module, boolean needAllCatalogs, long startId, int pageSize, long classId)
	{
		CatalogRequestParams requestParams = new CatalogRequestParams();
		requestParams.consumerLocationInfo = consumerLocationInfo;
		requestParams.type = type;
		requestParams.order = order;
		requestParams.moduleId = module.getId();
		requestParams.needAllCatalogs = needAllCatalogs;
		requestParams.startId = startId;
		requestParams.pageSize = pageSize;
		requestParams.classificationId = classId;

		(new RestApiClientSingleMethodAsyncTask<>(
				this
				, "fetchCatalogsAsync"
				, requestParams
				, new CatalogRequestProvider()
				, new CatalogResponseParser(null)
				, null
				, asyncCallHandler)
		).execute();
	}

	/**
	 * Paged listing narrowed by search text. Here text comes before startId, so a call with a
	 * String followed by a long and an int selects this overload rather than the classId one
	 * above.
	 */
	public void fetchAllCatalogsAsync(
			IRestApiAsyncCallHandler<CatalogResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, String type, CatalogOrder order,
			Module module, boolean needAllCatalogs, String text, long startId, int pageSize)
	{
		CatalogRequestParams requestParams = new CatalogRequestParams();
		requestParams.consumerLocationInfo = consumerLocationInfo;
		requestParams.type = type;
		requestParams.order = order;
		requestParams.text = text;
		requestParams.moduleId = module.getId();
		requestParams.needAllCatalogs = needAllCatalogs;
		requestParams.startId = startId;
		requestParams.pageSize = pageSize;

		(new RestApiClientSingleMethodAsyncTask<>(
				this
				, "fetchCatalogsAsync"
				, requestParams
				, new CatalogRequestProvider()
				, new CatalogResponseParser(null)
				, null
				, asyncCallHandler)
		).execute();
	}
	/**
	 * Text-filtered counterpart of the earlier fetchAllCatalogsForModuleAsync, again passing
	 * module to the parser.
	 */
	public void fetchAllCatalogsForModuleAsync(
			IRestApiAsyncCallHandler<CatalogResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, String type, CatalogOrder order,
			Module module, boolean needAllCatalogs, String text, long startId, int pageSize)
	{
		CatalogRequestParams requestParams = new CatalogRequestParams();
		requestParams.consumerLocationInfo = consumerLocationInfo;
		requestParams.type = type;
		requestParams.order = order;
		requestParams.text = text;
		requestParams.moduleId = module.getId();
		requestParams.needAllCatalogs = needAllCatalogs;
		requestParams.startId = startId;
		requestParams.pageSize = pageSize;

		(new RestApiClientSingleMethodAsyncTask<>(
				this
				, "fetchCatalogsAsync"
				, requestParams
				, new CatalogRequestProvider()
				, new CatalogResponseParser(module)
				, null
				, asyncCallHandler)
		).execute();
	}
	/**
	 * Requests one catalog by id. It is the only call here that uses the two-argument
	 * CatalogResponseParser constructor, with a null module and true as the second argument.
	 */
	public void fetchCatalogForIdAsync(
			IRestApiAsyncCallHandler<CatalogResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, String type, long id, Module module)
	{
		CatalogRequestParams requestParams = new CatalogRequestParams();
		requestParams.consumerLocationInfo = consumerLocationInfo;
		requestParams.type = type;
		requestParams.id = id;
		requestParams.moduleId = module.getId();

		(new RestApiClientSingleMethodAsyncTask<>(
				this
				, "fetchCatalogsAsync"
				, requestParams
				, new CatalogRequestProvider()
				, new CatalogResponseParser(null, true)
				, null
				, asyncCallHandler)
		).execute();
	}
	/**
	 * Synchronous business-unit lookup in which consumerAssociated is passed through as an int
	 * without any range check.
	 */
	public BusinessUnitResult fetchBusinessUnits(ConsumerLocationInfo consumerLocationInfo,
			String businessUnitType, String businessUnitSubType, int consumerAssociated) throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException
	{
		BusinessUnitRequestParams requestParams = new BusinessUnitRequestParams();
		requestParams.consumerLocationInfo = consumerLocationInfo;
		requestParams.type = businessUnitType;
		requestParams.consumerAssociated = consumerAssociated;
		// subType is assigned only for a non-null argument, so a null leaves the params default in
		// place.
		if(businessUnitSubType!=null)
		{
			requestParams.subType = businessUnitSubType;
		}

		BusinessUnitResult result = invokeWithExceptionHandling(
				"businessunits"
				, requestParams
				, new BusinessUnitRequestProvider()
				, new BusinessUnitResponseParser()
				, null);

		return result;
	}
	/**
	 * Asynchronous version of fetchBusinessUnits that also sends an order, with the same null
	 * handling for subType.
	 */
	public void fetchBusinessUnitsAsync(
			IRestApiAsyncCallHandler<BusinessUnitResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo,
			String businessUnitType, String businessUnitSubType, int consumerAssociated, 
			CatalogOrder order)
	{
		BusinessUnitRequestParams requestParams = new BusinessUnitRequestParams();
		requestParams.consumerLocationInfo = consumerLocationInfo;
		requestParams.type = businessUnitType;
		requestParams.consumerAssociated = consumerAssociated;
		requestParams.order = order;
		if(businessUnitSubType!=null)
		{
			requestParams.subType = businessUnitSubType;
		}

		(new RestApiClientSingleMethodAsyncTask<>(
				this
				, "fetchBusinessunitsAsync"
				, requestParams
				, new BusinessUnitRequestProvider()
				, new BusinessUnitResponseParser()
				, null
				, asyncCallHandler)
		).execute();
	}

	/**
	 * Top-level classification search in which module may be null. In that case order is not set
	 * and the parser receives null. When module is present, order comes from module.getCatalog(),
	 * which must then be non-null.
	 */
	public void fetchClassificationsAsync(
			IRestApiAsyncCallHandler<GetClassificationsResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo,
			String searchType, String searchValue, Module module) {
		GetClassificationsRequestParams requestParams = new GetClassificationsRequestParams();
		requestParams.consumerLocationInfo = consumerLocationInfo;
		requestParams.type = searchType;
		requestParams.searchValue = searchValue;
		if(module!=null){
			requestParams.order = module.getCatalog().getCatalogOrder();
		}

		(new RestApiClientSingleMethodAsyncTask<>(
				this
				, "fetchProductClassificationsAsync"
				, requestParams
				, new GetClassificationsRequestProvider()
				, new GetClassificationsResponseParser(module)
				, null
				, asyncCallHandler)
		).execute();
	}
	/**
	 * Same as above but scoped to parentId through requestParams.id. The parser still receives
	 * module, not a parent.
	 */
	public void fetchClassificationsAsync(
			IRestApiAsyncCallHandler<GetClassificationsResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo,
			String searchType, String searchValue, long parentId, Module module) {
		GetClassificationsRequestParams requestParams = new GetClassificationsRequestParams();
		requestParams.consumerLocationInfo = consumerLocationInfo;
		requestParams.type = searchType;
		requestParams.searchValue = searchValue;
		requestParams.id = parentId;
		if(module!=null){
			requestParams.order = module.getCatalog().getCatalogOrder();
		}
		
		(new RestApiClientSingleMethodAsyncTask<>(
				this
				, "fetchProductClassificationsAsync"
				, requestParams
				, new GetClassificationsRequestProvider()
				, new GetClassificationsResponseParser(module)
				, null
				, asyncCallHandler)
		).execute();
	}
	
	/**
	 * Like the parentId overload, but parent must be non-null and replaces module as the parser
	 * argument, while module only supplies the order.
	 */
	public void fetchClassificationsAsync(
			IRestApiAsyncCallHandler<GetClassificationsResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo,
			String searchType, String searchValue, Classification parent, Module module) {
		GetClassificationsRequestParams requestParams = new GetClassificationsRequestParams();
		requestParams.consumerLocationInfo = consumerLocationInfo;
		requestParams.type = searchType;
		requestParams.searchValue = searchValue;
		requestParams.id = parent.getId();
		if(module!=null){
			requestParams.order = module.getCatalog().getCatalogOrder();
		}
		(new RestApiClientSingleMethodAsyncTask<>(
				this
				, "fetchProductClassificationsAsync"
				, requestParams
				, new GetClassificationsRequestProvider()
				, new GetClassificationsResponseParser(parent)
				, null
				, asyncCallHandler)
		).execute();
	}
	
	/**
	 * Fetches a single classification by id and type; no order or module is involved.
	 */
	public void fetchClassificationAsync(
			IRestApiAsyncCallHandler<GetClassificationResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, long id, String type) {
		GetClassificationRequestParams requestParams = new GetClassificationRequestParams();
		requestParams.consumerLocationInfo = consumerLocationInfo;
		requestParams.id = id;
		requestParams.type = type;
		
		(new RestApiClientSingleMethodAsyncTask<>(
				this
				, "fetchClassificationAsync"
				, requestParams
				, new GetClassificationRequestProvider()
				, new GetClassificationResponseParser()
				, null
				, asyncCallHandler)
		).execute();
	}

	/**
	 * Synchronous paged fetch that reads the consumer location from LocationSessionUtils instead
	 * of taking it as a parameter.
	 */
	public CatalogResult fetchCatalogs(Module module, String type, String classType, CatalogOrder order, 
			long startId, int pageSize) throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException
	{
		CatalogRequestParams requestParams = new CatalogRequestParams();
		requestParams.consumerLocationInfo = LocationSessionUtils.getConsumerLocationInfo();
		requestParams.type = type;
		requestParams.order = order;
		// needAllCatalogs is set to true only when classType is null; otherwise the params default
		// stays.
		if(classType == null)
		{
			requestParams.needAllCatalogs = true;
		}
		requestParams.moduleId = module.getId();
		requestParams.startId = startId;
		requestParams.pageSize = pageSize;
		


		CatalogResult result = invokeWithExceptionHandling(
				"catalogs"
				, requestParams
				, new CatalogRequestProvider()
				, new CatalogResponseParser(module)
				, null);
		return result;

	}

	/**
	 * Synchronous classification fetch using the session location. Order comes from the caller
	 * rather than from module, which this method passes only to the parser.
	 */
	public GetClassificationsResult fetchClassifications(Module module, String couponsType, CatalogOrder order)
			throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException {
		GetClassificationsRequestParams requestParams = new GetClassificationsRequestParams();
		requestParams.consumerLocationInfo = LocationSessionUtils.getConsumerLocationInfo();
		requestParams.type = couponsType;
		requestParams.order = order;
		GetClassificationsResult result = invokeWithExceptionHandling(
				"classifications"
				, requestParams
				, new GetClassificationsRequestProvider()
				, new GetClassificationsResponseParser(module)
				, null);

		return result;
	}
}
