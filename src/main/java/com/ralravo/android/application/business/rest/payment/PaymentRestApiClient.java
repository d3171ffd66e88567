/*
 * Client facade for three payment REST calls. Each method fills a params object, pairs it with a
 * request provider and a response parser, and runs them through the inherited
 * invokeWithExceptionHandling, returning the typed result. Payment options and pricing share
 * PaymentOptionsRequestParams and PaymentOptionsRequestProvider, and differ only in whether id is
 * set and in which parser reads the reply. Each call creates new provider and parser instances, so
 * no parser state carries over between calls.
 */
package com.ralravo.android.application.business.rest.payment;

import com.ralravo.android.application.business.rest.payment.pricing.PricingResponseParser;
import com.ralravo.android.application.business.rest.payment.pricing.PricingResult;
import com.ralravo.android.consumeraccount.domainmodel.Prices;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.services.business.rest.RestApiClient;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestParserException;
import com.ralravo.android.services.domainmodel.ConsumerLocationInfo;

public class PaymentRestApiClient extends RestApiClient {





    public PaymentOptionsResult fetchPaymentDetails
            (ConsumerLocationInfo consumerLocationInfo)
            throws RestApiInvocationException, RestParserException,
            RemoteMethodHttpErrorException {

        // id stays null here, so the provider targets the payment-options path and the request
        // body carries no id.
        PaymentOptionsRequestParams params = new PaymentOptionsRequestParams();
        params.consumerLocationInfo = consumerLocationInfo;
        PaymentOptionsResult result = invokeWithExceptionHandling("paymentsOptions", params,
                new PaymentOptionsRequestProvider(),
                new PaymentOptionsResponseParser(), null);


        return result;
    }

    public PricingResult fetchPriceDetails
            (ConsumerLocationInfo consumerLocationInfo, String id)
            throws RestApiInvocationException, RestParserException,
            RemoteMethodHttpErrorException {

        PaymentOptionsRequestParams params = new PaymentOptionsRequestParams();
        params.consumerLocationInfo = consumerLocationInfo;
        // Setting id switches PaymentOptionsRequestProvider to the pricing path; a null id falls
        // back to the payment-options path while the reply is still read by PricingResponseParser.
        params.id = id;

        PricingResult result = invokeWithExceptionHandling("pricing", params,
                new PaymentOptionsRequestProvider(),
                new PricingResponseParser(), null);


        return result;
    }


    public MakePaymentResult makePayment
            (ConsumerLocationInfo consumerLocationInfo, String token, PaymentOptions paymentOptions, Prices price,
             String appId)
            throws RestApiInvocationException, RestParserException,
            RemoteMethodHttpErrorException {

        // The values are copied into the params as given; MakePaymentRequestProvider later turns
        // paymentOptions and price into JSON through their toString.
        MakePaymentRequestParams params = new MakePaymentRequestParams();
        params.consumerLocationInfo = consumerLocationInfo;
        params.applicationId = appId;
        params.paymentOptions = paymentOptions;
        params.token = token;
        params.price = price;

        MakePaymentResult result = invokeWithExceptionHandling("makePayment", params,
                new MakePaymentRequestProvider(),
                new MakePaymentResponseParser(), null);


        return result;
    }


}
