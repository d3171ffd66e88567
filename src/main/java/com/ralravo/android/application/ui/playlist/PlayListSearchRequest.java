/*
 * Request body for the playlist search call. Gson writes the fields under the JSON names "header"
 * and "searchCriteria", and @Expose keeps them in output when Gson is set to include only exposed
 * fields. Callers fill both through the setters before PlayListRequester sends the request.
 */
package com.ralravo.android.application.ui.playlist;

import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.parents.Header;
import com.ralravo.android.application.ui.parsers.parents.SearchCriteria;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayListSearchRequest extends BaseRequest {

    /**
     * Left null unless setHeader is called.
     */
    @Expose
    @SerializedName("header")
    private Header header;
    @Expose
    @SerializedName("searchCriteria")
    private SearchCriteria searchCriteria;

    /**
     * @return The header
     */
    public Header getHeader() {
        return header;
    }

    /**
     * @param header The header
     */
    public void setHeader(Header header) {
        this.header = header;
    }

    /**
     * @return The searchCriteria
     */
    public SearchCriteria getSearchCriteria() {
        return searchCriteria;
    }

    /**
     * @param searchCriteria The searchCriteria
     */
    public void setSearchCriteria(SearchCriteria searchCriteria) {
        this.searchCriteria = searchCriteria;
    }

}
