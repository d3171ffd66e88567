/*
 * Request body for the organisations call, carrying a header and search criteria that Gson writes
 * under the keys "header" and "searchCriteria". BusinessRequester casts the BaseRequest it
 * receives to this type before sending, so only instances of this class can go through it.
 */
package com.ralravo.android.application.business.rest.updated;

import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.parents.Header;
import com.ralravo.android.application.ui.parsers.parents.SearchCriteria;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BusinessRequest extends BaseRequest {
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
