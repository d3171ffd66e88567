package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.services.business.rest.RestApiParams;

/** Class holding request parameters for ModuleSearchRequestProvider. */
public class ModuleSearchRequestParams extends RestApiParams {
    /** Search text. */
    public String searchText;

    /**
     * The search text is sent as "text" inside "searchCriteria".
     */
    @Override
    public String toString() {
        return "ModuleSearchRequestParams [searchText=" + searchText + "]";       
    }
}
