/*
 * Shows the home list of modules for the current session and routes a notification passed in the
 * launching intent to the module it names. initialize warns when neither GPS nor network location
 * is enabled. engage either restores the session from local data when no application is loaded, or
 * replaces this screen with the dashboard for TAB navigation. initilizeModules builds the list
 * from the modules allowed for the account state, records each module id's position, and asks
 * through confirmNotification whether to open the notification's module. fetchData runs
 * AppConfigAsyncTask, which refetches the app configuration off the main thread and rebuilds the
 * list when the fetch succeeds.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.widget.ListView;

import com.ralravo.android.application.BaseAppInitializer;
import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.config.LocalConfigDetails;
import com.ralravo.android.application.dataservices.SessionContextDataService;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.action.ElementLaunchActivityAction;
import com.ralravo.android.application.gaf.config.ModuleActivityConfig;
import com.ralravo.android.application.gaf.rest.api.AppFrameworkRestApiClient;
import com.ralravo.android.application.ui.action.LaunchCatalogDetailsActivityAction;
import com.ralravo.android.application.ui.activity.ATOMActivity;
import com.ralravo.android.application.ui.activity.ContactsSearchActivity;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.activity.DocumentGroupActivity;
import com.ralravo.android.application.ui.activity.FormActivity;
import com.ralravo.android.application.ui.activity.StoreFinderActivity;
import com.ralravo.android.application.ui.widgets.ModuleSearchListAdapter;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.fs.notification.domainmodel.Notification;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.model.Contact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Module List controller.
 */
public class ModuleListController extends RalravoControllerBase {

    /**
     * MODEL field.
     */
    private ModuleSearchListAdapter moduleListAdapter;
    /**
     * Controller field.
     */
    private IController controller;
    /**
     * MODEL field.
     */
    public Map<String, String> moduleListIndexMap = new HashMap<String, String>();
    /**
     * View field.
     */
    private ListView moduleListView;
    /**
     * Notification object to be shown.
     */
    private Notification notification;

    /**
     * Returns SessionContext
     *
     * @return model
     */
    @Override
    protected IModel createModel() {
        // The shared SessionContext singleton serves as the model, the same instance that engage
        // fills from local data.
        return SessionContext.getInstance();
    }

