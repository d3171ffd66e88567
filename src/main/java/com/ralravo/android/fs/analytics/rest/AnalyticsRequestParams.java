/*
 * Request parameters for the analytics upload: the base RestApiParams plus the activity rows that
 * AnalyticsRequestProvider serialises. toString appends the events after the base class's text.
 */
package com.ralravo.android.fs.analytics.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiParams;
import com.sybetix.android.database.model.ActivityData;

import java.util.List;

public class AnalyticsRequestParams extends RestApiParams{

    public List<ActivityData> events;

    @Override
    public String toString() {
     ObjectStringBuilder sb = new ObjectStringBuilder();
      sb.getUnderlyingStringBuilder().append(super.toString());
      sb.appendProperty("events", events);
        return sb.toString();
    }
}
