/*
 * Pricing reply that adds the session and a list of Prices to RestApiResult; the session has a
 * setter here but no getter.
 */
package com.ralravo.android.application.business.rest.payment.pricing;

import com.ralravo.android.consumeraccount.domainmodel.Prices;
import com.ralravo.android.consumeraccount.domainmodel.Session;
import com.ralravo.android.services.business.rest.RestApiResult;

import java.util.List;

/**
 * The pricing reply: session and the prices of one application.
 */
public class PricingResult extends RestApiResult {

    private Session session;
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<Prices> prices;

    public void setSession(Session session) {
        this.session = session;
    }

    public List<Prices> getPrices() {
        return prices;
    }

    public void setPrices(List<Prices> prices) {
        this.prices = prices;
    }
}
