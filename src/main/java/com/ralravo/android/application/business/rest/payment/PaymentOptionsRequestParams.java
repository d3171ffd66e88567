/*
 * Parameters for PaymentOptionsRequestProvider; the single public field id chooses the endpoint,
 * with null requesting payment options and a non-null value requesting pricing for that id.
 */
package com.ralravo.android.application.business.rest.payment;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiParams;

public class PaymentOptionsRequestParams extends RestApiParams {


    public String id;

    @Override
    public String toString() {
        ObjectStringBuilder sb = new ObjectStringBuilder();
        sb.getUnderlyingStringBuilder().append(super.toString());
        sb.appendProperty("id", id);

        return sb.toString();
    }
}
