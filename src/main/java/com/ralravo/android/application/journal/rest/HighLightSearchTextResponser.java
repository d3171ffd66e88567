/*
 * Parses the HighLightSearchText response by walking its top-level keys case-insensitively and
 * skipping null values, filling a HighLightSearchTextResult with the status, the journal, its
 * article, the section pages and the selected section and page ids. The journal comes from
 * JournalParser, which loads or inserts its row. When the data block holds an article, the article
 * is attached to the journal and both rows are updated. Section pages go through the shared list
 * parser backed by PageParser and are appended to the result's list.
 */
package com.ralravo.android.application.journal.rest;

import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Article;
import com.sybetix.android.database.model.Journal;
import com.sybetix.android.database.model.SectionPage;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HighLightSearchTextResponser extends RestApiResponseParserBase<HighLightSearchTextResult> {
	
	/**
	 * Created once per responder and reused on every parse call; each array element is handed to
	 * PageParser.
	 */
	private JsonListObjectParser<SectionPage> pagesListParser = new JsonListObjectParser<SectionPage>(new PageParser(), "Page");

	
	@Override
	public String getOperationName() {
		return "HighLightSearchText";
	}
	
	@Override
	protected void parseResponseJson(HighLightSearchTextResult result, JSONObject jsonObj)
			throws RestApiInvocationException, JSONException {
		
		String key;
		
		Iterator<String> keys = jsonObj.keys();
		
		while (keys.hasNext()){
			key = keys.next();
			
			if (jsonObj.isNull(key))
				continue;
			
			//status block
			if (key.equalsIgnoreCase("status")){					
				result.setStatus(statusParser.parse(null, jsonObj.getJSONObject(key)));
			}
			
			//body block
			else if (key.equalsIgnoreCase("data")) {
				
				JSONObject journalObj = jsonObj.getJSONObject(key);
				Journal journal = new JournalParser().parse(null, journalObj);
				
				result.setJournal(journal);
				
				if (journalObj.has("article")) {
					
					JSONObject artObj = journalObj.getJSONObject("article");
					Article article = new ArticleParser().parse(null, artObj);
					
					result.setArticle(article);
					
					// The article is attached before the two updates below, so the journal update
					// writes the journal with this change applied.
					journal.setDependent(article);
					
					DatabaseContext.getInstance().getDaoSession().getArticleDao().update(article);
					DatabaseContext.getInstance().getDaoSession().getJournalDao().update(journal);
					
					if (artObj.has("sectionPages")) {
						// Pages are appended, so pages already in the result stay; a null parent
						// is passed, unlike SectionParser, which passes the section.
						result.getSectionPages().addAll(pagesListParser.parse(null, artObj.getJSONArray("sectionPages")));
					}
					
				}
				
			}
			
			else if (key.equalsIgnoreCase("selectedSectionId")) {
				result.setSelectedSectionId(jsonObj.getLong(key));
			}
			else if (key.equalsIgnoreCase("selectedSectionPageId")) {
				result.setSelectedSectionPageId(jsonObj.getLong(key));
			}
			
		}
		
	}
	
}
