/*
 * Base activity that passes most lifecycle, menu, dialog, result and permission events to an
 * optional IController. onCreate injects dependencies, sets the layout and initializes the
 * controller unless the launch is a repeated launcher start; onResume engages the controller and
 * onPause disengages it. It also records when the screen started and keeps a static flag for
 * whether the user left the app.
 */
package com.ralravo.android.core.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.ralravo.android.core.AnalyticsConstants;
import com.ralravo.android.core.R;
import com.ralravo.android.core.development.DevelopmentUtils;
import com.ralravo.android.core.di.DIProvider;
import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.core.ui.controller.ControllerStateEnum;
import com.ralravo.android.core.ui.controller.IController;
import com.sybetix.android.database.DatabaseContext;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class RalravoActivity extends Activity implements AnalyticsConstants {

    private static final String LOG_TAG = "BeeAct";
    protected String ACTIVITY_TYPE = "NONE";
    /**
     * Zero means no start has been recorded; onResume uses this to fill in the start time only
     * when it is missing.
     */
    protected long startTimeMillis = 0;
    protected String startTime;
    protected long duration;
    private Dialog spinnerDialog;
    public static final String ACTIVITY_STATE = "STATE";
    public static final String ACTIVITY_CREATED = "CREATED";

    private boolean needReloading = true;
    private boolean needSpinner = true;
    private boolean needRefresh = true;
    protected boolean needToCheckvPub=true;


    /**
     * Not assigned in this class, so it stays 0 unless a subclass overrides getLayoutResourceId or
     * onSetContentView.
     */
    private int layoutResourceId;
    private int menuResourceId;
    private boolean injectDevelopmentPreferencesMenu;
	private ActionBar actionBar;
    private IController controller;

    /**
     * Static, so all instances share it: onUserLeaveHint sets it, and onResume and onBackPressed
     * clear it.
     */
    private static boolean inBackground = false;

    public RalravoActivity() {
    }

    /**
     * The no-argument constructor leaves the controller null, and every delegating callback then
     * skips the controller.
     */
    public RalravoActivity(IController controller) {
        this.controller = controller;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogManager.verbose(LOG_TAG, "onCreate start");
        startTimeMillis=System.currentTimeMillis();
        startTime = getGMTTime();
        // Dependencies are injected before super.onCreate and before the controller is initialized
        // below.
        new DIProvider(this).injectOnto(this);
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        onSaveInstanceState(bundle);
        // A second launcher start of a running task just closes this instance
        if (isTaskRoot()
                || !(getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                        && getIntent().getAction() != null && getIntent()
                        .getAction().equals(Intent.ACTION_MAIN))) {
            // For example, tapping the launcher icon while the task already runs creates a
            // non-root MAIN/LAUNCHER instance, which finishes without a layout or a controller
            // initialization.
            onSetContentView(savedInstanceState);
            // The controller receives savedInstanceState, so it can restore its state after the
            // activity is recreated.
            if (getController() != null)
                getController().initialize(this, savedInstanceState);
            LogManager.verbose(LOG_TAG, "onCreate end");
        } else {
            finish();
        }
    }

    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(getLayoutResourceId());
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // All resume work is skipped when the vPub check is on and the application table is empty;
        // a subclass can clear needToCheckvPub to bypass the database query.
        if(!needToCheckvPub || DatabaseContext.getInstance().getDaoSession().getApplicationDao().loadAll().size() != 0){
        // Fills in the start only when it is missing, for example after setStartTimeMillis(0), and
        // then restarts the duration at 0.
        if (startTimeMillis == 0) {
        	 startTimeMillis=System.currentTimeMillis();
        	 startTime=getGMTTime();
            duration=0;
        }
        if (inBackground) {
            inBackground = false;
        }
        if (getController() != null) {
            getController().engage();
        }
        }
        
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getController() != null) {
            // Only an engaged controller is disengaged, so a pause that comes before engagement
            // makes no call.
            if (getController().getCurrentState() == ControllerStateEnum.ENGAGED) {
                getController().disengage();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    		
    		super.onCreateOptionsMenu(menu);
        // A menu id of 0 becomes null here, so no resource is inflated.
        if (getMenuResourceId() != null) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(getMenuResourceId(), menu);
        }

        // injectDevelopmentPreferencesMenu is never set in this class, so a subclass must override
        // getInjectDevelopmentPreferencesMenu to return true to get the item.
        if (DevelopmentUtils.IS_DEVELOPMENT_DEVICE
                && getInjectDevelopmentPreferencesMenu()) {
            menu.add(0, R.id.developmentSettingsMenuItem, 0,
                    "Dev Settings");
        }

        // The hook runs after both the resource menu and the development item are added, so
        // overrides see the full menu.
        onPostInflateOptionsMenu(menu);
        return true;
    }

    protected void onPostInflateOptionsMenu(Menu menu) { // override only when
        // required
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
         // The dev item opens the development preferences and other items go to the controller;
         // only home (up) closes the screen.
         if (item.getItemId() == R.id.developmentSettingsMenuItem) {
             startActivity(new Intent(this, RalravoDevelopmentPreferenceActivity.class));
             return true;
         }
         if (item.getItemId() != android.R.id.home && getController() != null) {
             getController().onMenuItemAction(item);
             return true;
         }
         // Reached by home, or by any item when there is no controller. In a RalravoActivityGroup
         // holding one activity id, the group shows its exit confirmation; otherwise this activity
         // finishes.
         if (this.getParent() instanceof RalravoActivityGroup) {
        	 RalravoActivityGroup parent=(RalravoActivityGroup)this.getParent();
             if(parent.getActivityIdList().size()==1){
            	 parent.createDialog(this.getParent());
             }else{
            	 this.finish();
             }
         } else {
             this.finish();
         }
         return true;
    }
    
    
    protected void createDialog(Context context) {
        
    	// Yes finishes this activity, No just closes the dialog, and back cannot cancel the
    	// dialog.
    	AlertDialog.Builder alertDlg=new AlertDialog.Builder(context);
    	alertDlg.setMessage("Are you sure you want to exit from vPub?");
        alertDlg.setCancelable(false);
        alertDlg.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
            public void onClick(DialogInterface dialog, int id) {
                        RalravoActivity.this.finish();
                    }
                });
        alertDlg.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
            public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // Any exception from show is swallowed, so a failed dialog leaves the activity running.
        try{
			alertDlg.create().show();
         	}catch(Exception e){}
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Context menu items always count as handled, even when there is no controller.
        if (getController() != null) {
            getController().onMenuItemAction(item);
        }
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, android.view.View v,
            android.view.ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        LogManager.verboseWithToast(LOG_TAG,this, "onCreateContextMenu");
        if (getController() != null) {
            getController().onCreateContextMenu(menu, v, menuInfo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getController() != null) {
            getController().onActivityResult(requestCode, resultCode, data);
        }
    }

    public IController getController() {
        return controller;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // When there is no controller, or the controller returns null, the framework gets null and
        // shows no dialog for that id; the controller always receives null arguments.
        Dialog dialog = null;
        if (getController() != null) {
            dialog = getController().onCreateDialog(id, null);
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        if (getController() != null) {
            getController().onPrepareDialog(id, dialog);
        }
        // The controller prepares the dialog first, and then the framework's default preparation
        // runs.
        super.onPrepareDialog(id, dialog);
    }

    public int getLayoutResourceId() {
        return layoutResourceId;
    }

    protected Integer getMenuResourceId() {
        // 0 maps to null, which onCreateOptionsMenu reads as no menu.
        return menuResourceId == 0 ? null : menuResourceId;
    }

    protected boolean getInjectDevelopmentPreferencesMenu() {
        return injectDevelopmentPreferencesMenu;
    }

    public void handleActivityResult(String result, String format) {

    }

    @Override
    public void onBackPressed() {
        boolean handled = false;
        if (getController() != null) {
            // The controller can consume back; only a press it doesn't handle reaches the default,
            // which finishes the activity.
            handled = getController().onBackPressed();
        }

        if (!handled) {
            super.onBackPressed();
        }
        // Cleared after every back press, whether or not it was handled.
        inBackground = false;

    }

    @Override
    public void onUserLeaveHint() {
        // The framework calls this when the user chooses to leave, for example by pressing home;
        // onResume clears the flag again.
        inBackground = true;
    }

    public void setBackground() {

    }

    /**
     * Only stored here; onDestroy dismisses the dialog if it is still showing.
     */
    public void setSpinner(Dialog spinnerDialog) {
        this.spinnerDialog = spinnerDialog;
    }

    public boolean isNeedReloading() {
        return needReloading;
    }

    public void setNeedReloading(boolean needReloading) {
        this.needReloading = needReloading;
    }

    public boolean isNeedSpinner() {
        return needSpinner;
    }

    public void setNeedSpinner(boolean needSpinner) {
        this.needSpinner = needSpinner;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    protected int getWebViewId() {
        return 0;
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog before super.onDestroy so its window does not outlive the activity;
        // errors from dismiss are ignored.
        if (spinnerDialog != null && spinnerDialog.isShowing()) {
            try {
                spinnerDialog.dismiss();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getController() != null) {
            // The controller receives every permission result after the framework's handling.
            getController().handlePermission(requestCode, permissions, grantResults);
        }
    }
    /**
     * Formats the current moment in UTC as year-month-day, a literal 'T', 24-hour time and a
     * literal 'Z'; a new formatter is built on each call, so no formatter state is shared between
     * calls.
     */
    public String getGMTTime() {
        Date date=new Date();
        DateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        TimeZone gmtTime = TimeZone.getTimeZone("UTC");
        gmtFormat.setTimeZone(gmtTime);
        return gmtFormat.format(date);
    }

    public String getACTIVITY_TYPE() {
        return ACTIVITY_TYPE;
    }

    public void setACTIVITY_TYPE(String aCTIVIT_TYPE) {
        ACTIVITY_TYPE = aCTIVIT_TYPE;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    /**
     * Setting 0 makes the next onResume record a new start time and reset the duration.
     */
    public void setStartTimeMillis(long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
