/*
 * Lists the enabled child modules of the module named by the "MODULE_ID" intent extra. initialize
 * loads that module from the database, caches the list view and the empty-state view, then builds
 * the list. rebindFieldsToUI reloads the module row, sets the action-bar title and rebuilds the
 * list through the same initilizeModule, which needs the views cached in initialize. engage runs
 * the base engage only for a missing or authorized module.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.widgets.ModuleSearchListAdapter;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.RalravoActivityGroup;
import com.sybetix.android.database.DatabaseContext;

import java.util.Collections;
import java.util.List;

public class ModuleController extends RalravoControllerBase {

    /**
     * Replaced by a new adapter each time initilizeModule runs.
     */
    private ModuleSearchListAdapter moduleListAdapter;
    private View noItemView;
    private ListView moduleListView;

    @Override
    protected IModel createModel() {
        return SessionContext.getInstance();
    }

    @Override
    public void initialize(Activity activity, Bundle savedInstanceState) {
        super.initialize(activity, savedInstanceState);
        module = getSelectedModule();
        moduleListView = getModuleListView();
        noItemView = getNoItemView();
        initilizeModule();
    }

    @Override
    public void engage() {
        // The authorization check guards only super.engage(). The tab title below is set either
        // way, when there is a module.
        if(module == null || !ApplicationContext.getInstance().isUnAuthorizedModule(module.getId()))
            super.engage();
        if(actionBar1!=null && module!=null && navigationMode.equalsIgnoreCase("TAB")) {
            actionBar1.setTitle(module.getTitle());
        }
    }

    @Override
    public void rebindFieldsToUI() {
        if(module == null || !ApplicationContext.getInstance().isUnAuthorizedModule(module.getId())) {
            if(module!=null){
                    module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId());
            }
            super.rebindFieldsToUI();
            // A module whose row is gone keeps the title shown and lists no children.
            if(actionBar1!=null && module!=null && navigationMode.equalsIgnoreCase("TAB")){
                // In TAB mode the title is set only when this controller's activity is the current
                // child of the dashboard's activity group.
                RalravoActivityGroup group = (RalravoActivityGroup) DashboardActivity.getINSTANCE().getCurrentActivity();
                Activity cact = getActivity();
                if(group!=null){
                    Activity act = group.getLocalActivityManager().getCurrentActivity();
                    if(cact == act){
                        actionBar1.setTitle(module.getTitle());
                    }
                }
            }else if(actionBar1!=null && module!=null){
                actionBar1.setTitle(module.getTitle());
            }
            // Rebuilds the list from the reloaded module, so children enabled or changed since the
            // last bind appear.
            initilizeModule();
        }
    }



    @Override
    public void disengage() {
        super.disengage();
    }

    /**
     * Children are filtered to enabled ones and sorted by the natural order of Module. An empty
     * result, as for a null module, shows noModuleText in place of the list, and the adapter is
     * still set.
     */
    private void initilizeModule() {
        List<com.sybetix.android.database.model.Module> modules = ApplicationContext
                .getInstance().getEnabledModules(module == null ? Collections.<com.sybetix.android.database.model.Module>emptyList() : module.getChildren());
        Collections.sort(modules);
        if(modules == null || modules.size()==0){
            noItemView.setVisibility(View.VISIBLE);
            moduleListView.setVisibility(View.GONE);
        }else{
            noItemView.setVisibility(View.GONE);
            moduleListView.setVisibility(View.VISIBLE);
        }
        // The adapter is given this controller together with the sorted list.
        moduleListAdapter = new ModuleSearchListAdapter(modules, this);
        moduleListView.setAdapter(moduleListAdapter);
        }

    private View getNoItemView() {
        return getActivity().findViewById(R.id.noModuleText);
    }

    private ListView getModuleListView() {
        return (ListView) getActivity().findViewById(R.id.moduleListView);
    }

    private com.sybetix.android.database.model.Module getSelectedModule() {
        // Without extras the module stays null, and the list shows its empty state.
        Bundle b = getActivity().getIntent().getExtras();
        com.sybetix.android.database.model.Module  module = null;
        if(b!=null){
            String id= b.getString("MODULE_ID");
            // The extra's string is used directly as the DAO key.
            module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(id);
        }
        return module;
    }

    @Override
    public Object getModule() {
        return module;
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void handlePermission(int requestCode, String[] permissions, int[] grantResults) {

    }
}
