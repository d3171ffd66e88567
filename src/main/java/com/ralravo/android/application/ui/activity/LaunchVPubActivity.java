/*
 * Switches the app to the application named by the BUSINESS_ID, APPLICATION_ID and
 * APPLICATION_NAME extras. OpenVPubAsyncTask saves the launched ids and name, installs the new
 * ones, and fetches the app config in the background. On response code "0", it makes the stored
 * Application with that id current, opens the dashboard or the module list, and deletes the other
 * stored applications. On any failure, the saved values are restored and an error dialog whose
 * Close button finishes this activity is shown. NotificationActionReceiver.isLauncherTaskRunning
 * stays true from the launch until onPostExecute.
 */
package com.ralravo.android.application.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ralravo.android.application.NotificationActionReceiver;
import com.ralravo.android.application.R;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.rest.AppConfigResult;
import com.ralravo.android.application.gaf.rest.api.AppFrameworkRestApiClient;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestParserException;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.AppInfo;
import com.sybetix.android.database.model.Application;

import java.util.List;

public class LaunchVPubActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_launchvpub);
        Bundle extras = getIntent().getExtras();
        // Without extras no task starts, and the screen stays open showing only its layout.
        if (extras != null) {
            final String businessId = extras.getString("BUSINESS_ID");
            final String applicationId = extras.getString("APPLICATION_ID");
            final String appName = extras.getString("APPLICATION_NAME");
            // Set before execute and reset at the end of onPostExecute on every result path.
            NotificationActionReceiver.isLauncherTaskRunning = true;
            new OpenVPubAsyncTask(businessId, applicationId, appName).execute();
            // Closes open system dialogs, such as the notification shade, so the switch is
            // visible.
            Intent closeIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            sendBroadcast(closeIntent);
        }

    }

    class OpenVPubAsyncTask extends AsyncTask<Void, Void, AppConfigResult> {
        /**
         * Snapshot of the previously launched ids and name, taken in onPreExecute and written back
         * when the switch fails.
         */
        String oldBusinessId;
        String oldAppId;
        String oldAppName;
        String businessId;
        String appId;
        String appName;
        private Dialog progressDialog;

        public OpenVPubAsyncTask(String businessId, String appId, String appName) {
            super();
            this.businessId = businessId;
            this.appId = appId;
            this.appName = appName;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground; the old values are read before the new
            // ones overwrite them.
            oldBusinessId = BusinessContext.getInstance().getLaunchedBusinessId();
            oldAppId = BusinessContext.getInstance().getLaunchedAppId();
            oldAppName = BusinessContext.getInstance().getLaunchedAppName();
            BusinessContext.getInstance().setLaunchedAppId(appId);
            BusinessContext.getInstance().setLaunchedBusinessId(businessId);
            BusinessContext.getInstance().setLaunchedAppName(appName);
            CoreSettings.APP_NAME = appName;
        }

        @Override
        protected AppConfigResult doInBackground(Void... params) {
            AppFrameworkRestApiClient appFrameworkRestApiClient = new AppFrameworkRestApiClient();
            AppConfigResult result = null;
            try {
                // businessId must be a decimal integer string, because Integer.parseInt throws on
                // anything else.
                result = appFrameworkRestApiClient.fetchAppConfig(LocationSessionUtils.getConsumerLocationInfo(), CoreSettings.getNewSessionToken(), ConsumerAccountContext.getInstance().getDeviceId(), Integer.parseInt(businessId), appId);
            } catch (final RestApiInvocationException e) {
                // Dialogs must be built on the UI thread. result stays null, so onPostExecute only
                // restores the old values and does not show a second dialog.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        createErrorDialogAndClose(LaunchVPubActivity.this, e.getInvocationStatus().getResponseTitle(), e.getInvocationStatus().getResponseMessage()).show();
                    }
                });

                e.printStackTrace();
            } catch (final RestParserException e) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        createErrorDialogAndClose(LaunchVPubActivity.this, e.getInvocationStatus().getResponseTitle(), e.getInvocationStatus().getResponseMessage()).show();
                    }
                });
                e.printStackTrace();

            } catch (final RemoteMethodHttpErrorException e) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        createErrorDialogAndClose(LaunchVPubActivity.this, e.getResponseTitle(), e.getResponseMessage()).show();
                    }
                });
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(AppConfigResult result) {
            super.onPostExecute(result);
            if (result != null) {

                // Only "0" counts as success; any other code restores the old values and shows the
                // returned title and message.
                if (result.getStatus().getResponseCode().equals("0")) {
                    List<Application> apps = DatabaseContext.getInstance().getDaoSession().getApplicationDao().loadAll();
                    // appId is compared as a long; for example, "42" selects the stored
                    // application whose id is 42. If none matches, the current application is left
                    // unchanged.
                    for (Application ap : apps) {
                        if (ap.getId() == Long.parseLong(appId))
                            ApplicationContext.getInstance().setApplication(ap);
                    }
                    // Any running dashboard is finished before the new main page is launched.
                    if (DashboardActivity.getINSTANCE() != null) {
                        DashboardActivity.getINSTANCE().finish();
                    }
                    launchMainPage();

                    // When the current application is null or has enabled modules, every other
                    // stored application is deleted with its modules, and this activity finishes.
                    // With an application but no modules, the "No Modules" dialog stays open until
                    // Close.
                    if (ApplicationContext.getInstance().getApplication() == null || ApplicationContext.getInstance().getEnabledModules().size() > 0) {
                        List<Application> appList = DatabaseContext.getInstance().getDaoSession().getApplicationDao().loadAll();
                        for (Application ap : appList) {
                            if (ap.getId() != Long.parseLong(appId)) {
                                ap.removeModules();
                                DatabaseContext.getInstance().getDaoSession().getApplicationDao().delete(ap);
                            }
                        }
                        finish();
                    }
                } else {
                    BusinessContext.getInstance().setLaunchedAppId(oldAppId);
                    BusinessContext.getInstance().setLaunchedBusinessId(oldBusinessId);
                    BusinessContext.getInstance().setLaunchedAppName(oldAppName);
                    CoreSettings.APP_NAME = oldAppName;
                    createErrorDialogAndClose(LaunchVPubActivity.this, result.getStatus().getResponseTitle(), result.getStatus().getResponseMessage()).show();
                }
            } else {
                // A null result means a caught error has already shown its dialog, so only the old
                // values are restored here.
                BusinessContext.getInstance().setLaunchedAppId(oldAppId);
                BusinessContext.getInstance().setLaunchedBusinessId(oldBusinessId);
                BusinessContext.getInstance().setLaunchedAppName(oldAppName);
                CoreSettings.APP_NAME = oldAppName;
            }
            NotificationActionReceiver.isLauncherTaskRunning = false;
        }

    }

    /**
     * Records the current application as the single AppInfo row of type "vPUB". It then opens
     * DashboardActivity for TAB navigation or ModuleListActivity otherwise, forwarding any
     * NOTIFICATION extra. With no enabled modules, it shows an error instead.
     */
    private void launchMainPage() {

        if (ApplicationContext.getInstance().getApplication() != null) {
            if (ApplicationContext.getInstance().getEnabledModules().size() > 0) {
                List<AppInfo> infos = DatabaseContext.getInstance().getDaoSession().getAppInfoDao().loadAll();
                if (infos.size() > 0) {
                    AppInfo info = infos.get(0);
                    // The row is deleted under its old id and inserted again under the new
                    // application's id, which reuses the first row's other values.
                    DatabaseContext.getInstance().getDaoSession().getAppInfoDao().delete(info);
                    info.setId(ApplicationContext.getInstance().getApplication().getId());
                    info.setName(ApplicationContext.getInstance().getApplication().getName());
                    info.setType("vPUB");
                    DatabaseContext.getInstance().getDaoSession().getAppInfoDao().insert(info);

                } else {
                    AppInfo info = new AppInfo();
                    info.setId(ApplicationContext.getInstance().getApplication().getId());
                    info.setName(ApplicationContext.getInstance().getApplication().getName());
                    info.setType("vPUB");
                    DatabaseContext.getInstance().getDaoSession().getAppInfoDao().insert(info);
                }
                if (ApplicationContext.getInstance().getApplication().getNavigationType().equalsIgnoreCase("TAB")) {
                    if (DashboardActivity.getINSTANCE() != null) {
                        // The existing dashboard is put in refresh mode before the new dashboard
                        // is started with a cleared task.
                        DashboardActivity.getINSTANCE().setRefreshMode(true);
                    }
                    Intent intent = new Intent(this, DashboardActivity.class);
                    intent.putExtra("NOTIFICATION", getIntent().getSerializableExtra("NOTIFICATION"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    new LaunchActivityAction(ModuleListActivity.class, true) {
                        @Override
                        protected void onPreStartActivity(Intent intent) {
                            // The hook adds the NOTIFICATION extra to the intent before the module
                            // list starts; the value is null when none was passed.
                            intent.putExtra("NOTIFICATION", getIntent().getSerializableExtra("NOTIFICATION"));
                        }
                    }.run(this, this);
                }
            } else {
                createErrorDialogAndClose(LaunchVPubActivity.this, "No Modules", "No visible modules found.").show();
            }

        }

    }

    /**
     * Builds a cancelable alert with the given title and message. Close dismisses it and finishes
     * this activity, whichever activity was passed in. Back dismisses the alert without finishing.
     */
    private Dialog createErrorDialogAndClose(final Activity activity, final String title, final String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        final AlertDialog alert = builder.create();
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.setTitle(title);
        alert.setMessage(msg);
        alert.setCancelable(true);
        alert.setButton(AlertDialog.BUTTON_NEUTRAL, "Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alert.dismiss();
                finish();
            }
        });

        return alert;
    }

}
