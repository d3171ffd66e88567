/*
 * Shows the items of the playlist selected in PlayListContext, lets the user search them, and in
 * edit mode lets the user rename the playlist, reorder items by dragging and tick items for
 * deletion. Items come either from a JSON copy cached in GlobalSharedPrefs under
 * "mPlayListSaveKey" plus the playlist id, or from fetchPlayListItems on BusinessRestApiClient.
 * Results come back through the ResponseHandler callbacks onSuccess, onFailure and onError. Each
 * server call hides the list and shows the progress wheel, and setupListRecyclerView or the
 * failure handlers reverse that. plItems is the shared state: each search or save reply replaces
 * it, pushes it into PlayListContext and rebuilds the adapter.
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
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

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.business.rest.api.BusinessRestApiClient;
import com.ralravo.android.application.journal.draglist.DragItem;
import com.ralravo.android.application.journal.draglist.DragListView;
import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.playlist.playlistitem.PlayListItemObject;
import com.ralravo.android.application.ui.playlist.playlistitem.PlayListItemSearchResponse;
import com.ralravo.android.application.ui.playlist.playlistitem.update.PlayListContentModifyResponse;
import com.ralravo.android.application.ui.playlist.playlistitem.update.PlayListItemAction;
import com.ralravo.android.application.ui.widgets.CircularProgressWheel;
import com.ralravo.android.application.ui.widgets.GlobalSharedPrefs;
import com.ralravo.android.application.ui.widgets.ItemAdapter;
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

public class PlayListItemActivity extends AppCompatActivity implements ResponseHandler {
    private CircularProgressWheel progressBar;
    private GlobalSharedPrefs prefs;
    private DragListView mDragListView;
    private LinearLayout noItems;
    /**
     * Replaced in initialize by the playlist selected in PlayListContext; its id keys every fetch
     * and cache entry, and its name is what the title falls back to.
     */
    private PlayListObject playList = new PlayListObject();
    /**
     * Items shown outside edit mode; search and save replies replace its contents, and edit mode
     * works on a copy of it.
     */
    private List<PlayListItemObject> plItems = new ArrayList<PlayListItemObject>();
    /**
     * Null until the first non-empty list is set up; the save path reads ticked item ids from it.
     */
    private ItemAdapter listAdapter;
    private LinearLayout searchLayout;
    private TextView titleView;
    private EditText editableTitleView;
    /**
     * True only between pressing Edit and pressing Save; decides whether search replies rebuild
     * with checkboxes and whether updateUI rebuilds at all.
     */
    private boolean editMode = false;
    private EditText search;
    private Button searchButton;
    private Button editButton;
    private Animation fade;

    // Rejects any input that contains non-ASCII characters
    private InputFilter asciiFilter = new InputFilter() {

        // Checks the whole inserted chunk at once, so one non-ASCII character drops all of it:
        // pasting "abcé" inserts nothing. Returning null keeps the input unchanged.
        @Override
        public CharSequence filter(CharSequence chr, int start, int end, Spanned spanned, int dstart, int dend) {
            if (chr != null && !chr.toString().matches("\\A\\p{ASCII}*\\z")) {
                return "";
            }
            return null;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on launch even though the screen holds text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.screen_playlist_content);
        prefs = new GlobalSharedPrefs(this);
        progressBar = (CircularProgressWheel) findViewById(R.id.progress_wheel);
        fade = AnimationUtils.loadAnimation(this, R.anim.fade);
        // Must run after progressBar and fade are set, because setupListRecyclerView, reached from
        // here when a cached copy exists, uses both.
        initialize();
    }

    private void initialize() {
        noItems = (LinearLayout) findViewById(R.id.llNoItemsFoundPLC);
        TextView tv = (TextView) findViewById(R.id.abs_title);
        tv.setText("" + getResources().getText(R.string.app_title));

        ImageView close = (ImageView) findViewById(R.id.ivClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mDragListView = (DragListView) findViewById(R.id.lvPlayListContent);
        // Dragging is off in read mode and is switched on only by the Edit branch.
        mDragListView.setDragEnabled(false);
        mDragListView.getRecyclerView().setVerticalScrollBarEnabled(false);

        // Must come before the title is set and before any fetch, since both use this playlist's
        // name and id.
        playList = getSelectedPlayList();
        titleView = (TextView) findViewById(R.id.tvPlayListContentTitle);
        editableTitleView = (EditText) findViewById(R.id.etPlayListContentTitle);

        editableTitleView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A leading space makes the whole text trimmed, which also removes trailing
                // spaces: " ab " becomes "ab". The setText call fires this watcher again, but the
                // new text no longer starts with a space, so it stops.
                String text = editableTitleView.getText().toString();
                if (text.startsWith(" ")) {
                    editableTitleView.setText(text.trim());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Titles are limited to ASCII and to at most 100 characters.
        editableTitleView.setFilters(new InputFilter[]{this.asciiFilter, new InputFilter.LengthFilter(100)});
        titleView.setText(playList.getName());
        titleView.setSingleLine(true);
        titleView.setSelected(true);
        searchLayout = (LinearLayout) findViewById(R.id.layoutPlaylistContentSearch);
        search = (EditText) findViewById(R.id.etSearchPLC);

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a query, sending the typed text and
                // this playlist's id. Returning true consumes it; other actions return false so
                // their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mDragListView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    new BusinessRestApiClient().fetchPlayListItems(LocationSessionUtils.getConsumerLocationInfo(), PlayListItemActivity.this, search.getText().toString(), playList.getId());
                    if (v != null) {
                        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        editButton = (Button) findViewById(R.id.btnEditPLC);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button label doubles as the mode: a label containing "edit", in any case,
                // enters edit mode, and one containing "save" runs the save path.
                if (editButton.getText().toString().toLowerCase().contains("edit".toLowerCase())) {
                    // Edit mode needs the network, since its changes are only ever sent to the
                    // server.
                    if (AppSettings.getInstance().isNetworkAvailable(PlayListItemActivity.this)) {
                        editMode = true;
                        searchLayout.setVisibility(View.GONE);
                        search.setText("");
                        editableTitleView.setVisibility(View.VISIBLE);
                        editableTitleView.setText(titleView.getText());
                        editableTitleView.setBackgroundResource(R.drawable.edittext_focus_border);
                        // Posting defers focus and moving the cursor to the end until the
                        // just-shown field has been laid out.
                        editableTitleView.post(new Runnable() {
                            @Override
                            public void run() {
                                editableTitleView.requestFocus();
                                editableTitleView.setSelection(editableTitleView.getText().length());
                            }
                        });
                        titleView.setVisibility(View.GONE);
                        if (view != null) {
                            InputMethodManager in = (InputMethodManager) PlayListItemActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                            in.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        editButton.setText("Save");
                        mDragListView.setDragEnabled(true);
                        // Rebuilds the adapter with checkboxes so items can be marked for
                        // deletion, then reloads all items in case a search filtered the list.
                        setupListRecyclerView(true);
                        mDragListView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        // A null query fetches every item of the playlist.
                        new BusinessRestApiClient().fetchPlayListItems(LocationSessionUtils.getConsumerLocationInfo(), PlayListItemActivity.this, null, playList.getId());
                    } else {
                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content), "Edit functionality is not supported in offline", Snackbar.LENGTH_LONG).setDuration(3000);
                        snackbar.show();
                    }
                } else if (editButton.getText().toString().toLowerCase().contains("save".toLowerCase())) {
                    // Cleared before the network check so both the offline path and the save path
                    // leave edit mode.
                    editMode = false;
                    // Offline: nothing is sent. The title reverts to the stored name, and updateUI
                    // rebuilds a plain list from plItems, which drops any unsaved reorder and
                    // ticks.
                    if (!AppSettings.getInstance().isNetworkAvailable(PlayListItemActivity.this)) {
                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content), "Edit functionality is not supported in offline", Snackbar.LENGTH_LONG).setDuration(3000);
                        snackbar.show();
                        editButton.setText("Edit");
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setText(playList.getName());
                        titleView.setSingleLine(true);
                        titleView.setSelected(true);
                        mDragListView.setDragEnabled(false);
                        searchLayout.setVisibility(View.VISIBLE);
                        editableTitleView.setVisibility(View.GONE);
                        updateUI();
                        return;
                    }

                    if (view != null) {
                        InputMethodManager in = (InputMethodManager) PlayListItemActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    String name = editableTitleView.getText().toString();
                    // The duplicate check runs only when the trimmed name differs from the current
                    // name, so keeping the same name always passes to the next checks.
                    if (!(name.trim()).equals(playList.getName()) && isDuplicatePlayListName(name)) {
                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content), name + " not available. Please enter a different Playlist name", Snackbar.LENGTH_LONG).setDuration(3000);
                        snackbar.show();
                    } else if (name.trim().isEmpty()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PlayListItemActivity.this);
                        builder.setCancelable(false).setTitle("Missing Data").setMessage("Playlist name cannot be empty.")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    } else {
                        // Defaults to an empty set, so with no adapter the save goes ahead with no
                        // deletions.
                        SparseBooleanArray ids = new SparseBooleanArray();
                        if (listAdapter != null)
                            ids = listAdapter.getSelectedIds();
                        // Ticked items need confirmation; Cancel only closes the dialog and leaves
                        // the edit screen as it is.
                        if (ids.size() > 0) {
                            final SparseBooleanArray deleteIds = ids;
                            AlertDialog.Builder alert = new AlertDialog.Builder(PlayListItemActivity.this);
                            alert.setTitle("Alert!!");
                            alert.setMessage("Do you want to delete selected item(s)?");
                            alert.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    saveChanges(deleteIds);
                                    searchLayout.setVisibility(View.VISIBLE);
                                }
                            });
                            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alert.show();
                        } else {
                            searchLayout.setVisibility(View.VISIBLE);
                            saveChanges(ids);
                        }
                    }
                }
            }
        });

        mDragListView.setDragListListener(new DragListView.DragListListenerAdapter() {
            @Override
            public void onItemDragStarted(int position) {
            }

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
            }
        });

        // A cached copy means the playlist was saved for offline use, so it loads from preferences
        // with no network call; otherwise the items are fetched.
        if (prefs.getData("mPlayListSaveKey" + playList.getId()) != null) {
            Set<String> allKeys = prefs.getAllKeys();
            // Each pass over a key with the prefix reads this playlist's own key, so plItems ends
            // up holding its cached items.
            for (String key : allKeys) {
                if (key.startsWith("mPlayListSaveKey")) {
                    String data = prefs.getData("mPlayListSaveKey" + playList.getId());
                    Gson gson = new Gson();
                    PlayListObject playListObject = gson.fromJson(data, PlayListObject.class);
                    plItems.clear();
                    plItems.addAll(playListObject.getmPlayListItemObjects());
                    PlayListContext.getInstance().setPlayItems(playListObject.getmPlayListItemObjects());
                }
            }
            setupListRecyclerView(false);
        } else {
            mDragListView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            new BusinessRestApiClient().fetchPlayListItems(LocationSessionUtils.getConsumerLocationInfo(), this, null, playList.getId());
        }
    }

    /**
     * Compares case-insensitively against every playlist in PlayListContext, including the one
     * being edited.
     */
    private boolean isDuplicatePlayListName(String name) {
        List<PlayListObject> playLists = PlayListContext.getInstance().getPlayLists();
        for (PlayListObject play : playLists) {
            if (play.getName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one action per item in the adapter's current order. Unticked items get "update" with
     * a priority counting from 1 over kept items only; ticked ones get "delete". For example, A,
     * B, C with B ticked gives A update 1, B delete, C update 2.
     */
    private void saveChanges(final SparseBooleanArray ids) {
        List<PlayListItemAction> items = new ArrayList<>();
        // With no adapter the action list stays empty and only the playlist name is sent.
        if (mDragListView.getAdapter() != null) {
            List<PlayListItemObject> list = mDragListView.getAdapter().getItemList();
            int p = 0;
            for (int i = 0; i < list.size(); i++) {
                PlayListItemObject pl = list.get(i);
                PlayListItemAction play = new PlayListItemAction();
                play.setId(pl.getId());
                // ids is keyed by item id; ids that were never ticked read as false.
                if (!ids.get(pl.getId())) {
                    p++;
                    play.setAction("update");
                    play.setPriority(p);
                } else {
                    play.setAction("delete");
                }
                items.add(play);
            }
        }
        titleView.setVisibility(View.VISIBLE);
        editableTitleView.clearComposingText();
        editableTitleView.setBackgroundResource(R.drawable.edittext_blank_border);
        // Shows the edited name at once. onSuccess later replaces it with the server's name, and
        // the failure handlers restore playList's stored name.
        titleView.setText(editableTitleView.getText());
        titleView.setSingleLine(true);
        titleView.setSelected(true);
        editableTitleView.setVisibility(View.GONE);
        // Carries only the id and the new name; the item changes travel in the separate action
        // list.
        PlayListObject playListObject = new PlayListObject();
        playListObject.setId(playList.getId());
        playListObject.setName(titleView.getText().toString());
        mDragListView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        new BusinessRestApiClient().modifyPlayListItems(LocationSessionUtils.getConsumerLocationInfo(), PlayListItemActivity.this, playListObject, items);
        // The label and drag state return to read mode right away, before the server replies.
        editButton.setText("Edit");
        mDragListView.setDragEnabled(false);
    }

    private PlayListObject getSelectedPlayList() {
        return PlayListContext.getInstance().getSelectedPlaylist();
    }

    private void updateUI() {
        // Rebuilds only outside edit mode, so an open edit session keeps its checkbox adapter.
        if (playList != null && !editMode) {
            setupListRecyclerView(false);
        }
    }

    /**
     * Creates a new adapter on every call, so previous checkbox selections are not carried over.
     * In edit mode the adapter reorders a copy, so plItems keeps the saved order until a save
     * succeeds.
     * An empty list shows the no-items panel. In both cases the list is shown and the progress
     * wheel hidden.
     */
    private void setupListRecyclerView(boolean showCheck) {
        if (plItems != null && plItems.size() > 0) {
            noItems.setVisibility(View.GONE);
            mDragListView.setLayoutManager(new LinearLayoutManager(this));
            listAdapter = new ItemAdapter(this, showCheck ? new ArrayList<PlayListItemObject>(plItems) : plItems, R.layout.list_item, R.id.item_layout, showCheck, showCheck);
            mDragListView.setAdapter(listAdapter, true);
            mDragListView.setCanDragHorizontally(false);
            // Supplies the floating view drawn while a row is being dragged.
            mDragListView.setCustomDragItem(new MyDragItem(PlayListItemActivity.this, R.layout.list_item));
        } else {
            noItems.setVisibility(View.VISIBLE);
        }
        mDragListView.setVisibility(View.VISIBLE);
        mDragListView.startAnimation(fade);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(RestApiResult restApiResult, JsonObject obj) {
        // Serves both the first load and searches; while still in edit mode the list is rebuilt
        // with checkboxes.
        if (restApiResult instanceof PlayListItemSearchResponse) {
            plItems.clear();
            plItems.addAll(((PlayListItemSearchResponse) restApiResult).getPlayListItemData().getItems());
            PlayListContext.getInstance().setPlayItems(plItems);
            setupListRecyclerView(editMode);
        }
        // After a save, the server's playlist and item list become the new state for this screen
        // and for PlayListContext.
        if (restApiResult instanceof PlayListContentModifyResponse) {
            PlayListObject pl = ((PlayListContentModifyResponse) restApiResult).getData().getPlaylist();
            plItems.clear();
            plItems = ((PlayListContentModifyResponse) restApiResult).getData().getItems();
            PlayListContext.getInstance().setPlayItems(plItems);
            List<PlayListObject> allPlaylists = PlayListContext.getInstance().getPlayLists();
            // Renames the matching playlist in the shared list in place, stopping at the first id
            // match.
            for (int i = 0; i < allPlaylists.size(); i++) {
                if (allPlaylists.get(i).getId().equals(pl.getId())) {
                    PlayListContext.getInstance().getPlayLists().get(i).setName(pl.getName());
                    break;
                }
            }
            // Flags PlayListContext so that other screens reading needRefresh can tell the shared
            // playlists changed.
            PlayListContext.getInstance().needRefresh = true;
            titleView.setText(pl.getName());
            playList.setName(pl.getName());
            // Only a playlist that already has a cached copy is rewritten, with the new items and
            // marked downloaded; uncached playlists stay uncached.
            if (prefs.getData("mPlayListSaveKey" + pl.getId()) != null) {
                prefs.clearData("mPlayListSaveKey" + pl.getId());
                pl.setmPlayListItemObjects(plItems);
                pl.setDownloaded(true);
                Gson gson = new Gson();
                String convertedPlData = gson.toJson(pl);
                prefs.setData("mPlayListSaveKey" + pl.getId(), convertedPlData);
            }
            // Clears the ticks so the rebuilt read-mode list starts with none selected.
            if (listAdapter != null)
                listAdapter.clearSelectedIds();
            setupListRecyclerView(false);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Restores the list and the stored title after a failed call. updateUI rebuilds only when
        // not in edit mode, then a snackbar reports the failure.
        mDragListView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        titleView.setText(playList.getName());
        updateUI();
        Snackbar snackbar = Snackbar
                .make(findViewById(android.R.id.content), "Unable to reach the server. Please try again.", Snackbar.LENGTH_LONG).setDuration(3000);
        snackbar.show();
    }

    @Override
    public void onError(ResponseBody response, JSONObject body) {
        mDragListView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        titleView.setText(playList.getName());
        updateUI();
        try {
            // Expects a body such as {"status": {"responseMessage": ...}}. responseCode and
            // responseTitle are read only so that a missing key throws. Any missing key, or a null
            // body, ends in the catch and no message is shown.
            JSONObject status = body.getJSONObject("status");
            status.getString("responseCode");
            status.getString("responseTitle");
            String responseMessage = status.getString("responseMessage");
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), responseMessage, Snackbar.LENGTH_LONG).setDuration(3000);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the dragged row: copies the name text from the touched row and colours the row
     * background with app_color.
     */
    private static class MyDragItem extends DragItem {
        MyDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            CharSequence text = ((TextView) clickedView.findViewById(R.id.tvPlayListContentName)).getText();
            ((TextView) dragView.findViewById(R.id.tvPlayListContentName)).setText(text);
            dragView.findViewById(R.id.item_layout).setBackgroundColor(dragView.getResources().getColor(R.color.app_color));
        }
    }
}
