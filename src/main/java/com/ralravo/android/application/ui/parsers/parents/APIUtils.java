/*
 * Builds the server base URL once, when the class loads, by joining the protocol and domain that
 * InitializationApi reports.
 */
package com.ralravo.android.application.ui.parsers.parents;

import com.ralravo.android.services.business.api.InitializationApi;

public class APIUtils {

    public static final String BASE_URL = InitializationApi.getInstance().getServerUrlProtocol() + "://" + InitializationApi.getInstance().getServerUrlDomain();
}
