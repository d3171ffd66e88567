/*
 * Holds the inputs of a make-payment call: PaymentRestApiClient.makePayment fills the
 * package-private fields, and MakePaymentRequestProvider reads them into the request JSON.
 * toString appends the base description and then these four properties.
 */
package com.ralravo.android.application.business.rest.payment;

import com.ralravo.android.consumeraccount.domainmodel.Prices;
import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiParams;

public class MakePaymentRequestParams extends RestApiParams {

    String applicationId;
    PaymentOptions paymentOptions;
    Prices price;
    String token;

    @Override
    public String toString() {
        ObjectStringBuilder sb = new ObjectStringBuilder();
        sb.getUnderlyingStringBuilder().append(super.toString());
        sb.appendProperty("paymentOption", paymentOptions);
        sb.appendProperty("applicationId", applicationId);
        sb.appendProperty("price", price);
        sb.appendProperty("token", token);

        return sb.toString();
    }
}
