/*
 * Adds a single always-visible Delete item with id 1 to the action mode, and pressing it hands
 * deletion to the activity. However the mode ends, the adapter drops its selection and the
 * activity lets go of the mode.
 */
package com.ralravo.android.application.ui.attachments;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.ralravo.android.application.ui.procedures.ProcedureItemActivity;
import com.ralravo.android.application.ui.procedures.ProceduresItemsAdapter;
import com.ralravo.android.application.ui.procedures.contentSearch.ProcedureItem;

import java.util.List;

/**
 * Action mode of the procedure items screen while rows are selected: Delete removes the selected
 * items; closing the mode clears the selection.
 */
public class ToolbarActionModeCallback implements ActionMode.Callback {

    private final ProcedureItemActivity activity;
    private final ProceduresItemsAdapter adapter;

    public ToolbarActionModeCallback(ProcedureItemActivity activity, ProceduresItemsAdapter adapter,
                                     List<ProcedureItem> items) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        menu.add(Menu.NONE, 1, Menu.NONE, "Delete").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the action mode the menu was not changed, so it stays as built in
        // onCreateActionMode.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == 1) {
            activity.deleteProcedureItems();
            // Returning true marks the click handled; any other id returns false.
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        adapter.removeSelection();
        // Runs after the selection is cleared, so the activity no longer holds the finished mode.
        activity.setNullToActionMode();
    }
}
