/*
 * Shared behaviour for Application rows: linking a global style as a dependent, and deleting or
 * resetting the modules fetched for an application id. Each method casts this to Application, so
 * only an Application instance can use them.
 */
package com.sybetix.android.database.model;

import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.utis.ApplicationDBUtils;

import java.util.List;

public class ApplicationBase extends DBBaseModel {

    /**
     * Links a GlobalStyle both ways: the style gets this application's id and object, and the
     * application gets the style's id and object. Any other child type is ignored.
     */
    @Override
    public void setDependent(Object childObj){

        Application parent = (Application)this;
        if(childObj instanceof GlobalStyle){
            GlobalStyle child = (GlobalStyle) childObj;
            child.setApplicationId(parent.getId());
            child.setApplication(parent);
            parent.setGlobalStyleId(child.getId());
            parent.setGlobalStyle(child);
        }
    }

    public void removeModules(){
        Application parent = (Application)this;
        // Each fetched module is reset before its own row is deleted.
        List<Module> list = ApplicationDBUtils.fetchModules(parent.getId());
        for (Module mod:list) {
            mod.reset();
            DatabaseContext.getInstance().getDaoSession().getModuleDao().delete(mod);
        }
        // These three calls delete every row in the classification, catalog and ATOM tables, not
        // only rows tied to this application.
        DatabaseContext.getInstance().getDaoSession().getClassificationDao().deleteAll();
        DatabaseContext.getInstance().getDaoSession().getCatalogDao().deleteAll();
        DatabaseContext.getInstance().getDaoSession().getATOMDao().deleteAll();
    }

    public void resetModules(){
        Application parent = (Application)this;
        List<Module> list = ApplicationDBUtils.fetchModules(parent.getId());
        for (Module mod:list) {
            // Each module is marked not fetched with a sync count of zero and written back; the
            // rows stay in place.
            mod.setIsFetched(false);
            mod.setSyncCount(new Long(0));
            DatabaseContext.getInstance().getDaoSession().getModuleDao().update(mod);
        }
    }
}
