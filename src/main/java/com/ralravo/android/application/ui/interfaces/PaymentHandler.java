/*
 * Callback that receives a business's data and prices when its payment option is clicked.
 */
package com.ralravo.android.application.ui.interfaces;

import com.ralravo.android.consumeraccount.domainmodel.Datum;
import com.ralravo.android.consumeraccount.domainmodel.Prices;

public interface PaymentHandler {
    public void onStripeClick(Datum businessData, Prices prices);
}
