/*
 * Shows the consumer's playlists in a list that can be reordered by dragging, with a search box
 * and one Edit/Save button. When online, fetchData asks BusinessRestApiClient for the playlists,
 * and onSuccess stores the reply in the PlayListContext singleton and then rebuilds the adapter
 * through setupListRecyclerView. When offline, the list is built from JSON entries in
 * GlobalSharedPrefs whose keys start with "mPlayListSaveKey". Edit mode turns on dragging and
 * checkboxes, and Save sends each row's new priority or its delete action to the server. The
 * server's reply then replaces the shared list again, so setupListRecyclerView only shows fresh
 * data after that reply has been stored.
 */
package com.ralravo.android.application.ui.playlist;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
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
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.business.rest.api.BusinessRestApiClient;
import com.ralravo.android.application.journal.draglist.DragItem;
import com.ralravo.android.application.journal.draglist.DragListView;
import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.playlist.update.PlayListAction;
import com.ralravo.android.application.ui.playlist.update.PlayListUpdateResponse;
import com.ralravo.android.application.ui.widgets.CircularProgressWheel;
import com.ralravo.android.application.ui.widgets.GlobalSharedPrefs;
import com.ralravo.android.application.ui.widgets.PlayListAdapter;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class PlayListActivity extends AppCompatActivity implements ResponseHandler {

    private EditText search;
    private DragListView mDragListView;
    private Button editButton;
    /**
     * True only between pressing Edit and pressing Save. onSuccess passes it on to choose whether
     * checkboxes are shown after a fetch, and updateList skips its rebuild while it is true.
     */
    private boolean editMode = false;
    private Animation fade;
    private GlobalSharedPrefs prefs;
    /**
     * Stays null until setupListRecyclerView first runs, and is replaced by a new adapter on every
     * rebuild. Because of this, the Save path checks it for null before it reads the selected ids.
     */
    private PlayListAdapter listAdapter = null;
    private LinearLayout searchLayout;
    private LinearLayout noItemsText;
    private CircularProgressWheel progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though the search box can
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.screen_playlist);
        progressBar = (CircularProgressWheel) findViewById(R.id.progress_wheel);

        fade = AnimationUtils.loadAnimation(this, R.anim.fade);
        prefs = new GlobalSharedPrefs(this);
        // doInit ends with fetchData, so the list loads as soon as the screen is created.
        doInit();
    }

    private void doInit() {
        TextView tv = (TextView) findViewById(R.id.abs_title);
        tv.setText("" + getResources().getText(R.string.app_title));
        noItemsText = (LinearLayout) findViewById(R.id.llNoItemsFound);
        ImageView close = (ImageView) findViewById(R.id.ivClose);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PlayListActivity.this.finish();
            }
        });


        searchLayout = (LinearLayout) findViewById(R.id.layoutPlaylistSearch);

        search = (EditText) findViewById(R.id.etSearchPL);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is handled. Any other action returns false, so
                // the system still processes it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (v != null) {
                        // Hides the keyboard before the search runs, so the results are not
                        // covered by it.
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                    // When offline, a search only shows a toast and the list on screen stays as it
                    // was.
                    if (!AppSettings.getInstance().isNetworkAvailable(PlayListActivity.this)) {
                        Toast.makeText(PlayListActivity.this,
                                R.string.noNetworkMessageText, Toast.LENGTH_SHORT).show();
                    } else {
                        // fetchData sends the current search text. The list is hidden and the
                        // wheel shown until setupListRecyclerView, onFailure or onError makes the
                        // list visible again.
                        fetchData();
                        mDragListView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    // The search action counts as handled even offline, so the keyboard does not
                    // act on it a second time.
                    handled = true;
                }
                return handled;
            }
        });

        editButton = (Button) findViewById(R.id.btnEditPL);

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode comes from the button's own label, compared in lower case. A label
                // containing "edit" enters edit mode and one containing "save" commits it, so
                // renaming the button changes how it behaves.
                if (editButton.getText().toString().toLowerCase().contains("edit")) {
                    // Edit mode can only start online, because saving it needs the server.
                    if (AppSettings.getInstance().isNetworkAvailable(PlayListActivity.this)) {
                        editMode = true;
                        searchLayout.setVisibility(View.GONE);
                        // Clears the search text, then fetches all playlists again in case a
                        // search filtered the list.
                        search.setText("");
                        // Dragging, the "Save" label and a checkbox rebuild from the current
                        // shared list come first. fetchData then reloads everything, and onSuccess
                        // rebuilds again with checkboxes because editMode is already true.
                        mDragListView.setDragEnabled(true);
                        editButton.setText("Save");
                        setupListRecyclerView(true);
                        mDragListView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        fetchData();
                    } else {
                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Edit functionality is not supported in offline", Snackbar.LENGTH_LONG)
                                .setDuration(3000);
                        snackbar.show();
                    }
                } else if (editButton.getText().toString().toLowerCase().contains("save")) {
                    // editMode is cleared before the network check, so that updateList in the
                    // offline branch below actually rebuilds the list.
                    editMode = false;
                    // Saving offline throws away the edit. The button goes back to "Edit",
                    // dragging is turned off, and updateList rebuilds from the stored offline
                    // copies without checkboxes.
                    if (!AppSettings.getInstance().isNetworkAvailable(PlayListActivity.this)) {
                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Edit functionality is not supported in offline", Snackbar.LENGTH_LONG)
                                .setDuration(3000);
                        snackbar.show();
                        editButton.setText("Edit");
                        mDragListView.setDragEnabled(false);
                        searchLayout.setVisibility(View.VISIBLE);
                        updateList();
                    } else {
                        // Starts as an empty array when there is no adapter, so a size of 0 skips
                        // the dialog and goes straight to saveChanges.
                        SparseBooleanArray deleteIds = new SparseBooleanArray();
                        if (listAdapter != null) {
                            deleteIds = listAdapter.getSelectedIds();
                        }
                        // A confirmation dialog appears only when at least one row is checked.
                        // Cancel just closes it and leaves the button labelled "Save", so pressing
                        // it again retries.
                        if (deleteIds.size() > 0) {
                            final SparseBooleanArray ids = deleteIds;
                            AlertDialog.Builder alert = new AlertDialog.Builder(
                                    PlayListActivity.this);
                            alert.setTitle("Alert!!");
                            alert.setMessage("Do you want to delete selected item(s)?");
                            alert.setPositiveButton("Continue",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // The keys in ids are playlist ids. Each one's offline
                                            // copy is removed under the prefix plus that id; for
                                            // example id 42 removes "mPlayListSaveKey42". This
                                            // happens before the server is asked to delete it.
                                            for (int j = 0; j < ids.size(); j++) {
                                                prefs.clearData("mPlayListSaveKey" + String.valueOf(ids.keyAt(j)));
                                            }
                                            saveChanges(ids);
                                            searchLayout.setVisibility(View.VISIBLE);
                                        }
                                    });
                            alert.setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            alert.show();
                        } else {
                            // When nothing is selected, the current order is sent with every row
                            // marked as an update.
                            saveChanges(deleteIds);
                            searchLayout.setVisibility(View.VISIBLE);

                        }
                    }
                }
            }
        });

        mDragListView = (DragListView) findViewById(R.id.lvPlayList);
        // Dragging stays off until Edit is pressed.
        mDragListView.setDragEnabled(false);
        mDragListView.getRecyclerView().setVerticalScrollBarEnabled(false);
        // The drag callbacks do nothing. The new order is read from the adapter's item list when
        // saveChanges runs.
        mDragListView.setDragListListener(new DragListView.DragListListenerAdapter() {
            @Override
            public void onItemDragStarted(int position) {

            }

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
            }
        });
        // This is the first load. Online it asks the server; offline it goes through updateList to
        // the stored copies.
        fetchData();
    }

    /**
     * Builds one PlayListAction for each row, in the order shown on screen. Only rows that are
     * kept get a priority, counted from 1. For example, rows A, B, C with B checked become A
     * update priority 1, B delete with no priority, and C update priority 2.
     */
    private void saveChanges(SparseBooleanArray deleteIds) {
        List<PlayListObject> list = mDragListView.getAdapter().getItemList();
        List<PlayListAction> plays = new ArrayList<PlayListAction>();

        for (int i = 0, priority = 0; i < list.size(); i++) {
            PlayListAction play = new PlayListAction();
            PlayListObject p = list.get(i);
            play.setName(p.getName());
            // The id is narrowed to int. It is used as the key for deleteIds, which getSelectedIds
            // filled with the same kind of key.
            play.setId(p.getId().intValue());
            // Non selected items are to be updated
            if (!deleteIds.get(p.getId().intValue())) {
                play.setPriority(++priority);
                play.setAction("update");
            } else {
                // Selected items are to be deleted
                play.setAction("delete");
            }

            plays.add(play);
        }
        mDragListView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // The server's reply comes back through onSuccess as a PlayListUpdateResponse. That
        // replaces the shared list and rebuilds the list without checkboxes.
        BusinessRestApiClient client = new BusinessRestApiClient();
        client.updatePlayLists(plays, LocationSessionUtils.getConsumerLocationInfo(), this);
        // The button and dragging are reset right away, without waiting for the reply.
        this.editButton.setText("Edit");
        mDragListView.setDragEnabled(false);

    }

    /**
     * Rebuilds the list only outside edit mode, so a fetch that goes offline during editing keeps
     * the current rows and their checkboxes.
     */
    private void updateList() {
        if (!editMode) {
            setupListRecyclerView(false);
        }
    }

    /**
     * Rebuilds the whole list. Offline, it reads every stored playlist in whatever order the key
     * set yields; online, it uses the shared PlayListContext list. showCheck decides whether rows
     * show checkboxes. A new layout manager and adapter are created on each call, so checked rows
     * are lost.
     */
    private void setupListRecyclerView(boolean showCheck) {
        List<PlayListObject> playLists = new ArrayList<PlayListObject>();
        if (!AppSettings.getInstance().isNetworkAvailable(PlayListActivity.this)) {
            Set<String> allKeys = prefs.getAllKeys();
            for (String key : allKeys) {
                if (key.startsWith("mPlayListSaveKey")) {
                    String data = prefs.getData(key);
                    Gson gson = new Gson();
                    // Each stored value is the JSON of one PlayListObject.
                    PlayListObject playListObject = gson.fromJson(data, PlayListObject.class);
                    playLists.add(playListObject);
                }
            }
        } else {
            // Online, the rows come from the shared singleton list as stored by the last
            // onSuccess.
            playLists = PlayListContext.getInstance().getPlayLists();
        }

        if (playLists != null && playLists.size() > 0) {
            noItemsText.setVisibility(View.GONE);
        } else {
            noItemsText.setVisibility(View.VISIBLE);
        }


        // The empty-state text depends on connectivity: offline it says collections must be
        // downloaded first, online it says no items were found.
        if (!AppSettings.getInstance().isNetworkAvailable(PlayListActivity.this)) {
            if (playLists != null && playLists.size() > 0) {
                noItemsText.setVisibility(View.GONE);
            } else {
                noItemsText.setVisibility(View.VISIBLE);
                TextView textView = (TextView) findViewById(R.id.noItemsTextPlayList);
                textView.setText("Collections must be downloaded in order to be viewed Offline.");
            }
        } else {
            if (playLists != null && playLists.size() > 0) {
                noItemsText.setVisibility(View.GONE);
            } else {
                noItemsText.setVisibility(View.VISIBLE);
                TextView textView = (TextView) findViewById(R.id.noItemsTextPlayList);
                textView.setText("No Items Found");
            }
        }

        mDragListView.setLayoutManager(new LinearLayoutManager(this));
        // showCheck is passed twice, so both adapter flags follow the edit-mode choice.
        listAdapter = new PlayListAdapter(this, playLists, R.layout.custom_playlist, R.id.item_layout, showCheck, showCheck);
        mDragListView.setAdapter(listAdapter, true);
        mDragListView.setCanDragHorizontally(false);
        // Uses MyDragItem to draw the floating row while it is dragged.
        mDragListView.setCustomDragItem(new MyDragItem(this, R.layout.custom_playlist));
        mDragListView.setVisibility(View.VISIBLE);
        // Fades the rebuilt list in and hides the wheel, which ends the loading state that a
        // search, Edit or Save started.
        mDragListView.startAnimation(fade);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * A search reply replaces the shared playlists and the max limit, and rebuilds with checkboxes
     * if editMode is set. An update reply replaces only the playlists and always rebuilds without
     * checkboxes. Any other result type is ignored.
     */
    @Override
    public void onSuccess(RestApiResult restApiResult, JsonObject obj) {
        if (restApiResult instanceof PlayListSearchResponse) {
            PlayListContext.getInstance().clearPlayList();
            PlayListContext.getInstance().setPlayLists(((PlayListSearchResponse) restApiResult).getPlayLists());
            PlayListContext.getInstance().setConsumerPlaylistMaxLimit(((PlayListSearchResponse) restApiResult).getConsumerPlaylistMaxLimit());
            setupListRecyclerView(editMode);
        } else if (restApiResult instanceof PlayListUpdateResponse) {
            PlayListContext.getInstance().clearPlayList();
            PlayListContext.getInstance().setPlayLists(((PlayListUpdateResponse) restApiResult).getPlayLists());
            setupListRecyclerView(false);
        }
    }

    /**
     * A network failure just shows the list again and hides the wheel, with no message.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        mDragListView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the server's status.responseMessage in a snackbar. If the JSON has no status object or
     * is missing any of the three keys, the getters throw, the catch prints the stack trace, and
     * no message is shown.
     */
    @Override
    public void onError(ResponseBody body, JSONObject jsonObject) {

        mDragListView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        try {
            JSONObject statusObject = jsonObject.getJSONObject("status");
            String responseCode = statusObject.getString("responseCode");
            String responseTitle = statusObject.getString("responseTitle");
            String responseMessage = statusObject.getString("responseMessage");
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), responseMessage, Snackbar.LENGTH_LONG)
                    .setDuration(3000);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Another screen can set needRefresh. The current adapter is then redrawn from its data, and
     * the flag is reset only when an adapter exists, so it is kept until the list has been built.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (PlayListContext.getInstance().needRefresh) {
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
                PlayListContext.getInstance().needRefresh = false;
            }
        }
    }

    /**
     * Fills the floating drag view with the pressed row's playlist name and gives it the app
     * colour as its background.
     */
    private static class MyDragItem extends DragItem {

        MyDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            CharSequence text = ((TextView) clickedView.findViewById(R.id.tvPlayListName)).getText();
            ((TextView) dragView.findViewById(R.id.tvPlayListName)).setText(text);
            dragView.findViewById(R.id.item_layout).setBackgroundColor(dragView.getResources().getColor(R.color.app_color));
        }
    }

    /**
     * Online, it fetches with the current search text. Offline, it rebuilds from the stored copies
     * through updateList, which does nothing while in edit mode.
     */
    private void fetchData() {
        if (AppSettings.getInstance().isNetworkAvailable(PlayListActivity.this)) {
            BusinessRestApiClient client = new BusinessRestApiClient();
            client.fetchPlayLists(LocationSessionUtils.getConsumerLocationInfo(), PlayListActivity.this, search.getText().toString());
        } else {
            updateList();
        }
    }
}
