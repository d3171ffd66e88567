/*
 * Makes timestamped view events for the local analytics log, each holding the event name, the kind
 * of thing viewed and that thing's id.
 */
package com.ralravo.android.application;

import com.ralravo.android.core.util.DateFormatUtils;
import com.ralravo.android.fs.analytics.rest.domainmodel.Event;
import com.ralravo.android.product.catalog.domainmodel.Product;
import com.sybetix.android.database.model.BusinessLocationData;

/**
 * Builds the local analytics events for a viewed store or product, stamped now.
 */
public class AnalyticsUtils {

	public static Event createStoreViewedEvent(BusinessLocationData location) {
		// A new DateFormatUtils on each call stamps the current time, and the location must be
		// non-null because its id is read at once.
		return new Event(new DateFormatUtils().getCurrentTimestamp(), "STORE_VIEWED", "LOCATION", location.getId());
	}

	public static Event createProductViewedEvent(Product product) {
		return new Event(new DateFormatUtils().getCurrentTimestamp(), "PRODUCT_VIEWED", "PRODUCT", product.getId());
	}
}
