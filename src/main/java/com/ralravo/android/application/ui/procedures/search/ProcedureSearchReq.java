/*
 * Request body for searching procedures. Gson writes the header and the search criteria under
 * header and searchCriteria, and ProcedureSearchRequester sends it.
 */
package com.ralravo.android.application.ui.procedures.search;

import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.parents.Header;
import com.ralravo.android.application.ui.parsers.parents.SearchCriteria;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProcedureSearchReq extends BaseRequest {

    @SerializedName("header")
    @Expose
    private Header header;

    /**
     * This SearchCriteria comes from parsers.parents, unlike the same-named type in the
     * contentSearch package. Criteria objects therefore cannot be swapped between the two
     * searches.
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
