/*
 * Parses the journal info response into a result object. The data object is first parsed into a
 * journal, and then the stored row with that journal's id is looked up. The keys are then walked:
 * the status goes into the result, and the articles and topics inside data are parsed with the
 * stored journal as parent and collected into the result. The stored journal's article and topic
 * lists are reset before being refilled, and the journal row is updated at the end when it exists.
 */
package com.ralravo.android.application.journal.rest;

import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Article;
import com.sybetix.android.database.model.Journal;
import com.sybetix.android.database.model.Topic;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchJournalInfoResponseParser extends RestApiResponseParserBase<FetchJournalInfoResult>
{
    /**
     * Element parsers are built once and wrapped in list parsers for the articles and topics
     * arrays.
     */
    private ArticleParser articleParser;
    private TopicParser topicParser;
    private JsonListObjectParser<Topic> topicsParser;
    private JsonListObjectParser<Article> articlesParser;


    public FetchJournalInfoResponseParser()
    {
        articleParser = new ArticleParser();
        topicParser = new TopicParser();
        topicsParser = new JsonListObjectParser<Topic>(topicParser, Topic.class.getSimpleName());
        articlesParser = new JsonListObjectParser<Article>(articleParser, Article.class.getSimpleName());
    }

    @Override
    public String getOperationName()
    {
        return "fetchJournalInfo";
    }

    @Override
    protected void parseResponseJson(FetchJournalInfoResult resultObj, JSONObject jsonObj) throws RestApiInvocationException, JSONException
    {
        // When the response has no data key, model stays a new Journal and the lookup below uses
        // its unset id.
        Journal model = new Journal();
        if (jsonObj.has("data"))
            model = new JournalParser().parse(null, jsonObj.getJSONObject("data"));

        // Load returns null when no journal row with this id is stored.
        Journal daoModel = DatabaseContext.getInstance().getDaoSession().getJournalDao().load(model.getId());
        if (daoModel != null)
            daoModel.reset();

        String key;
        JSONObject object;
        Iterator<String> stringIterator = jsonObj.keys();
        // data is read again in this loop for its articles and topics; JournalParser has already
        // handled the journal's own fields.
        while (stringIterator.hasNext())
        {
            key = stringIterator.next();

            if (jsonObj.isNull(key))
                continue;

            if (key.equalsIgnoreCase("status"))
                resultObj.setStatus(statusParser.parse(null, jsonObj.getJSONObject(key)));
            else if (key.equalsIgnoreCase("data"))
            {
                object = jsonObj.getJSONObject(key);

                if (object.has("articles"))
                {
                    // Articles and topics are still parsed when no stored journal exists; they
                    // then get a null parent.
                    if (daoModel != null)
                        daoModel.resetArticleList();
                    resultObj.getArticles().addAll(articlesParser.parse(daoModel, object.getJSONArray("articles")));
                }
                if (object.has("topics"))
                {
                    if (daoModel != null)
                        daoModel.resetTopicList();
                    resultObj.getTopics().addAll(topicsParser.parse(daoModel, object.getJSONArray("topics")));
                }
            }
        }

        // Writes back the stored journal after its lists have been reset and refilled.
        if (daoModel != null)
            DatabaseContext.getInstance().getDaoSession().getJournalDao().update(daoModel);
    }
}
