/*
 * Holds the pages a journal search returns. getPages returns the live list itself, so hits are
 * added to it, and a result that was never filled gives an empty list.
 */
package com.ralravo.android.application.journal.rest;

import com.ralravo.android.application.journal.domainmodel.SearchPage;
import com.ralravo.android.services.business.rest.RestApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Hits of a journal search. The list starts empty, not null.
 */
public class JournalSearchResult extends RestApiResult
{
    private List<SearchPage> pages = new ArrayList<SearchPage>();

    public List<SearchPage> getPages() {
        return pages;
    }
}
