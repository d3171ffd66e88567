/*
 * businessId is a boxed Long, so it stays null and is omitted until set. Its setter takes a
 * primitive, so once set it cannot be cleared back to null.
 */
package com.ralravo.android.application.ui.parsers.parents;

import java.util.List;

/**
 * The "searchCriteria" object of the Retrofit search requests; unset fields are left out.
 */
public class SearchCriteria {
    private String text;
    private Long businessId;
    private List<String> favIds;
    private String action;

    public void setText(String text) {
        this.text = text;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public void setFavIds(List<String> favIds) {
        this.favIds = favIds;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
