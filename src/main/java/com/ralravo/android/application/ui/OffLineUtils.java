/*
 * This class decides where to go when there is no network, using only locally stored data: the
 * first AppInfo row, the first Application row, and an "IS_DATA_SAVED" flag in the "config"
 * preferences. handleOffLine checks these and calls launchOffLineApp. That method either opens the
 * journal screen directly or resets several shared singleton contexts from the stored application
 * and then opens the dashboard or the module list. Every path that navigates away also finishes
 * the calling activity.
 */
package com.ralravo.android.application.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.activity.BusinessListActivity;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.activity.JournalActivity;
import com.ralravo.android.application.ui.activity.ModuleListActivity;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.contacts.ContactsContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;
import com.ralravo.android.location.LocationContext;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.AppInfo;

import java.util.List;

public class OffLineUtils {

    /**
     * Opens the last launched app from its stored data when it may be used offline; otherwise
     * replaces the current screen with the business list (finishing the caller keeps it off the
     * back stack), or, on the business list itself, only tells that there is no network.
     */
    public static void handleOffLine(Activity activity) {

        // All three checks must pass: an app was recorded, its data was saved, and its sign-in
        // rule is satisfied. A failure in any of them drops to the fallback branches.
        AppInfo appInfo = getLaunchedAppInfo();
        if (appInfo != null && isDataSaved(activity) && isValidData()) {
            launchOffLineApp(activity, appInfo);
        } else if (activity instanceof BusinessListActivity) {
            showOfflineMessage(activity);
        } else {
            activity.startActivity(new Intent(activity, BusinessListActivity.class));
            activity.finish();
        }

    }

    /**
     * Only the first row is used. An empty table yields null, which makes handleOffLine take one
     * of its fallback branches.
     */
    private static AppInfo getLaunchedAppInfo() {

        List<AppInfo> appInfoList = DatabaseContext.getInstance().getDaoSession().getAppInfoDao().loadAll();
        return appInfoList.size() > 0 ? appInfoList.get(0) : null;
    }

    public static void launchOffLineApp(Activity activity, AppInfo appInfo) {
        // The comparison is case-sensitive and needs a non-null appInfo and type. A null for
        // either throws NullPointerException.
        if (appInfo.getType().equals("vJOURNAL")) {

            // The journal screen gets a minimal Application carrying only the id and name, passed
            // as the "APPLICATION" extra.
            Application application = new Application();
            application.setId(appInfo.getId());
            application.setName(appInfo.getName());
            Intent intent = new Intent(activity, JournalActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the task, so Back cannot return to the
            // offline caller.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("APPLICATION", application);
            activity.startActivity(intent);
            activity.finish();
        } else {

            // For any type other than "vJOURNAL", appInfo is ignored and the first stored
            // Application row is used instead. If that table is empty, nothing is started and the
            // caller is not finished.
            List<com.sybetix.android.database.model.Application> applicationList = DatabaseContext.getInstance().getDaoSession().getApplicationDao().loadAll();
            if (applicationList.size() > 0) {
                com.sybetix.android.database.model.Application app = applicationList.get(0);

                if (app != null) {
                    // These shared contexts are reset and refilled before launch, so search text,
                    // contacts and location left by a previously opened app do not carry into this
                    // one.
                    ApplicationContext.getInstance().setApplication(app);
                    SessionContext.getInstance().setAppCode(app.getCode());
                    LocationContext.getInstance().setSearchText("");
                    ApplicationContext.getInstance().setFeatureSearchText("");
                    ApplicationContext.getInstance().getFeatureSearchList().clear();
                    ContactsContext.getInstance().reset();
                    CoreSettings.APP_NAME = app.getName();
                    LocationContext.getInstance().reset();
                    SessionContext.getInstance().setAppType(app.getAppType());
                    BusinessContext.getInstance().setLaunchedAppId(String.valueOf(app.getId()));
                    BusinessContext.getInstance().setLaunchedBusinessId(String.valueOf(app.getBusinessId()));
                    BusinessContext.getInstance().setLaunchedAppName(String.valueOf(app.getName()));
                    // The match ignores case, so "tab" and "Tab" also open the dashboard. Any
                    // other value goes to the module list, and a null navigation type throws
                    // NullPointerException.
                    if (app.getNavigationType().equalsIgnoreCase("TAB")) {
                        Intent intent = new Intent(activity, DashboardActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                    } else {
                        (new LaunchActivityAction(ModuleListActivity.class,
                                true)).run(activity, activity);
                    }

                    // This finish covers both branches. LaunchActivityAction does not clear the
                    // task, so this call is what removes the caller.
                    activity.finish();

                } else {
                    // Reached only when the table has rows but its first element is null.
                    UIUtils.NetworkMessageDialog(activity, R.string.noNetworkTitleText,
                            R.string.networkEnableMessage).show();


                }
            }
        }
    }

    private static boolean isDataSaved(Context context) {
        // Mode 0 is MODE_PRIVATE. If the flag was never written, it reads as false, which blocks
        // the offline launch.
        SharedPreferences pref = context.getSharedPreferences("config", 0);
        return pref.getBoolean("IS_DATA_SAVED", false);
    }

    private static boolean isValidData() {


        List<com.sybetix.android.database.model.Application> applicationList = DatabaseContext.getInstance().getDaoSession().getApplicationDao().loadAll();
        if (applicationList.size() > 0) {
            com.sybetix.android.database.model.Application app = applicationList.get(0);
            if (app != null) {
                // Sign-in counts as met when it is not configured (null) or disabled. Otherwise
                // the consumer must currently be authenticated.
                boolean isLoggedIn = app.getSigninEnabled()==null || !app.getSigninEnabled() || ConsumerAccountContext.getInstance().isAuthendicated();
                return isLoggedIn;
            }
            return false;

        }
        return false;
    }

    public static void showOfflineMessage(Activity activity) {
        // A null activity is ignored silently instead of failing while building the toast.
        if(activity!=null) {
            Toast.makeText(activity, activity.getString(R.string.noNetworkMessageText), Toast.LENGTH_SHORT).show();
        }

    }
}
