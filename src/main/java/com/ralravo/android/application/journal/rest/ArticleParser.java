/*
 * Turns one article's JSON into a stored Article and returns it. The row with the JSON's id is
 * loaded, or a new one is inserted, and then each non-null known field is copied onto it. Writers
 * and sections are replaced through list parsers that get the article as their parent. Finally the
 * parent given to parse is handed to the article and the row is updated.
 */
package com.ralravo.android.application.journal.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Article;
import com.sybetix.android.database.model.Section;
import com.sybetix.android.database.model.Writer;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleParser implements IJsonObjectParser<Article>
{
    /**
     * Built once and reused for every article parsed by this instance.
     */
    private JsonListObjectParser<Section> sectionListParser;
    private JsonListObjectParser<Writer> writerListParser;

    public ArticleParser()
    {
        sectionListParser = new JsonListObjectParser<Section>(new SectionParser(), Section.class.getSimpleName());
        writerListParser = new JsonListObjectParser<Writer>(new WriterParser(), Writer.class.getSimpleName());
    }

    @Override
    public Article parse(Object parent, JSONObject jsonObj) throws JSONException
    {
        Article model = null;
        // Without an "id" key nothing is loaded, and a new article with id 0 is inserted.
        long id = 0;
        if (jsonObj.has("id"))
        {
            id = jsonObj.getLong("id");
            model = DatabaseContext.getInstance().getDaoSession().getArticleDao().load(id);
        }

        if (model == null)
        {
            model = new Article();
            model.setId(id);
            // Inserted before any field is copied, so the update at the end always has a row to
            // write to.
            DatabaseContext.getInstance().getDaoSession().getArticleDao().insert(model);
            model.reset();
        }

        String key;
        Iterator<String> stringIterator = jsonObj.keys();

        while (stringIterator.hasNext())
        {
            key = stringIterator.next();

            // JSON nulls are skipped, so a null leaves the stored field unchanged instead of
            // clearing it.
            if (jsonObj.isNull(key))
                continue;

            // Keys match case-insensitively, and keys not listed here are ignored.
            if (key.equalsIgnoreCase("id"))
                model.setId(jsonObj.getLong(key));
            else if (key.equalsIgnoreCase("businessId"))
                model.setBusinessId(jsonObj.getLong(key));
            else if (key.equalsIgnoreCase("createdOn"))
                model.setCreatedOn(jsonObj.getString(key));
            else if (key.equalsIgnoreCase("updatedOn"))
                model.setUpdatedOn(jsonObj.getString(key));
            else if (key.equalsIgnoreCase("code"))
                model.setCode(jsonObj.getString(key));
            else if (key.equalsIgnoreCase("name"))
                model.setName(jsonObj.getString(key));
            else if (key.equalsIgnoreCase("title"))
                model.setTitle(jsonObj.getString(key));
            else if (key.equalsIgnoreCase("publishDate"))
                model.setPublishedDate(jsonObj.getString(key));
            else if (key.equalsIgnoreCase("writers"))
            {
                // Writers are replaced, not merged: the stored ones are removed, and the parsed
                // ones, each with this article as parent, are added.
                model.removeWriters();
                model.resetWriters();
                model.getWriters().addAll(writerListParser.parse(model, jsonObj.getJSONArray(key)));
            }
            else if (key.equalsIgnoreCase("sections"))
            {
                // Sections are replaced, not merged: the stored ones are deleted before the parsed
                // ones, each with this article as its parent, are added.
                model.removeSections();
                model.resetSections();
                model.getSections().addAll(
                        sectionListParser.parse(model, jsonObj.getJSONArray("sections")));
            }
        }

        // Passes on the parent given to parse, which may be null, before the row is written back.
        model.setParentListIfApplicaple(parent, model);
        DatabaseContext.getInstance().getDaoSession().getArticleDao().update(model);
        return model;
    }
}
