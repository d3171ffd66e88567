/*
 * Request body for searching the items of procedures. Gson writes the header and the search
 * criteria under header and searchCriteria, and ProcedureContentSearchRequester sends it.
 */
package com.ralravo.android.application.ui.procedures.contentSearch;

import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.parents.Header;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProcedureContentSearchReq extends BaseRequest {

    @SerializedName("header")
    @Expose
    private Header header;

    /**
     * SearchCriteria here is this package's own type, not the one in parsers.parents that
     * ProcedureSearchReq uses.
     */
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
