/*
 * Parses the pages response for the one section given at construction. The status goes into the
 * result, and each entry of the sectionPages array is parsed into a page with that section as its
 * parent. Other keys and null values are ignored.
 */
package com.ralravo.android.application.journal.rest;

import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.sybetix.android.database.model.Section;
import com.sybetix.android.database.model.SectionPage;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchSectionPagesResponseParser extends RestApiResponseParserBase<FetchSectionPagesResult> {
    /**
     * Used as the parent for every page parsed by this instance.
     */
    Section section;
    private JsonListObjectParser<SectionPage> pagesListParser;

    public FetchSectionPagesResponseParser(Section section)
    {
        this.section = section;
        // Unlike the other list parsers, this one gets the literal "Page" as its second argument
        // instead of the element class name.
        this.pagesListParser = new JsonListObjectParser<SectionPage>(new PageParser(), "Page");
    }

    @Override
    public String getOperationName() {
        return "fetchSectionPages";
    }

    @Override
    protected void parseResponseJson(FetchSectionPagesResult resultObj, JSONObject jsonObj) throws RestApiInvocationException, JSONException
    {
        String key;
        Iterator<String> stringIterator = jsonObj.keys();
        while (stringIterator.hasNext())
        {
            key = stringIterator.next();

            if (jsonObj.isNull(key))
                continue;

            if (key.equalsIgnoreCase("status"))
                resultObj.setStatus(statusParser.parse(null, jsonObj.getJSONObject(key)));
            else if (key.equalsIgnoreCase("sectionPages"))
            {
                // Pages are appended, so a result object reused across responses keeps collecting
                // pages.
                resultObj.getPages().addAll(pagesListParser.parse(section, jsonObj.getJSONArray(key)));
            }
        }
    }
}
