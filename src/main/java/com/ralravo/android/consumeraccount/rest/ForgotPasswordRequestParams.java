/*
 * Holds the username for a forgot-password call. toString appends it to the base class's text, and
 * this class has no password field.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiParams;

public class ForgotPasswordRequestParams extends RestApiParams {
    public String username;

    @Override
    public String toString() {
        ObjectStringBuilder sb = new ObjectStringBuilder();
        sb.getUnderlyingStringBuilder().append(super.toString());
        sb.appendProperty("username", username);
        return sb.toString();
    }
}
