/*
 * Result of the section pages request; it holds the parsed pages alongside the status kept by the
 * base result.
 */
package com.ralravo.android.application.journal.rest;

import com.ralravo.android.services.business.rest.RestApiResult;
import com.sybetix.android.database.model.SectionPage;

import java.util.ArrayList;
import java.util.List;

public class FetchSectionPagesResult extends RestApiResult
{
    /**
     * Starts as an empty list, so the response parser can add to it without a null check.
     */
    private List<SectionPage> pages = new ArrayList<SectionPage>();

    public FetchSectionPagesResult()
    {
        super();
    }

    public List<SectionPage> getPages() {
        return pages;
    }

    public void setPages(List<SectionPage> pages) {
        this.pages = pages;
    }
}
