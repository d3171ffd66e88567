/*
 * Entry point for the analytics upload: it packs the location info and activity rows into
 * AnalyticsRequestParams and invokes the shared REST machinery with the analytics request provider
 * and response parser, returning the parsed result. AnalyticsService calls it on a background
 * thread and treats any thrown exception as a failed upload.
 */
package com.ralravo.android.fs.analytics.rest.api;

import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.fs.analytics.rest.AnalyticsRequestParams;
import com.ralravo.android.fs.analytics.rest.AnalyticsRequestProvider;
import com.ralravo.android.fs.analytics.rest.AnalyticsResponseParser;
import com.ralravo.android.services.business.rest.RestApiClient;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.ralravo.android.services.business.rest.RestParserException;
import com.ralravo.android.services.domainmodel.ConsumerLocationInfo;
import com.sybetix.android.database.model.ActivityData;

import java.util.List;

public class AnalyticsRestApiClient extends RestApiClient{

    public RestApiResult updateAnalytics(ConsumerLocationInfo consumerLocationInfo, List<ActivityData> events) throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException {

        AnalyticsRequestParams params = new AnalyticsRequestParams();

        params.consumerLocationInfo = consumerLocationInfo;

        // The provider filters rows while serialising, so rows it skips still belong to this list
        // and are deleted by AnalyticsService after a successful upload.
        params.events = events;

        return invokeWithExceptionHandling("localUpdate", params, new AnalyticsRequestProvider(), new AnalyticsResponseParser(), null);
    }
}
