/*
 * Reads and writes Application rows and looks up Module rows, either all modules of an application
 * or the direct children of one module. Each call takes the DAO session from the DatabaseContext
 * singleton, so no state is held here.
 */
package com.sybetix.android.database.utis;

import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Application;
import com.sybetix.android.database.model.ApplicationDao;
import com.sybetix.android.database.model.Module;
import com.sybetix.android.database.model.ModuleDao;

import java.util.List;

public class ApplicationDBUtils {

    public static void saveApplication(Application app) {
        ApplicationDao appDao = DatabaseContext.getInstance().getDaoSession().getApplicationDao();
        appDao.insertOrReplace(app);
    }

    public static List<Module> fetchModules(long appId) {
           ModuleDao modDao = DatabaseContext.getInstance().getDaoSession().getModuleDao();
            // No ordering is applied, so the list comes back in whatever order the database
            // returns.
            return modDao.queryBuilder().where(
                    ModuleDao.Properties.ApplicationId.eq(appId)
            ).list();
    }

    /*
     * fetch the modules whose parent is the given module.
     */
    public static List<Module> fetchChildrens(long modId){
        ModuleDao modDao = DatabaseContext.getInstance().getDaoSession().getModuleDao();
        return modDao.queryBuilder().where(
                ModuleDao.Properties.ParentId.eq(modId)
        ).list();
    }
}
