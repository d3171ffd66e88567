/*
 * Process-wide holder, reached through getInstance, for an in-memory list of analytics events that
 * callers append to or replace.
 */
package com.ralravo.android.fs.analytics;

import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.util.NotImplementedException;
import com.ralravo.android.fs.analytics.rest.domainmodel.Event;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsContext implements IModel {

    private static final AnalyticsContext ANALYTICS_CONTEXT = new AnalyticsContext();

    @Override
    public void reset() {

        throw new NotImplementedException();
    }

    public static AnalyticsContext getInstance() {

        return ANALYTICS_CONTEXT;
    }

    /**
     * getLocalEvents hands out this live list, not a copy, so additions through it or
     * addLocalEvent land in the same shared list.
     */
    private List<Event> localEvents = new ArrayList<>();

    public List<Event> getLocalEvents() {
        return localEvents;
    }

    public void setLocalEvents(List<Event> localEvents) {
        this.localEvents = localEvents;
    }

    public void addLocalEvent(Event event) {
        localEvents.add(event);
    }
}
