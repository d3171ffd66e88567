/*
 * Shows the items of one procedure in a draggable list, and lets the user search them, delete a
 * selection, reorder them and rename the procedure. onCreate wires the views and listeners, then
 * fetchData loads items either from the REST client or, when offline, from JSON saved in
 * GlobalSharedPrefs. Replies come back through the ResponseHandler callbacks onSuccess, onError
 * and onFailure. The Edit button's label doubles as a two-state switch: "Edit" enters edit mode
 * and reloads the full list, and "Save" sends the new item priorities and the new name. Selection
 * and deletion run through an action mode, and deleteProgress together with deletedIds carries a
 * pending delete into onSuccess.
 */
package com.ralravo.android.application.ui.procedures;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.business.rest.api.BusinessRestApiClient;
import com.ralravo.android.application.ui.activity.ProcedureDocumentActivity;
import com.ralravo.android.application.ui.attachments.ToolbarActionModeCallback;
import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.procedures.contentModify.ModifyProcedureItem;
import com.ralravo.android.application.ui.procedures.contentSearch.Data;
import com.ralravo.android.application.ui.procedures.contentSearch.ProcedureContentSearchRes;
import com.ralravo.android.application.ui.procedures.contentSearch.ProcedureItem;
import com.ralravo.android.application.ui.procedures.dragdrop.ItemMoveCallback;
import com.ralravo.android.application.ui.procedures.dragdrop.StartDragListener;
import com.ralravo.android.application.ui.procedures.modify.ProcedureModifyData;
import com.ralravo.android.application.ui.procedures.modify.ProcedureModifyRes;
import com.ralravo.android.application.ui.widgets.CircularProgressWheel;
import com.ralravo.android.application.ui.widgets.GlobalSharedPrefs;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.sybetix.android.database.model.Document;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Activity to show the procedures items.
 *
 * */

