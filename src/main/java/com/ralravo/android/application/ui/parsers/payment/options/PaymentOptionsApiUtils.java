/*
 * Creates the payment-options Retrofit service from the shared client, aimed at the base URL that
 * APIUtils builds when it loads.
 */
package com.ralravo.android.application.ui.parsers.payment.options;

import com.ralravo.android.application.ui.parsers.parents.APIUtils;
import com.ralravo.android.application.ui.parsers.parents.RetrofitClient;

public class PaymentOptionsApiUtils {

    public static PaymentOptionsAPIService getNetworkService() {
        return RetrofitClient.getClient(APIUtils.BASE_URL).create(PaymentOptionsAPIService.class);
    }
}
