/*
 * Keeps the last search text for each module id in one process-wide instance; reset, required by
 * IModel, empties the map.
 */
package com.ralravo.android.application.atom;

import com.ralravo.android.core.model.IModel;

import java.util.HashMap;
import java.util.Map;

public class AtomContext implements IModel {
	@Override
	public void reset() {
		atomSearchTextMap.clear();
	}

	private final static AtomContext ATOM_CONTEXT = new AtomContext();

	public static AtomContext getInstance() {
		return ATOM_CONTEXT;
	}

	private Map<String, String> atomSearchTextMap = new HashMap<String, String>();

	public void setSearchText(String moduleId, String searchText) {
		atomSearchTextMap.put(moduleId, searchText);
	}

	/**
	 * Returns "" for a module id that was never set, so callers need no null check for unknown
	 * modules.
	 */
	public String getSearchText(String moduleId) {

		return atomSearchTextMap.containsKey(moduleId) ? atomSearchTextMap
				.get(moduleId) : "";
	}

}
