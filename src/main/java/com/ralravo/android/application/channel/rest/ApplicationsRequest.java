/*
 * Request body for the applications search, with a header and search criteria that Gson writes
 * under "header" and "searchCriteria". ApplicationsRequester casts its BaseRequest argument to
 * this type, so only instances of this class can be sent through it.
 */
package com.ralravo.android.application.channel.rest;

import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.parents.Header;
import com.ralravo.android.application.ui.parsers.parents.SearchCriteria;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplicationsRequest extends BaseRequest {
    @SerializedName("header")
    @Expose
    private Header header;
    @SerializedName("searchCriteria")
    @Expose
    private SearchCriteria searchCriteria;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public SearchCriteria getSearchCriteria() {
        return searchCriteria;
    }

    public void setSearchCriteria(SearchCriteria searchCriteria) {
        this.searchCriteria = searchCriteria;
    }
}