    @Override
    public void initialize(final Activity activity, final Bundle savedInstanceState) {
        super.initialize(activity, savedInstanceState);
        // Kept in a field so the adapter built in initilizeModules and the dialog callbacks in
        // initiateNotification can pass this controller along.
        this.controller = this;
        final LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        // Each provider is queried in its own try block, so a failure on one leaves that flag
        // false without skipping the other query.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
        }
        // The prompt appears only when both providers are off; one enabled provider is enough to
        // skip it.
        if (!gps_enabled && !network_enabled) {
            // notify user
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Permission Denied for Location Service");
            builder.setMessage("To re-enable, please go to Settings and turn on Location Service")
                    .setCancelable(true)
                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
                            // Opens the system location settings screen; the dialog itself changes
                            // no setting.
                            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {

                        }

                    });
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void engage() {
        super.engage();
        final com.sybetix.android.database.model.Application application = ApplicationContext
                .getInstance().getApplication();
        // A null application means no configuration is in memory, so the session and both
        // module-to-activity maps are restored from local data before any list can be built.
        if (application == null) {
            // Load the session context from local data
            final SessionContext sessionContext = SessionContext.getInstance();
            new SessionContextDataService().load(this.getActivity(), sessionContext);
            // The secret key is read only after load has filled the session, so this must stay
            // after the load call.
            InitializationApi.getInstance().setSecretKey(SessionContext.getInstance().getSecretKey());
            ModuleActivityConfig
                    .setModuleActivityClassMap(LocalConfigDetails.moduleActivityConfigDetails);
            ModuleActivityConfig
                    .setModuleActivityGroupClassMap(LocalConfigDetails.moduleActivityGroupConfigDetails);
        } else if (application.getNavigationType().equalsIgnoreCase("TAB")) {
            // With TAB navigation this list screen is not used: the dashboard replaces it, and the
            // return skips the restricted-module check below.
            final Intent intent = new Intent(this.getActivity(), DashboardActivity.class);
            // NEW_TASK combined with CLEAR_TASK removes every activity in the current task, so
            // Back from the dashboard cannot return to this list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.getActivity().startActivity(intent);
            this.getActivity().finish();
            return;
        }
        // In engage the list is rebuilt here only when a restricted module is waiting to be
        // launched; otherwise rebindFieldsToUI builds it.
        if ((ApplicationContext.getInstance().isNeedToLaunchRestrictedModule())
                && (ApplicationContext.getInstance().getRestrictedModuleToBeLaunched() != null)) {
            this.initilizeModules();
        }
    }

    @Override
    public void rebindFieldsToUI() {
        super.rebindFieldsToUI();
        // Each rebind rebuilds the adapter from the current ApplicationContext module list, so
        // changes there appear on screen.
        this.initilizeModules();
    }

    /**
     * Show alert for notifications
     */
    private void confirmNotification() {
        // Relies on the notification read by getExtra; initilizeModules calls it only when that
        // notification is non-null and its type resolves to a module.
        final AlertDialog alert = new AlertDialog.Builder(this.getActivity()).setIcon(android.R.drawable.ic_dialog_dialer)
                .setTitle(notification.getTitle()).setMessage(notification.getAlert()).setCancelable(true)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                    }
                }).setPositiveButton("Show Me!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Only the positive button acts. Cancel leaves the field and the intent
                        // extra set, so the next initilizeModules reads the notification again and
                        // asks again.
                        initiateNotification();
                    }
                }).create();
        alert.show();

    }

    private void initiateNotification() {
        // The notification type is a module id. If the id-to-name map has a name for it, the else
        // branch takes the activity class from the module-activity class map; otherwise the
        // module's own type string selects the activity.
        final String type = ApplicationContext.getInstance().getIdNameMap().get(notification.getType());
        final com.sybetix.android.database.model.Module module = ApplicationContext.getInstance().getModuleFromId(notification.getType());
        if (type == null) {
            if (module != null) {
                final String moduleType = module.getType();
                // Types are compared case-sensitively with equals. BUSINESS_UNIT and any unmatched
                // type launch nothing.
                if (moduleType.equals("CATALOG")) {
                    final com.sybetix.android.database.model.Catalog catalog = module.getCatalog();
                    if (catalog != null) {
                        // Launches only when the module has a catalog, passing the notification's
                        // event id as a string.
                        new LaunchCatalogDetailsActivityAction(module,
                                String.valueOf(notification.getEventId())).run(controller.getActivity(), controller);
                    }
                } else if (moduleType.equals("BUSINESS_UNIT")) {
                    // nothing to launch for business units
                } else if (moduleType.equals("FORM")) {
                    new ElementLaunchActivityAction(FormActivity.class, false, module).run(
                            controller.getActivity(), controller);
                } else if (moduleType.equals("LOCATIONS")) {
                    new ElementLaunchActivityAction(StoreFinderActivity.class, false, module)
                            .run(controller.getActivity(), controller);
                } else if (moduleType.equals("ARS")) {
                    new ElementLaunchActivityAction(ATOMActivity.class, false, module).run(
                            this.getActivity(), controller);
                } else if (moduleType.equals("DOCUMENT")) {
                    new ElementLaunchActivityAction(DocumentGroupActivity.class, false, module)
                            .run(controller.getActivity(), controller);
                } else if (moduleType.equals("DOCUMENT_CONDITIONAL")) {
                    new ElementLaunchActivityAction(DocumentGroupActivity.class, false, module)
                            .run(this.getActivity(), controller);
                } else if (moduleType.equals("CONTACTS")) {
                    // As with catalogs, the contacts screen opens only when the module carries a
                    // contact.
                    final Contact contact = module.getContact();
                    if (contact != null) {
                        new ElementLaunchActivityAction(ContactsSearchActivity.class, false, module)
                                .run(controller.getActivity(), controller);
                    }
                }
            }
        } else {
            // A name with no class in the map launches nothing, but the notification is still
            // cleared below.
            final Class cls = ModuleActivityConfig.getModuleActivityClassMap().get(type);
            if (cls != null) {
                new ElementLaunchActivityAction(cls, false, module).run(this.getActivity(), this);
            }
        }

        // The field is cleared, and null is stored under NOTIFICATION in the activity's intent, so
        // a later getExtra reads null and the prompt is not shown again.
        this.notification = null;
        final Bundle bundle = new Bundle();
        bundle.putSerializable("NOTIFICATION", this.notification);
        this.getActivity().getIntent().putExtras(bundle);
    }

    /**
     * Initialize modules
     */
    private void initilizeModules() {
        // Nothing is built while no application is loaded.
        if (ApplicationContext.getInstance().getApplication() != null) {
            if (ApplicationContext.getInstance().getApplication().getNavigationType().equalsIgnoreCase("TAB")) {
                final Intent intent = new Intent(this.getActivity(), DashboardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.getActivity().startActivity(intent);
                this.getActivity().finish();
            } else {

                // Must run before the checks below, which depend on the notification it reads.
                this.getExtra();

                // A notification that arrives while the core context is not authenticated closes
                // this screen instead of showing the list.
                if ((this.notification != null) && (!CoreContext.getInstance().isAuthendicated())) {
                    this.getActivity().finish();

                } else {
                    if (this.moduleListView == null) {
                        // Looked up once and reused on later rebuilds.
                        this.moduleListView = this.getModuleListView();
                    }
                    final List<com.sybetix.android.database.model.Module> modules;

                    // The account state picks the source: a guest gets the unauthorized modules, a
                    // signed-in account gets the enabled modules.
                    if (!ConsumerAccountContext.getInstance().isAuthendicated()) {

                        modules = ApplicationContext.getInstance().getUnAuthorizedModules();
                    } else {
                        modules = ApplicationContext.getInstance().getEnabledModules();
                    }

                    if (modules != null) {
                        // Keys are module ids and values are positions as strings; for example,
                        // the third module maps its id to "2". Entries from earlier builds are
                        // overwritten but never removed.
                        for (int i = 0; i < modules.size(); i++) {
                            final com.sybetix.android.database.model.Module module = modules.get(i);
                            this.moduleListIndexMap.put(module.getId(), String.valueOf(i));
                        }

                        this.moduleListAdapter = new ModuleSearchListAdapter(modules, this.controller);

                        // Save ListView state
                        final Parcelable state = this.moduleListView.onSaveInstanceState();
                        this.moduleListView.setAdapter(this.moduleListAdapter);
                        // Restore previous state (including selected item
                        // index and
                        // scroll position)
                        this.moduleListView.onRestoreInstanceState(state);
                        if (this.notification != null) {
                            // The prompt is offered only when the notification's type resolves to
                            // a known module.
                            if (ApplicationContext.getInstance().getModuleFromId(this.notification.getType()) != null) {
                                this.confirmNotification();
                            }
                        }
                    }
                    this.moduleListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Returns the module list view
     *
     * @return view
     */
    private ListView getModuleListView() {
        // findViewById returns null if the current layout has no view with this id.
        return (ListView) this.getActivity().findViewById(R.id.homeMenusListView);
    }

    /**
     * Reads the notification from the intent extras.
     */
    private void getExtra() {
        // Reads from the intent that launched the activity; when it has no extras, notification
        // keeps its previous value.
        final Bundle bundle = this.getActivity().getIntent().getExtras();
        if (bundle != null) {
            this.notification = (Notification) bundle.getSerializable("NOTIFICATION");
        }

    }

    @Override
    public Object getModule() {
        // No single module backs this screen.
        return null;
    }

    @Override
    public void fetchData() {
        // An AsyncTask instance can execute only once, so each fetch creates a new task.
        final AppConfigAsyncTask task = new AppConfigAsyncTask();
        task.execute();
    }

    @Override
    public void handlePermission(final int requestCode, final String[] permissions, final int[] grantResults) {

    }

    /**
     * The fetch result is written to isSuccess in doInBackground and read in onPostExecute on the
     * main thread.
     */
    class AppConfigAsyncTask extends AsyncTask<Void, Void, Void> {

        boolean isSuccess;
        ProgressDialog progressDialog;

        public AppConfigAsyncTask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(final Void... params) {
            // Fetch the app configuration
            if (ConsumerAccountContext.getInstance().isAuthendicated()) {
                // Runs only for an authenticated account; for a guest isSuccess stays false, so
                // onPostExecute leaves the list unchanged.
                final BaseAppInitializer baseAppInitializer = new BaseAppInitializer();
                // The activity serves as the Context for the configuration fetch, which runs on
                // the background thread.
                final Context context = ModuleListController.this.getActivity();
                isSuccess = baseAppInitializer
                        .fetchAppConfig(new AppFrameworkRestApiClient(), context, SessionContext
                                .getInstance().getAppCode());
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            // The list is rebuilt on the main thread only after a successful fetch.
            if (isSuccess) {
                ModuleListController.this.initilizeModules();
            }
            super.onPostExecute(result);
        }

    }

}
