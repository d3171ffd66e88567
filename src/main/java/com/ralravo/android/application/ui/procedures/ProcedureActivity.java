/*
 * Lists the consumer's procedures, loads them through BusinessRestApiClient and takes every reply
 * in its own ResponseHandler methods. fetchData and saveChanges show the progress wheel, and each
 * reply hides it; a successful list is stored in ProcedureContext before the adapter shows it. The
 * Edit button toggles between edit mode, which reloads the list, and saving, which turns the
 * adapter's order and selection into one action per row.
 */
package com.ralravo.android.application.ui.procedures;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.business.rest.api.BusinessRestApiClient;
import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.procedures.dragdrop.ItemMoveCallback;
import com.ralravo.android.application.ui.procedures.dragdrop.StartDragListener;
import com.ralravo.android.application.ui.procedures.modify.ProcedureModifyData;
import com.ralravo.android.application.ui.procedures.modify.ProcedureModifyRes;
import com.ralravo.android.application.ui.procedures.search.ProcedureSearchResponse;
import com.ralravo.android.application.ui.widgets.CircularProgressWheel;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The consumer's procedures. A tap opens the procedure's documents; a long press selects it. Edit
 * shows the drag handles; Save sends the new order and deletes the selected procedures.
 */
public class ProcedureActivity extends AppCompatActivity implements ResponseHandler, StartDragListener {

