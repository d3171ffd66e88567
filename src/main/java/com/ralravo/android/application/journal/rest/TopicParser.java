/*
 * Builds a stored Topic from JSON. It loads the row with the JSON id or inserts a new one, copies
 * code, name and title (case-insensitive, nulls skipped), links the topic to the parent list
 * through setParentListIfApplicaple and updates the row.
 */
package com.ralravo.android.application.journal.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Topic;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicParser implements IJsonObjectParser<Topic> {

	@Override
	public Topic parse(Object parent, JSONObject jsonObj) throws JSONException {
		
		Topic topic = null;
		
		String key;
		// Stays 0 without an "id" key, so the inserted topic gets id 0.
		long id = 0;
		
		if(jsonObj.has("id")){
								
			id = jsonObj.getLong("id");
						
			topic = DatabaseContext.getInstance()
					.getDaoSession().getTopicDao()
					.load(id);
		}
		
		if (topic == null){
			
			topic = new Topic();
			
			topic.setId(id);
			
			DatabaseContext.getInstance().getDaoSession().getTopicDao().insert(topic);
		}
		
		Iterator<String> keys = jsonObj.keys();
		
		while(keys.hasNext()){
			key = keys.next();
			
			if (jsonObj.isNull(key))
				continue;
			
			if (key.equalsIgnoreCase("code")){				
				topic.setCode(jsonObj.getString(key));
				// Each continue ends the checks for a key once it has matched, which gives the
				// same result as an else-if chain.
				continue;
			}
			
			if (key.equalsIgnoreCase("name")){
				topic.setName(jsonObj.getString(key));
				continue;
			}
			
			if (key.equalsIgnoreCase("title")){
				topic.setTitle(jsonObj.getString(key));
				continue;
			}
			
		}
		
		topic.setParentListIfApplicaple(parent, topic);
		
		// One update after the parent link persists the copied fields.
		DatabaseContext.getInstance().getDaoSession().getTopicDao().update(topic);		
		
		return topic;
	}

}