public class ProcedureItemActivity extends AppCompatActivity implements
        ResponseHandler, StartDragListener {
    private static final String TAG = "ProcedureItemActivity";
    /**
     * Intent extra keys this screen reads; the name extra also forms the prefix of the offline
     * storage keys and is the value the title reverts to.
     */
    public static final String SELECTED_PROCEDURE_NAME = "selectedProceduresName";
    public static final String SELECTED_PROCEDURE_ID = "selectedProceduresId";
    private CircularProgressWheel progressBar;
    private RecyclerView proceduresList;
    private EditText search;
    /**
     * Item ids sent in the last delete request; clearDeletedRows uses them to remove the matching
     * saved entries, then resets the list.
     */
    private List<Integer> deletedIds;
    /**
     * Set by clearDeletedRows and cleared as soon as any saved item key for this procedure
     * remains; while it stays true, the saved procedure entry is removed as well.
     */
    private boolean deleteProcedure;
    private ProceduresItemsAdapter adapter;
    private boolean editMode = false;
    private int procedureId;
    private LinearLayout noItemsText;
    private Button edit;
    private Animation fade;
    private GlobalSharedPrefs prefs;
    private TextView titleView;
    private EditText editableTitleView;
    private LinearLayout searchLayout;
    private ItemTouchHelper touchHelper;
    /**
     * True from deleteProcedureItems until onSuccess handles the reply, so that reply removes rows
     * locally instead of reloading the list.
     */
    private boolean deleteProgress;
    /**
     * Title at the moment edit mode started; saveChanges needs it to find and rename the saved
     * keys built from the old name.
     */
    private String nameTobeEdit;
    /**
     * Non-null while a selection action mode is shown; onListItemSelect and onCustomIconClick use
     * its presence to decide whether taps select rows or open documents.
     */
    private ActionMode mActionMode;
    // Rejects any input that is not plain ASCII
    private InputFilter asciiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // The whole inserted chunk must be ASCII, so pasting "abcé" drops all four characters,
            // not only the last one.
            if (source != null
                    && !source.toString().matches("\\A\\p{ASCII}*\\z")) {
                // Per the InputFilter contract, an empty result discards the inserted text.
                return "";
            }
            // Null accepts the input unchanged.
            return null;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens, even though it holds EditTexts.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.screen_procedure_items);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setSingleLine(true);
        toolbarTitle.setSelected(true);
        toolbarTitle.setText("" + getResources().getText(R.string.app_title));
        noItemsText = (LinearLayout) findViewById(R.id.llNoItemsFoundPRC);
        TextView toolbarText = (TextView) findViewById(R.id.toolbar_text);
        toolbarText.setVisibility(View.VISIBLE);
        toolbarText.setText("Documents");
        setProgressBarIndeterminateVisibility(true);
        ImageView back = (ImageView) findViewById(R.id.backArrow);
        back.setVisibility(View.VISIBLE);
        // Falls back to -1 when the extra is absent; that value is then sent as the procedure id
        // in every request.
        procedureId = getIntent().getIntExtra(SELECTED_PROCEDURE_ID, -1);
        Log.e("procedureId", String.valueOf(procedureId));
        // procedure items list
        proceduresList = (RecyclerView) findViewById(R.id.rvProceduresItems);
        proceduresList.setHasFixedSize(true);
        proceduresList.setLayoutManager(new LinearLayoutManager(this));
        proceduresList.setItemAnimator(new DefaultItemAnimator());
        adapter = new ProceduresItemsAdapter(this, this);
        ItemTouchHelper.Callback callback =
                new ItemMoveCallback(adapter);
        // The helper is kept in a field so requestDrag can start a drag for a row the adapter
        // hands back.
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(proceduresList);
        proceduresList.setAdapter(adapter);

        edit = (Button) findViewById(R.id.btnEditProcedureItems);
        fade = AnimationUtils.loadAnimation(this, R.anim.fade);
        prefs = new GlobalSharedPrefs(this);
        progressBar = (CircularProgressWheel) findViewById(R.id.progress_wheel);
        titleView = (TextView) findViewById(R.id.tvProcedureItemTitle);
        editableTitleView = (EditText) findViewById(R.id.etProcedureItemTitle);
        editableTitleView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Drops leading spaces as they are typed, e.g. " ab" becomes "ab". The setText
                // call fires this watcher again, but the text no longer starts with a space, so
                // the loop ends. trim also removes trailing spaces at that moment.
                String text = editableTitleView.getText().toString();
                if (text.startsWith(" ")) {
                    editableTitleView.setText(text.trim());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Filters run in order: non-ASCII input is rejected first, then the result is capped at
        // 100 characters.
        editableTitleView.setFilters(new InputFilter[]{asciiFilter, new InputFilter.LengthFilter(100)});
        titleView.setText(getIntent().getStringExtra(
                SELECTED_PROCEDURE_NAME));
        titleView.setSingleLine(true);
        titleView.setSelected(true);
        // search
        searchLayout = (LinearLayout) findViewById(R.id.layoutProcedureContentSearch);
        search = (EditText) findViewById(R.id.etSearchPRC);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;

                // Only the keyboard's search action is consumed; other editor actions return false
                // and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Closes any selection first, since the reloaded list would no longer match
                    // the selected positions.
                    if (mActionMode != null) {
                        mActionMode.finish();
                        adapter.removeSelection();
                    }
                    if (v != null) {
                        InputMethodManager imm =
                                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    if (!AppSettings.getInstance().isNetworkAvailable(ProcedureItemActivity.this)) {
                        Snackbar snackbar = Snackbar.make(
                                findViewById(android.R.id.content),
                                "No Connection",
                                Snackbar.LENGTH_LONG).setDuration(3000);
                        snackbar.show();

                    } else {
                        // The search text is read inside fetchData as the server-side filter.
                        fetchData();
                    }
                    handled = true;
                }
                return handled;
            }
        });

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any open selection is ended before switching modes, so delete and edit never
                // overlap.
                if (mActionMode != null) {
                    mActionMode.finish();
                    adapter.removeSelection();
                }

                // The button's label is the mode state: a label containing "edit" enters edit
                // mode, and one containing "save" commits.
                if (edit.getText().toString().toLowerCase().contains("edit")) {
                    // Make the title editable
                    if (AppSettings.getInstance()
                            .isNetworkAvailable(ProcedureItemActivity.this)) {
                        search.setVisibility(View.GONE);
                        editMode = true;
                        nameTobeEdit = titleView.getText().toString();
                        adapter.isOnEditMode(true);
                        editableTitleView.setVisibility(View.VISIBLE);
                        editableTitleView.setText(titleView.getText());
                        editableTitleView.setBackgroundResource(R.drawable.edittext_focus_border);
                        // Posted so focus and cursor placement run after the newly visible field
                        // is laid out; the cursor goes to the end of the copied title.
                        editableTitleView.post(new Runnable() {
                            public void run() {
                                editableTitleView.requestFocus();
                                editableTitleView.setSelection(editableTitleView.getText().length());
                            }
                        });
                        titleView.setVisibility(View.GONE);
                        if (v != null) {
                            InputMethodManager imm =
                                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                        // Rebinds every row so the adapter can show its edit-mode layout.
                        adapter.notifyDataSetChanged();

                        edit.setText("Save");
                        // All items are fetched again in case a search filtered the list.
                        search.setText("");
                        fetchData();
                    } else {
                        Snackbar snackbar = Snackbar.make(
                                findViewById(android.R.id.content),
                                "Edit functionality is not supported in offline",
                                Snackbar.LENGTH_LONG).setDuration(3000);
                        snackbar.show();
                    }
                } else if (edit.getText().toString().toLowerCase()
                        .contains("save")) {
                    // Edit mode ends whether or not the save can go ahead.
                    editMode = false;
                    // Offline, nothing is sent: the title and the list revert to the name from the
                    // intent, and the edited text is discarded.
                    if (!AppSettings.getInstance()
                            .isNetworkAvailable(ProcedureItemActivity.this)) {
                        Snackbar snackbar = Snackbar.make(
                                findViewById(android.R.id.content),
                                "Edit functionality is not supported in offline",
                                Snackbar.LENGTH_LONG).setDuration(3000);
                        snackbar.show();
                        search.setVisibility(View.VISIBLE);
                        edit.setText("Edit");
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setText(getIntent().getStringExtra(
                                SELECTED_PROCEDURE_NAME));
                        titleView.setSingleLine(true);
                        titleView.setSelected(true);
                        editableTitleView.setVisibility(View.GONE);
                        adapter.isOnEditMode(false);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (v != null) {
                            InputMethodManager imm =
                                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                        String name = editableTitleView.getText().toString();
                        // The duplicate check is skipped when the trimmed name equals the original
                        // one, so saving an unchanged name never counts as a clash with itself.
                        if (!name.trim().equals(getIntent().getStringExtra(
                                SELECTED_PROCEDURE_NAME)) && isDuplicateProcedureName(name)) {
                            Snackbar snackbar = Snackbar.make(
                                    findViewById(android.R.id.content),
                                    name + " not available. Please enter a different Procedure name",
                                    Snackbar.LENGTH_LONG).setDuration(3000);
                            snackbar.show();
                        } else if (name.trim().isEmpty()) {
                            new AlertDialog.Builder(ProcedureItemActivity.this).setCancelable(false)
                                    .setTitle("Missing Data").setMessage("Procedure name cannot be empty.")
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        } else {
                            search.setVisibility(View.VISIBLE);
                            adapter.isOnEditMode(false);
                            adapter.notifyDataSetChanged();
                            // The item order is sent before the rename, so two modify requests are
                            // started back to back.
                            updateProcedureItems();
                            saveChanges(name);
                        }
                    }
                }

            }
        });

        // The initial load uses the search box as it is, normally empty, so the list starts with
        // all items.
        fetchData();
    }

    /**
     * Sends the adapter's current order, usually after drag reordering, as priorities starting at
     * 1. For example, a list with ids [7, 4, 9] sends (7, priority 1), (4, priority 2) and (9,
     * priority 3), each with action "update". An empty list sends no request.
     */
    private void updateProcedureItems() {
        proceduresList.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        List<ProcedureItem> editedData = adapter.getAllprocedureItems();
        int index = 0;
        proceduresList.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        List<ModifyProcedureItem> newItems = new ArrayList<>();
        if (editedData.size() > 0) {
            ProcedureObject procedureObject = new ProcedureObject();
            procedureObject.setId(procedureId);
            for (int i = 0; i < editedData.size(); i++) {
                ModifyProcedureItem item = new ModifyProcedureItem();
                item.setAction("update");

                index++;
                item.setPriority(index);
                item.setId(editedData.get(i).getId());
                newItems.add(item);
            }
            progressBar.setVisibility(View.VISIBLE);
            new BusinessRestApiClient().modifyProcedureItems(
                    LocationSessionUtils.getConsumerLocationInfo(), ProcedureItemActivity.this, procedureObject,
                    newItems);
        }

    }

    /**
     * Handles both kinds of reply: a content-search result either fills the list or, when a delete
     * is pending, finishes that delete; a modify result only confirms it.
     */
    @Override
    public void onSuccess(RestApiResult restApiResult, JsonObject obj) {
        if (restApiResult != null) {
            if (restApiResult instanceof ProcedureContentSearchRes) {
                proceduresList.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // A pending delete is consumed here: deleteProgress is reset and the selected rows
                // are removed locally with clearDeletedRows instead of loading the returned data.
                if (deleteProgress && deletedIds != null && deletedIds.size() > 0) {
                    deleteProgress = false;
                    clearDeletedRows();
                    Snackbar.make(
                            findViewById(android.R.id.content),
                            "Deleted Successfully!",
                            Snackbar.LENGTH_LONG).setDuration(3000)
                            .show();
                } else {
                    if (((ProcedureContentSearchRes) restApiResult).getData() != null) {
                        // Only the items of the first Data entry are shown.
                        List<ProcedureItem> data = ((ProcedureContentSearchRes) restApiResult).getData().get(0).getItems();
                        adapter.setProcedureItemsList(data);
                        progressBar.setVisibility(View.GONE);
                        if (data == null || data.size() <= 0) {
                            proceduresList.setVisibility(View.GONE);
                            noItemsText.setVisibility(View.VISIBLE);
                        } else {
                            noItemsText.setVisibility(View.GONE);
                            proceduresList.setVisibility(View.VISIBLE);

                        }

                    }
                }
            } else if (restApiResult instanceof ProcedureModifyRes) {
                // Marks shared procedure state as stale so the data is loaded again elsewhere.
                ProcedureContext.getInstance().needRefresh = true;
                Snackbar.make(
                        findViewById(android.R.id.content),
                        "Updated Successfully",
                        Snackbar.LENGTH_SHORT).setDuration(3000)
                        .show();

            }
        }
        // Runs for every result, including a null one, so the spinner never stays visible after a
        // reply.
        progressBar.setVisibility(View.GONE);

    }

    /**
     * Switches between the list and the "no items" view; null counts as empty.
     */
    private void noItems(List<ProcedureItem> data) {
        if (data == null || data.size() <= 0) {
            proceduresList.setVisibility(View.GONE);
            noItemsText.setVisibility(View.VISIBLE);
        } else {
            noItemsText.setVisibility(View.GONE);
            proceduresList.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        proceduresList.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onError(ResponseBody response, JSONObject body) {
        proceduresList.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        try {
            // Reads status.responseMessage from the error body; if either key is missing, the
            // JSONException is only printed and no snackbar appears.
            String error = body.getJSONObject("status").getString(
                    "responseMessage");
            Snackbar.make(findViewById(android.R.id.content), error,
                    Snackbar.LENGTH_LONG).setDuration(3000)
                    .show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * While an action mode is open, a tap toggles that row's selection, and only when online.
     * Otherwise it opens the row's Document in ProcedureDocumentActivity under the extra
     * "DOCUMENT".
     */
    public void onCustomIconClick(int position) {
        if (mActionMode != null) {
            if (AppSettings.getInstance()
                    .isNetworkAvailable(this)) {
                onListItemSelect(position);
            } else {
                Snackbar.make(
                        findViewById(android.R.id.content),
                        "No Connection",
                        Snackbar.LENGTH_LONG).setDuration(3000)
                        .show();
            }
        } else {
            Document doc = adapter.getAllprocedureItems().get(position)
                    .getDocument();
            Intent intent = new Intent(this, ProcedureDocumentActivity.class);
            intent.putExtra("DOCUMENT", doc);
            startActivity(intent);
        }

    }

    /**
     * A long press always goes to selection, which starts the action mode on the first selected
     * row; it is refused when offline.
     */
    public void onCustomIconLongClick(int position) {
        if (AppSettings.getInstance()
                .isNetworkAvailable(this)) {
            onListItemSelect(position);
        } else {
            Snackbar.make(
                    findViewById(android.R.id.content),
                    "No Connection",
                    Snackbar.LENGTH_LONG).setDuration(3000)
                    .show();
        }
    }

    /**
     * Toggles one row, starts the action mode when the first row is selected and finishes it when
     * the count drops to zero. While the mode is open, its title shows the count, e.g. "2
     * selected".
     */
    private void onListItemSelect(int position) {
        adapter.toggleSelection(position);
        boolean hasCheckedItems = adapter.getSelectedCount() > 0;
        if (hasCheckedItems && mActionMode == null)
            mActionMode = startSupportActionMode(new
                    ToolbarActionModeCallback(this, adapter, adapter.getAllprocedureItems()));
        else if (!hasCheckedItems && mActionMode != null) {
            mActionMode.finish();

        }
        if (mActionMode != null)
            mActionMode.setTitle(adapter.getSelectedCount() + " selected");
    }

    /**
     * Drops the stale reference so the next selection starts a fresh action mode.
     */
    public void setNullToActionMode() {
        if (mActionMode != null) {
            mActionMode = null;
        }
    }

    /**
     * Online, asks the server for this procedure's items, filtered by the search text, and the
     * reply arrives in onSuccess. Offline, it rebuilds the list from saved JSON under keys like
     * "mProcedureItemSaveKey_Pumps_12" for a procedure named Pumps, and ignores the search text.
     */
    private void fetchData() {
        if (AppSettings.getInstance()
                .isNetworkAvailable(this)) {
            proceduresList.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            new BusinessRestApiClient().fetchProceduresItems(
                    LocationSessionUtils.getConsumerLocationInfo(), this, search.getText().toString(),
                    procedureId);
        } else {
            proceduresList.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            Set<String> allKeys = prefs.getAllKeys();
            List<ProcedureItem> savedPros = new ArrayList<>();

            for (String key : allKeys) {
                if (key.startsWith("mProcedureItemSaveKey_" + getIntent().getStringExtra(
                        SELECTED_PROCEDURE_NAME) + "_")) {
                    Gson gson = new Gson();
                    ProcedureItem obj = gson.fromJson(prefs.getData(key), ProcedureItem.class);
                    savedPros.add(obj);
                }
            }
            // If nothing is saved, the adapter keeps whatever list it already had.
            if (savedPros.size() > 0) {
                adapter.setProcedureItemsList(savedPros);

            } else {
                Snackbar snackbar = Snackbar.make(
                        findViewById(android.R.id.content),
                        "No downloaded procedure items available!",
                        Snackbar.LENGTH_LONG).setDuration(3000);
                snackbar.show();
            }

        }

    }

    /**
     * Collects the selected ids, scanning from the highest index down so deletedIds ends up in
     * descending order, and sends one "delete" action per id. deleteProgress is set before the
     * request so onSuccess knows to finish the delete.
     */
    public void deleteProcedureItems() {
        SparseBooleanArray selected = adapter.getSelectedIds();
        deletedIds = new ArrayList<>();
        deleteProgress = true;
        for (int i = (selected.size() - 1); i >= 0; i--) {
            if (selected.valueAt(i)) {
                // Keys of getSelectedIds are used directly as item ids in the request.
                deletedIds.add(selected.keyAt(i));
            }
        }

        proceduresList.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        List<ModifyProcedureItem> newItems = new ArrayList<>();
        // With no selected ids, no request is sent, and deleteProgress stays set until a later
        // search reply.
        if (deletedIds.size() > 0) {
            ProcedureObject procedureObject = new ProcedureObject();
            procedureObject.setId(procedureId);
            for (int i = 0; i < deletedIds.size(); i++) {
                ModifyProcedureItem item = new ModifyProcedureItem();
                item.setAction("delete");
                item.setId(deletedIds.get(i));
                newItems.add(item);
            }
            progressBar.setVisibility(View.VISIBLE);
            new BusinessRestApiClient().modifyProcedureItems(
                    LocationSessionUtils.getConsumerLocationInfo(), ProcedureItemActivity.this, procedureObject,
                    newItems);
        }

    }


    /**
     * Applies a confirmed delete locally: it removes the selected rows, drops their saved entries,
     * and removes the saved procedure entry if no saved items remain for it.
     */
    private void clearDeletedRows() {
        deleteProcedure = true;
        SparseBooleanArray selected = adapter.getSelectedPositions();
        String selectedProcedureName = titleView.getText().toString().trim();
        // Removes positions from highest to lowest, so earlier indices stay valid. With positions
        // 1 and 3 selected in a list of 5, index 3 goes first; removing 1 first would shift the
        // old index 3 to 2.
        for (int i = (selected.size() - 1); i >= 0; i--) {
            if (selected.valueAt(i)) {
                adapter.getAllprocedureItems().remove(selected.keyAt(i));
                adapter.notifyDataSetChanged();
            }

        }
        for (int id : deletedIds) {
            // Item entries use the "_" key form, keyed by item id.
            prefs.clearData("mProcedureItemSaveKey_" + selectedProcedureName + "_" + id);
        }
        Set<String> allKeys = prefs.getAllKeys();

        for (String key : allKeys) {
            if (key.startsWith("mProcedureItemSaveKey_" + selectedProcedureName + "_")) {
                deleteProcedure = false;
                break;
            }
        }
        if (deleteProcedure) {
            // The procedure entry itself uses a "/" after the prefix and is keyed by procedure id,
            // unlike item entries.
            prefs.clearData("mProcedureItemSaveKey/" + selectedProcedureName + "_" + procedureId);
        }
        proceduresList.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // Reset so a later reply cannot match this delete again.
        deletedIds = new ArrayList<>();
        if (mActionMode != null) {
            mActionMode.finish();
        }
        noItems(adapter.getAllprocedureItems());
    }

    /**
     * Case-insensitive match of the name, as typed, against every procedure held in
     * ProcedureContext; for example "pumps" clashes with "Pumps".
     */
    private boolean isDuplicateProcedureName(String name) {
        List<ProcedureObject> procedures = ProcedureContext.getInstance()
                .getProcedures();
        boolean isDuplicate = false;
        for (ProcedureObject play : procedures) {
            if (play.getName().equalsIgnoreCase(name)) {
                isDuplicate = true;
                break;
            }
        }
        return isDuplicate;
    }

    /**
     * Sends the rename and moves every saved entry from the old name to the new one. It depends on
     * nameTobeEdit having been set when edit mode began. The title is updated locally before the
     * server replies.
     */
    private void saveChanges(String name) {
        List<ProcedureModifyData> pros = new ArrayList<>();
        ProcedureModifyData obj = new ProcedureModifyData();
        obj.setId(procedureId);
        obj.setAction("update");
        obj.setName(name);
        pros.add(obj);
        Set<String> allKeys = prefs.getAllKeys();

        for (String key : allKeys) {

            if (key.startsWith("mProcedureItemSaveKey")) {
                // Item entry: the same JSON is stored again under the renamed key, e.g.
                // "mProcedureItemSaveKey_Pumps_12" becomes "mProcedureItemSaveKey_Valves_12" when
                // Pumps is renamed to Valves.
                if (key.startsWith("mProcedureItemSaveKey_" + nameTobeEdit + "_")) {
                    // saved procedure item
                    String data = prefs.getData(key);
                    String newKey = key.replace(nameTobeEdit, name);
                    prefs.clearData(key);
                    prefs.setData(newKey, data);
                } else if (key.startsWith("mProcedureItemSaveKey/" + nameTobeEdit + "_")) {
                    // saved procedure
                    String data = prefs.getData(key);
                    String newKey = key.replace(nameTobeEdit, name);
                    Gson gson = new Gson();
                    ProcedureObject pObj = gson.fromJson(prefs.getData(key), ProcedureObject.class);
                    pObj.setName(name);
                    String convertedPro = gson.toJson(pObj);
                    prefs.clearData(key);
                    prefs.setData(newKey, convertedPro);
                }
            }
        }
        titleView.setVisibility(View.VISIBLE);
        editableTitleView.clearComposingText();
        editableTitleView.setBackgroundResource(R.drawable.edittext_blank_border);
        titleView.setText(editableTitleView.getText());
        titleView.setSingleLine(true);
        titleView.setSelected(true);
        editableTitleView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        new BusinessRestApiClient().modifyProcedures(
                LocationSessionUtils.getConsumerLocationInfo(), ProcedureItemActivity.this,
                pros);
        edit.setText("Edit");
        // Keeps the shared selected procedure in step with the new title.
        ProcedureContext.getInstance().getSelectedProcedure().setName(name);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Tells other screens to reload the procedure data after leaving.
        ProcedureContext.getInstance().needRefresh = true;
        finish();

    }

    @Override
    public void requestDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

}
