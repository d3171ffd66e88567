/*
 * Keeps one shared map from module id to the search text last set for that module, reached through
 * getInstance. reset empties the map, and getSearchText returns an empty string for a module that
 * has no entry.
 */
package com.ralravo.android.contacts;

import com.ralravo.android.core.model.IModel;

import java.util.HashMap;
import java.util.Map;

public class ContactsContext implements IModel{
	private static final ContactsContext CONTACTS_CONTEXT=new ContactsContext();
	private Map<String,String> moduleSearchTextMap;
	
	
	
	public ContactsContext(){
		moduleSearchTextMap=new HashMap<String, String>();
	}

	@Override
	public void reset(){
		moduleSearchTextMap.clear();
	}
	
	
	public static ContactsContext getInstance(){
		return CONTACTS_CONTEXT;
	}
	
	public void setSearchText(String moduleId,String searchText){
		moduleSearchTextMap.put(moduleId, searchText);
	}
	
	public String getSearchText(String moduleId){
		// The containsKey check means a module stored with a null text gets null back, not the
		// empty string.
		if(moduleSearchTextMap.containsKey(moduleId)){
			return moduleSearchTextMap.get(moduleId);
		}
		return "";
	}


	
	
}
