/*
 * Carries the device description and the application package name for device registration.
 * toString adds only deviceInfo to the base class's text and leaves packageName out.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiParams;
import com.ralravo.android.services.domainmodel.DeviceInfo;

public class DeviceRegisterRequestParams extends RestApiParams {
    public DeviceInfo deviceInfo;
    public String packageName;

    @Override
    public String toString() {
        ObjectStringBuilder sb = new ObjectStringBuilder();
        sb.getUnderlyingStringBuilder().append(super.toString());
        sb.appendProperty("deviceInfo", deviceInfo);
        return sb.toString();
    }
}
