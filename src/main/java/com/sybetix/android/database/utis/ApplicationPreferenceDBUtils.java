/*
 * Keeps a push-subscription preference per application. The save methods look up rows by
 * application id and either create a row or update the first one found, and the read methods
 * answer from the same rows. isSubscribed gives a three-state answer, while isSubscribedBusiness
 * only checks whether a row exists for a business id. Every method obtains the DAO session from
 * DatabaseContext on each call.
 */
package com.sybetix.android.database.utis;

import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ApplicationPreference;
import com.sybetix.android.database.model.ApplicationPreferenceDao;

import java.util.List;

public class ApplicationPreferenceDBUtils {

    public static void savePreference(ApplicationPreference pref) {

        DatabaseContext.getInstance().getDaoSession().getApplicationPreferenceDao().insertOrReplace(pref);

    }

    public static void saveSubscribePreference(Long applicationId, Boolean isPusSubscribe) {
        ApplicationPreferenceDao prefDao = DatabaseContext.getInstance().getDaoSession().getApplicationPreferenceDao();
        List<ApplicationPreference> prefs = prefDao.queryBuilder().where(
                ApplicationPreferenceDao.Properties.ApplicationId.eq(applicationId)
        ).list();
        // With no stored row a new one is built and inserted; otherwise only the first match is
        // changed, so duplicate rows for the same application keep their old flag.
        if (prefs.size() == 0) {
            ApplicationPreference pref = new ApplicationPreference();
            pref.setApplicationId(applicationId);
            pref.setHasPushSubscribed(isPusSubscribe);
            savePreference(pref);
        } else {
            ApplicationPreference pref = prefs.get(0);
            pref.setHasPushSubscribed(isPusSubscribe);
            DatabaseContext.getInstance().getDaoSession().getApplicationPreferenceDao().update(pref);
        }
    }


    public static void saveSubscribePreference(Long applicationId, Long businessId,Boolean isPusSubscribe) {
        ApplicationPreferenceDao prefDao = DatabaseContext.getInstance().getDaoSession().getApplicationPreferenceDao();
        List<ApplicationPreference> prefs = prefDao.queryBuilder().where(
                ApplicationPreferenceDao.Properties.ApplicationId.eq(applicationId)
        ).list();
        if (prefs.size() == 0) {
            ApplicationPreference pref = new ApplicationPreference();
            pref.setApplicationId(applicationId);
            // businessId is written only when the row is created; an existing row for the
            // application keeps whatever businessId it already had.
            pref.setBusinessId(businessId);
            pref.setHasPushSubscribed(isPusSubscribe);
            savePreference(pref);
        } else {
            ApplicationPreference pref = prefs.get(0);
            pref.setHasPushSubscribed(isPusSubscribe);
            DatabaseContext.getInstance().getDaoSession().getApplicationPreferenceDao().update(pref);
        }
    }

    public static Boolean isSubscribed(Long applicationId) {
        ApplicationPreferenceDao prefDao = DatabaseContext.getInstance().getDaoSession().getApplicationPreferenceDao();
        List<ApplicationPreference> prefs = prefDao.queryBuilder().where(
                ApplicationPreferenceDao.Properties.ApplicationId.eq(applicationId)
        ).list();

        // Rows whose flag is null are skipped, so the first non-null flag in query order wins.
        // Null comes back when there is no row or every flag is null, which lets callers tell no
        // stored answer apart from an explicit false.
        for (ApplicationPreference pref : prefs) {
            if (pref.getHasPushSubscribed() != null) {
                return pref.getHasPushSubscribed();
            }
        }
        return null;
    }

    /**
     * whether any preference is stored for the given business id.
     */
    public static Boolean isSubscribedBusiness(Long businessId) {
        ApplicationPreferenceDao prefDao = DatabaseContext.getInstance().getDaoSession().getApplicationPreferenceDao();
        List<ApplicationPreference> prefs = prefDao.queryBuilder().where(
                ApplicationPreferenceDao.Properties.BusinessId.eq(businessId)
        ).list();
        // Any matching row counts, even one whose push flag is false or null.
        if (prefs.size() > 0) {
            return true;
        }

        return false;
    }
 }
