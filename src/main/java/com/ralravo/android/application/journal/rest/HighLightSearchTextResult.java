/*
 * A plain holder filled through setters once a search hit has been resolved; nothing is computed
 * here.
 */
package com.ralravo.android.application.journal.rest;

import com.ralravo.android.services.business.rest.RestApiResult;
import com.sybetix.android.database.model.Article;
import com.sybetix.android.database.model.Journal;
import com.sybetix.android.database.model.SectionPage;

import java.util.ArrayList;
import java.util.List;

/**
 * The page a search hit points to: its journal and article, the article's section pages and the
 * ids of the section and page that hold the hit.
 */
public class HighLightSearchTextResult extends RestApiResult
{
    private Journal journal;

    private Article article;

    /**
     * Starts empty and is returned live by getSectionPages, so pages are added to this list rather
     * than set.
     */
    private List<SectionPage> sectionPages = new ArrayList<SectionPage>();

    /**
     * Stays 0, the long default, until setSelectedSectionId is called; the same holds for the page
     * id below.
     */
    private long selectedSectionId;

    private long selectedSectionPageId;

    public void setJournal(Journal journal) {
        this.journal = journal;
    }

    public Article getArticle() {
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public List<SectionPage> getSectionPages() {
        return sectionPages;
    }

    public void setSelectedSectionId(long selectedSectionId) {
        this.selectedSectionId = selectedSectionId;
    }

    public void setSelectedSectionPageId(long selectedSectionPageId) {
        this.selectedSectionPageId = selectedSectionPageId;
    }
}
