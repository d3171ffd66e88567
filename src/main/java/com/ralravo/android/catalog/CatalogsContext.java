/*
 * Holds a search text and a catalog list for each module id in one process-wide instance returned
 * by getInstance. reset, from IModel, clears both maps at once.
 */
package com.ralravo.android.catalog;

import com.ralravo.android.core.model.IModel;
import com.sybetix.android.database.model.Catalog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CatalogsContext implements IModel {

    private static final CatalogsContext CATALOGS_CONTEXT = new CatalogsContext();
    private Map<String, String> moduleSearchTextMap = new HashMap<String, String>();
    private Map<String, List<Catalog>> moduleCatalogListMap = new HashMap<String, List<Catalog>>();

    @Override
    public void reset() {
        moduleSearchTextMap.clear();
        moduleCatalogListMap.clear();
    }

    public static CatalogsContext getInstance() {
        return CATALOGS_CONTEXT;
    }

    public void setSearchText(String moduleId, String searchText) {
        moduleSearchTextMap.put(moduleId, searchText);
    }

    public void setCatalogList(String moduleId, List<Catalog> catalogList) {
        // The list reference is stored as given, so later changes the caller makes to it show up
        // here.
        moduleCatalogListMap.put(moduleId, catalogList);
    }

    public String getSearchText(String moduleId) {
        // An unknown module id yields an empty string rather than null, while getCatalogList
        // returns null for one.
        return moduleSearchTextMap.containsKey(moduleId) ? moduleSearchTextMap.get(moduleId) : "";
    }

    public List<Catalog> getCatalogList(String moduleId) {
        return moduleCatalogListMap.get(moduleId);
    }
}
