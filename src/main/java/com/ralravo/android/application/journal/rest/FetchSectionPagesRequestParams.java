/*
 * Parameters for the section pages request; sectionId is added to the search criteria only when it
 * is positive.
 */
package com.ralravo.android.application.journal.rest;

import com.ralravo.android.services.business.rest.RestApiParams;

public class FetchSectionPagesRequestParams extends RestApiParams {
    public long sectionId;

    @Override
    public String toString() {
        return "FetchSectionPagesRequestParams{" +
                "sectionId=" + sectionId +
                '}';
    }
}