    private ProceduresAdapter adapter;
    private RecyclerView proceduresList;
    /**
     * Created in onCreate around the adapter; requestDrag is the only place a drag starts, because
     * ItemMoveCallback turns long-press drag off.
     */
    private ItemTouchHelper touchHelper;
    /**
     * Its current text goes with every fetchProcedures call, so a reload from onResume keeps
     * whatever filter is typed.
     */
    private EditText search;
    /**
     * Its label also serves as the mode flag: the click handler checks whether it contains "edit"
     * to choose between entering edit mode and saving.
     */
    private Button edit;
    private LinearLayout noItemsText;
    private CircularProgressWheel progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_procedures);
        ((TextView) findViewById(R.id.toolbar_title)).setText("" + getResources().getText(R.string.app_title));
        noItemsText = (LinearLayout) findViewById(R.id.llNoItemsFoundPRC);
        progressBar = (CircularProgressWheel) findViewById(R.id.progress_wheel);
        proceduresList = (RecyclerView) findViewById(R.id.rvProcedures);
        proceduresList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProceduresAdapter(this, this);
        touchHelper = new ItemTouchHelper(new ItemMoveCallback(adapter));
        touchHelper.attachToRecyclerView(proceduresList);
        proceduresList.setAdapter(adapter);
        findViewById(R.id.backArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        search = (EditText) findViewById(R.id.etSearchProcedures);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action fetches; returning false for any other action
                // leaves it unconsumed.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                fetchData();
                return true;
            }
        });
        edit = (Button) findViewById(R.id.btnEditProcedures);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the button neither enters nor leaves edit mode, so label, order and
                // selection stay unchanged.
                if (!AppSettings.getInstance().isNetworkAvailable(ProcedureActivity.this)) {
                    showMessage("Edit functionality is not supported in offline");
                } else if (edit.getText().toString().toLowerCase().contains("edit")) {
                    adapter.isOnEditMode(true);
                    adapter.notifyDataSetChanged();
                    edit.setText("Save");
                    // All procedures are fetched again in case a search filtered the list.
                    search.setText("");
                    fetchData();
                } else {
                    // Edit mode is turned off first; saveChanges still reads the order and the
                    // selection from the adapter.
                    adapter.isOnEditMode(false);
                    edit.setText("Edit");
                    saveChanges();
                }
            }
        });
        fetchData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before fetching, so each raised flag causes one reload; offline, fetchData
        // returns early and the cleared flag is not raised again.
        if (ProcedureContext.getInstance().needRefresh) {
            ProcedureContext.getInstance().needRefresh = false;
            fetchData();
        }
    }

    private void fetchData() {
        // Offline, no wheel and no request: the list keeps its last content.
        if (!AppSettings.getInstance().isNetworkAvailable(this)) {
            showMessage("No Connection");
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // This activity is passed as the ResponseHandler; onSuccess treats a
        // ProcedureSearchResponse as the result of this search.
        new BusinessRestApiClient().fetchProcedures(LocationSessionUtils.getConsumerLocationInfo(), this,
                search.getText().toString());
    }

    /**
     * One action per procedure in the order shown: kept ones get priorities from 1, selected ones
     * are deleted.
     */
    private void saveChanges() {
        // Keyed by procedure id, not row position, as the lookup below uses
        // selected.get(procedure.getId()).
        SparseBooleanArray selected = adapter.getSelectedIds();
        List<ProcedureModifyData> data = new ArrayList<>();
        // Counts kept rows only and is pre-incremented, so priorities run 1, 2, 3 with no gaps.
        // Example: rows A, B, C with B selected give A update 1, B delete with no priority, C
        // update 2.
        int priority = 0;
        for (ProcedureObject procedure : adapter.getAllProcedures()) {
            ProcedureModifyData item = new ProcedureModifyData();
            item.setId(procedure.getId());
            item.setName(procedure.getName());
            // SparseBooleanArray.get returns false for a missing key, so any unselected procedure
            // is updated.
            if (selected.get(procedure.getId())) {
                item.setAction("delete");
            } else {
                item.setAction("update");
                item.setPriority(++priority);
            }
            data.add(item);
        }
        adapter.removeSelection();
        progressBar.setVisibility(View.VISIBLE);
        // onSuccess handles the ProcedureModifyRes reply, whose data becomes the new list.
        new BusinessRestApiClient().modifyProcedures(LocationSessionUtils.getConsumerLocationInfo(), this, data);
    }

    private void showProcedures(List<ProcedureObject> procedures) {
        // A null list is stored as an empty one, so ProcedureContext holds no null and the count
        // check below sees zero rows.
        ProcedureContext.getInstance().setProcedures(procedures != null ? procedures : new ArrayList<ProcedureObject>());
        adapter.setProceduresList(ProcedureContext.getInstance().getProcedures());
        noItemsText.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSuccess(RestApiResult restApiResult, JsonObject obj) {
        progressBar.setVisibility(View.GONE);
        // Search and modify replies both carry a procedure list and refresh the screen the same
        // way; any other result only hides the wheel.
        if (restApiResult instanceof ProcedureSearchResponse) {
            showProcedures(((ProcedureSearchResponse) restApiResult).getProcedures());
        } else if (restApiResult instanceof ProcedureModifyRes) {
            showProcedures(((ProcedureModifyRes) restApiResult).getData());
            showMessage("Updated Successfully");
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(ResponseBody response, JSONObject body) {
        progressBar.setVisibility(View.GONE);
        try {
            // Shows status.responseMessage from the error body; if that path is missing, the
            // JSONException is printed and no message appears.
            showMessage(body.getJSONObject("status").getString("responseMessage"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * While procedures are selected a tap changes the selection; otherwise it opens the procedure.
     */
    public void onCustomIconClick(int position) {
        if (adapter.getSelectedCount() > 0) {
            adapter.toggleSelection(position);
            return;
        }
        // Stored in ProcedureContext and also passed as id and name extras to
        // ProcedureItemActivity.
        ProcedureObject procedure = adapter.getProceduresByPosition(position);
        ProcedureContext.getInstance().setSelectedProcedure(procedure);
        Intent intent = new Intent(this, ProcedureItemActivity.class);
        intent.putExtra(ProcedureItemActivity.SELECTED_PROCEDURE_ID, procedure.getId().intValue());
        intent.putExtra(ProcedureItemActivity.SELECTED_PROCEDURE_NAME, procedure.getName());
        startActivity(intent);
    }

    public void onCustomIconLongClick(int position) {
        // A long press always toggles, which is how the first selection starts; after that, plain
        // taps toggle too.
        adapter.toggleSelection(position);
    }

    @Override
    public void requestDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    private void showMessage(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }
}
