/*
 * Parameters for the highlight request: the URL of the file to open, and a search query that
 * defaults to "section".
 */
package com.ralravo.android.application.journal.rest;

import com.ralravo.android.services.business.rest.RestApiParams;

public class HighLightSearchTextRequestParams extends RestApiParams {
    public String fileUrl;
    public String searchQuery = "section";

    @Override
    public String toString() {
        return "HighLightSearchTextRequestParams{" +
                "fileUrl='" + fileUrl + '\'' +
                ", searchQuery='" + searchQuery + '\'' +
                '}';
    }
}
