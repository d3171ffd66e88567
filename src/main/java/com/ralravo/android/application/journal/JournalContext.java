/*
 * Eager singleton that shares the open journal's data between screens, namely articles, topics,
 * search hits and section pages, each list starting empty.
 */
package com.ralravo.android.application.journal;

import com.ralravo.android.application.journal.domainmodel.SearchPage;
import com.sybetix.android.database.model.Article;
import com.sybetix.android.database.model.SectionPage;
import com.sybetix.android.database.model.Topic;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of the open journal's articles and topics and of the last search's pages.
 */
public class JournalContext {

	private static final JournalContext INSTANCE = new JournalContext();

	private List<Article> articles = new ArrayList<Article>();

	private List<Topic> topics = new ArrayList<Topic>();

	private List<SearchPage> searchPages = new ArrayList<SearchPage>();

	private List<SectionPage> pages = new ArrayList<SectionPage>();

	public static JournalContext getInstance() {
		return INSTANCE;
	}

	public List<Article> getArticles() {
		return articles;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so the caller's later changes show here,
	 * and passing null makes getArticles return null.
	 */
	public void setArticles(List<Article> articles) {
		this.articles = articles;
	}

	public List<Topic> getTopics() {
		return topics;
	}

	public void setTopics(List<Topic> topics) {
		this.topics = topics;
	}

	public List<SearchPage> getSearchPages() {
		return searchPages;
	}

	public void setSearchPages(List<SearchPage> searchPages) {
		this.searchPages = searchPages;
	}

	/**
	 * pages has no setter, so it changes only through the list this returns.
	 */
	public List<SectionPage> getPages() {
		return pages;
	}
}
