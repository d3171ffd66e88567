/*
 * Holds parameters for the notifications search; its string form lists only timestamp, without
 * inherited fields.
 */
package com.ralravo.android.fs.notification.rest;

import com.ralravo.android.services.business.rest.RestApiParams;

public class NotificationsRequestParams extends RestApiParams {
	
    public String timestamp;

    @Override
    public String toString() {
        return "NotificationsRequestParams [timestamp=" + this.timestamp + "]";
    }
    
}
