package com.ralravo.android.application.business.rest.payment;

import android.content.Context;

import com.ralravo.android.StandIn;
import com.ralravo.android.application.R;
import com.ralravo.android.application.business.rest.payment.pricing.PricingResult;
import com.ralravo.android.consumeraccount.domainmodel.Prices;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.api.InitializationApi;
import com.ralravo.android.services.business.rest.RestApiInvocationException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /** The priced app (102) shows its price and the payment options; paying is refused until the billing side accepts. */
    @Test
    public void pricedAppIsRefusedUntilTheBillingServiceAccepts() throws Exception {
        BackendStandIn server = StandIn.start();
        Context app = RuntimeEnvironment.getApplication();
        InitializationApi.getInstance().setServerUrlProtocol("https");
        InitializationApi.getInstance().setServerUrlDomain(app.getString(R.string.server_domain));
        InitializationApi.getInstance().setServerUrlPort(Integer.parseInt(app.getString(R.string.server_port)));
        PaymentRestApiClient client = new PaymentRestApiClient();

        PricingResult pricing = client.fetchPriceDetails(LocationSessionUtils.getConsumerLocationInfo(), "102");
        Prices price = pricing.getPrices().get(0);
        assertEquals("$9.99", price.getUnitValueFormatted());
        PaymentOptionsResult options = client.fetchPaymentDetails(LocationSessionUtils.getConsumerLocationInfo());
        assertEquals("Card", options.getData().get(0).getName());

        PaymentOptions card = new PaymentOptions(options.getData().get(0));
        try {
            client.makePayment(LocationSessionUtils.getConsumerLocationInfo(), null, card, price, "102");
            fail("paid while the billing service declines");
        } catch (RestApiInvocationException declined) {
            assertEquals("The payment was not made", declined.getInvocationStatus().getResponseMessage());
        }
        server.acceptPayments(true);
        try {
            assertNotNull(client.makePayment(LocationSessionUtils.getConsumerLocationInfo(), null, card, price, "102"));
        } finally {
            server.acceptPayments(false);
        }
    }
}
