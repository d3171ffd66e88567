/*
 * Serializable bean of one journal search hit, so it can go into a Bundle or Intent extra; all
 * three fields are null until set.
 */
package com.ralravo.android.application.journal.domainmodel;

import java.io.Serializable;

/**
 * One journal search hit: the page's address, its title and the text around the match.
 */
public class SearchPage implements Serializable {

	private String pageUrl;

	private String title;

	private String resultContent;

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getResultContent() {
		return resultContent;
	}

	public void setResultContent(String resultContent) {
		this.resultContent = resultContent;
	}
}
