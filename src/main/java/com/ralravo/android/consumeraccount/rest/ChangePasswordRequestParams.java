/*
 * Holds the username and both passwords for a change-password call. toString appends them to the
 * base class's text, with both passwords replaced by "****" so the string form never contains
 * them.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiParams;

public class ChangePasswordRequestParams extends RestApiParams {
    public String username;
    public String oldPassword;
    public String newPassword;

    @Override
    public String toString() {
        ObjectStringBuilder sb = new ObjectStringBuilder();
        sb.getUnderlyingStringBuilder().append(super.toString());
        sb.appendProperty("username", username);
        sb.appendProperty("oldPassword", "****");
        sb.appendProperty("newPassword", "****");
        return sb.toString();
    }
}
