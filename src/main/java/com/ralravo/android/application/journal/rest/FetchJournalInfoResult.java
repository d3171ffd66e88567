/*
 * Holds the articles and topics a journal-info call returns. The getters return the live lists,
 * not copies, so adding to them changes this result, and a new result gives empty lists rather
 * than null.
 */
package com.ralravo.android.application.journal.rest;

import com.ralravo.android.services.business.rest.RestApiResult;
import com.sybetix.android.database.model.Article;
import com.sybetix.android.database.model.Topic;

import java.util.ArrayList;
import java.util.List;

/**
 * Articles and topics of a journal from a getJournalInfo response. Both lists start empty.
 */
public class FetchJournalInfoResult extends RestApiResult
{
    private List<Article> articles = new ArrayList<Article>();

    private List<Topic> topics = new ArrayList<Topic>();

    public List<Article> getArticles() {
        return articles;
    }

    public List<Topic> getTopics() {
        return topics;
    }
}
