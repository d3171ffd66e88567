/*
 * Creates the payment-save Retrofit service from the shared client, aimed at the base URL that
 * APIUtils builds when it loads.
 */
package com.ralravo.android.application.ui.parsers.payment.save;

import com.ralravo.android.application.ui.parsers.parents.APIUtils;
import com.ralravo.android.application.ui.parsers.parents.RetrofitClient;

public class MakePaymentApiUtils {

    public static MakePaymentAPIService getNetworkService() {
        return RetrofitClient.getClient(APIUtils.BASE_URL).create(MakePaymentAPIService.class);
    }
}
