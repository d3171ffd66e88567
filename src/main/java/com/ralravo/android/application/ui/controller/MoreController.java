/*
 * Shows, on the More screen, the modules after the first four of the list allowed for the current
 * account state. initilizeModules picks the unauthorized or enabled modules from
 * ApplicationContext, skips the first four, and sets a new adapter on the ListView while keeping
 * its scroll state. initialize, rebindFieldsToUI and fetchData all call it.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ListView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.widgets.ModuleSearchListAdapter;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.model.IModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller for the "More" screen, listing modules after the first four.
 */
public class MoreController extends RalravoControllerBase {

    private ModuleSearchListAdapter moduleListAdapter;
    private ListView listView;

    /**
     * Returns SessionContext
     *
     * @return model
     */
    @Override
    protected IModel createModel() {
        return SessionContext.getInstance();
    }

    @Override
    public void initialize(final Activity activity, final Bundle savedInstanceState) {
        super.initialize(activity, savedInstanceState);
        this.initilizeModules();
    }

    @Override
    public void engage() {
        super.engage();
        if (this.actionBar1 != null) {
            this.actionBar1.setTitle("More");
        }
    }

    @Override
    public void rebindFieldsToUI() {

        this.initilizeModules();
    }

    private void initilizeModules() {

        final List<com.sybetix.android.database.model.Module> modules;
        if (!ConsumerAccountContext.getInstance().isAuthendicated()) {

            modules = ApplicationContext.getInstance().getUnAuthorizedModules();
        } else {
            modules = ApplicationContext.getInstance().getEnabledModules();
        }
        // Four or fewer modules give an empty list. With six modules, for example, positions 4 and
        // 5 are shown. subList is a view over modules, not a copy.
        if (modules.size() <= 4) {
            this.moduleListAdapter = new ModuleSearchListAdapter(new ArrayList<com.sybetix.android.database.model.Module>(), this);
        } else {
            this.moduleListAdapter = new ModuleSearchListAdapter(modules.subList(4, modules.size()), this);
        }
        if (listView == null) {
            listView = this.getModuleListView();
        }
        // Save ListView state
        final Parcelable state = this.listView.onSaveInstanceState();
        this.listView.setAdapter(this.moduleListAdapter);
        this.listView.onRestoreInstanceState(state);
    }

    private ListView getModuleListView() {
        return (ListView) this.getActivity().findViewById(R.id.moduleListView);
    }

    /**
     * Get model
     */
    @Override
    public Object getModule() {
        return null;
    }

    @Override
    public void fetchData() {
        this.rebindFieldsToUI();
    }

    @Override
    public void handlePermission(final int requestCode, final String[] permissions, final int[] grantResults) {

    }


}
