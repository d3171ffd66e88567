/*
 * Builds a stored Writer from JSON. It loads the row with the JSON id or inserts a new writer,
 * then copies business id, creation date, author priority, code, first and last name and
 * description. It links the writer to the parent list and updates the row. JSON errors are not
 * caught here, so they propagate to the caller.
 */
package com.ralravo.android.application.journal.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Writer;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class WriterParser implements IJsonObjectParser<Writer> {

	@Override
	public Writer parse(Object parent, JSONObject jsonObj) throws JSONException {
		
		Writer writer = null;
		
		String key;
		long id = 0;
		
		if(jsonObj.has("id")){
								
			id = jsonObj.getLong("id");
						
			writer = DatabaseContext.getInstance()
					.getDaoSession().getWriterDao()
					.load(id);
		}
		
		if (writer == null){
			
			writer = new Writer();
			
			// Unlike the other parsers, an id of 0 (no "id" key) is not set on the new writer
			// before insert.
			if (id != 0)
				writer.setId(id);		
			
			DatabaseContext.getInstance().getDaoSession().getWriterDao().insert(writer);
		}
		
		Iterator<String> keys = jsonObj.keys();
		
		while(keys.hasNext()){
			key = keys.next();
			
			if (jsonObj.isNull(key))
				continue;
			
			if (key.equalsIgnoreCase("businessId")){				
				writer.setBusinessId(jsonObj.getLong(key));
				continue;
			}
			
			if (key.equalsIgnoreCase("createdOn")){
				writer.setCreatedOn(jsonObj.getString(key));
				continue;
			}
			
			if (key.equalsIgnoreCase("authorpriority")){
				// Read as an int; a value that can't be read as a number throws, and the row keeps
				// only what the insert wrote.
				writer.setAuthorpriority(jsonObj.getInt(key));
				continue;
			}
			
			if (key.equalsIgnoreCase("code")){
				writer.setCode(jsonObj.getString(key));
				continue;
			}
			
			if (key.equalsIgnoreCase("firstName")){
				writer.setFirstName(jsonObj.getString(key));
				continue;
			}
			
			if (key.equalsIgnoreCase("lastName")){
				writer.setLastName(jsonObj.getString(key));
				continue;
			}
			
			if (key.equalsIgnoreCase("description")){
				writer.setDescription(jsonObj.getString(key));
				continue;
			}
			
		}
		
		writer.setParentListIfApplicaple(parent, writer);
		
		// Written after every field and the parent link are set.
		DatabaseContext.getInstance().getDaoSession().getWriterDao().update(writer);
		
		return writer;
	}

}
