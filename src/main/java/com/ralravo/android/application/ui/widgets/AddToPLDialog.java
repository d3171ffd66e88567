/*
 * Shows a dialog that adds one item or module to playlists: either to a new playlist named in the
 * text box, or to one or more existing playlists picked from a checkable list. On creation it
 * binds the views, shows a progress spinner and asks the REST client for the user's playlists,
 * passing itself as the ResponseHandler. onSuccess caches that result in PlayListContext and
 * builds the rows through showAllPlayList. Both save buttons send an "add" request through
 * addOrRemovePlayList, and the matching AddOrRemovePlaylistResponse closes the dialog.
 * playListIderArrayList is shared between the row click listeners and the save-existing handler,
 * and allPlaylist, set only after the fetch, feeds the duplicate-name check.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.business.rest.api.BusinessRestApiClient;
import com.ralravo.android.application.ui.activity.Login_New_Activity;
import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.playlist.PlayListContext;
import com.ralravo.android.application.ui.playlist.PlayListObject;
import com.ralravo.android.application.ui.playlist.PlayListSearchResponse;
import com.ralravo.android.application.ui.playlist.addremove.AddOrRemovePlaylistResponse;
import com.ralravo.android.application.ui.playlist.playlistitem.PlayListItemObject;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.CoreSettings;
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
 * The Add To Playlist Dialog class
 *
 */
public class AddToPLDialog extends Dialog implements ResponseHandler {

    /**
     * Taken by casting the constructor's context, so a context that is not an Activity throws
     * ClassCastException at construction; it is needed for the window manager, the theme, finish()
     * and toasts.
     */
    private Activity activity;
    private Button createAndSave;
    private Button saveOnExistingPL;
    private LinearLayout allPl;
    private ImageView close;
    private EditText createPL;
    /**
     * Each constructor sets only one of moduleId and itemId. The save handlers test moduleId
     * first, so it wins if both are somehow set.
     */
    private String moduleId;
    private Long itemId;
    private String type;
    /**
     * Ids of the currently checked existing playlists. A row click adds the id when the row
     * becomes checked and removes it when it is unchecked, so the list mirrors the visible check
     * marks.
     */
    private List<Long> playListIderArrayList = new ArrayList<Long>();
    private List<PlayListObject> allPlaylist;
    private ProgressDialog progressDialog;
    /**
     * Rejects a whole inserted chunk if any character in it is outside ASCII: returning "" drops
     * the insertion and returning null keeps it unchanged. For example, pasting "café" inserts
     * nothing, while "cafe" goes through.
     */
    private InputFilter asciiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && !source.toString().matches("\\A\\p{ASCII}*\\z")) {
                return "";
            }
            return null;
        }
    };

    /**
     * Builds the dialog for a module; the item id stays null, so the save requests send this id as
     * modId with an empty item.
     */
    public AddToPLDialog(String moduleId, @NonNull Context context,
                         String type) {
        super(context);
        this.moduleId = moduleId;
        this.activity = (Activity) context;
        this.type = type;

    }

    /**
     * Builds the dialog for a single item; moduleId stays null, so the save requests send this id
     * and type inside the PlayListItemObject.
     */
    public AddToPLDialog(Long itemId, @NonNull Context context,
                         String type) {
        super(context);
        this.itemId = itemId;
        this.activity = (Activity) context;
        this.type = type;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        // Android requires window features to be requested before content is set, so this call has
        // to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.screen_addtoplaylist);
        initStuffs();
    }

    @Override
    public void onStart() {
        // Resizes the window to 98% of the screen each time the dialog starts, truncating with the
        // int cast; for example, 1080x1920 gives 1058x1881.
        super.onStart();
        if (this != null) {
            Display display = activity
                    .getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = (int) (size.x * 0.98);
            int height = (int) (size.y * 0.98);

            getWindow().setLayout(width, height);
        }
    }

    private void initStuffs() {

        createAndSave = (Button) (findViewById(R.id.btnSaveNewPL));
        // Starts disabled and is enabled later by the text watcher or by showAllPlayList.
        createAndSave.setEnabled(false);

        saveOnExistingPL = (Button) (findViewById(R.id.btnSaveMultiPL));
        // Stays disabled until at least one existing playlist row is checked.
        saveOnExistingPL.setEnabled(false);

        createPL = (EditText) (findViewById(R.id.etCreateNewPL));
        close = (ImageView) findViewById(R.id.ivCloseInfoPopUpPL);

        allPl = (LinearLayout) (findViewById(R.id.llMultiPL));


        // Shown at once to cover the playlist fetch started below. It is dismissed in onSuccess,
        // onFailure, onError or onStop, or at once by fetchData when offline.
        progressDialog = ProgressDialog.show(activity, null,
                null, true);
        // ProgressDialog.show has already displayed the spinner, so this layout and the
        // transparent background replace its default look while it is visible.
        progressDialog.setContentView(R.layout.custom_progress);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        createPL.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // A leading space makes the text get reset to its trimmed form, which fires this
            // watcher again with the new text. For example, " abc" becomes "abc", and a lone " "
            // empties the box. The create button is enabled only while the trimmed text is
            // non-empty.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newName = createPL.getText().toString();
                if (newName.startsWith(" ")) {
                    createPL.setText(newName.trim());
                }
                int length = newName.trim().length();

                if (length > 0) {
                    createAndSave.setEnabled(true);
                } else {
                    createAndSave.setEnabled(false);
                }
            }
        });
        // Replaces any existing filters: the ASCII check runs first, then the 100-character cap,
        // which matches the "Max. 100 characters" hint.
        createPL.setFilters(new InputFilter[]{asciiFilter, new InputFilter.LengthFilter(100)});

        // The playlist result comes back through onSuccess, onFailure or onError on this dialog.
        fetchData();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the host is Login_New_Activity, closing the dialog also finishes that
                // activity.
                if (activity instanceof Login_New_Activity)
                    activity.finish();
                dismiss();
            }
        });

        createAndSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed before the duplicate check, so " Music" and "music" are
                // compared the same way.
                if (CoreSettings.isNetworkAvailable(activity)) {
                    String newPlname = createPL.getText().toString().trim();
                    if (!isValidName(newPlname)) {
                        Toast.makeText(activity, newPlname + " not available. Please enter a different Collection name", Toast.LENGTH_LONG).show();
                    } else if (newPlname!=null && newPlname.length() > 0) {
                        // Stays null in the item case, so the request carries the item instead of
                        // a module id.
                        String modId = null;
                        //add new pl along with item
                        PlayListObject newPlaylist = new PlayListObject();
                        // The new playlist has only a name and type and no id.
                        newPlaylist.setName(newPlname);
                        newPlaylist.setType("VPUB");
                        List<PlayListObject> playLists = new ArrayList<PlayListObject>();
                        playLists.add(newPlaylist);

                        PlayListItemObject item = new PlayListItemObject();
                        // In the module case the item object is still added to the list, but with
                        // nothing set on it.
                        if (moduleId != null) {
                            modId = moduleId;
                        } else if (itemId != null) {
                            item.setItemId(itemId.intValue());
                            item.setType(type);
                        }

                        List<PlayListItemObject> playListItems = new ArrayList<PlayListItemObject>();
                        playListItems.add(item);
                        // Shown again to cover the add request; a callback dismisses it.
                        progressDialog.show();
                        BusinessRestApiClient businessRestApiClient = new BusinessRestApiClient();
                        businessRestApiClient.addOrRemovePlayList(
                                LocationSessionUtils.getConsumerLocationInfo(),
                                AddToPLDialog.this, playLists, playListItems, modId, "add", CoreContext.getInstance().getLaunchedBusinessId(),
                                CoreContext.getInstance().getLaunchedApplicationId());
                    }
                } else {
                    Toast.makeText(activity, "No network connection!", Toast.LENGTH_LONG)
                            .show();
                }
            }
        });

        saveOnExistingPL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CoreSettings.isNetworkAvailable(activity)) {
                    String modId = null;
                    //add existing pl along with item
                    List<PlayListObject> playLists = new ArrayList<PlayListObject>();
                    // Builds one PlayListObject per checked id, with only the id and type set.
                    for (Long id : playListIderArrayList) {
                        PlayListObject existingPlaylist = new PlayListObject();
                        existingPlaylist.setId(id);
                        existingPlaylist.setType("VPUB");
                        playLists.add(existingPlaylist);
                    }

                    PlayListItemObject item = new PlayListItemObject();
                    if (moduleId != null) {
                        modId = moduleId;
                    } else if (itemId != null) {
                        item.setItemId(itemId.intValue());
                        item.setType(type);
                    }
                    List<PlayListItemObject> playListItems = new ArrayList<PlayListItemObject>();
                    playListItems.add(item);
                    progressDialog.show();

                    BusinessRestApiClient businessRestApiClient = new BusinessRestApiClient();
                    businessRestApiClient.addOrRemovePlayList(
                            LocationSessionUtils.getConsumerLocationInfo(),
                            AddToPLDialog.this, playLists, playListItems, modId, "add", CoreContext.getInstance().getLaunchedBusinessId(),
                            CoreContext.getInstance().getLaunchedApplicationId());
                } else {
                    Toast.makeText(activity, "No network connection!", Toast.LENGTH_LONG)
                            .show();
                }
            }
        });

    }

    /**
     * Reads allPlaylist, which is only assigned in showAllPlayList, so names are only checked
     * against existing playlists once the playlist fetch has completed.
     */
    private boolean isValidName(String newPlname) {
        if (allPlaylist == null) {
            return true;
        }
        // Compares each existing name, trimmed, case-insensitively against the already trimmed new
        // name; for example, an existing " Music " blocks "music".
        for (int i = 0; i < allPlaylist.size(); i++) {
            PlayListObject pl = allPlaylist.get(i);
            if (pl.getName().trim().equalsIgnoreCase(newPlname)) {
                return false;
            }
        }
        return true;
    }


    private void showAllPlayList() {

        // Both the limit and the list come from PlayListContext, which onSuccess fills just before
        // calling this method.
        int consumerPlaylistMaxLimit = PlayListContext.getInstance().getConsumerPlaylistMaxLimit();
        allPlaylist = PlayListContext.getInstance().getPlayLists();

        // Having as many playlists as the limit allows, or more, locks out creating a new one; for
        // example, 10 playlists with a limit of 10 disables the box and the button.
        if (allPlaylist.size() >= consumerPlaylistMaxLimit) {
            createPL.setHint("Max Collection limit reached");
            createPL.setEnabled(false);
            createPL.setClickable(false);
            createAndSave.setEnabled(false);
            createAndSave.setClickable(false);

        } else {
            // Below the limit, the box and the create button are re-enabled.
            createPL.setHint("Max. 100 characters");
            createPL.setEnabled(true);
            createPL.setClickable(true);
            createAndSave.setEnabled(true);
            createAndSave.setClickable(true);

        }
        if (allPlaylist != null && allPlaylist.size() > 0) {

            for (int i = 0; i < allPlaylist.size(); i++) {
                PlayListObject playListObject = allPlaylist.get(i);

                // A row is built only for playlists that report data access, so the rows may be
                // fewer than allPlaylist.
                if(playListObject.getHasDataAccess()){
                    final CheckedTextView tv = new CheckedTextView(activity);
                    // The view id is the playlist's index in allPlaylist.
                    tv.setId(i);
                    tv.setText(playListObject.getName());
                    // The tag holds the playlist so the click listener can read its id.
                    tv.setTag(playListObject);
                    tv.setTextSize(18);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 1, 0, 1);
                    tv.setLayoutParams(params);
                    tv.setPadding(15, 20, 15, 20);
                    tv.setFocusable(true);
                    tv.setClickable(true);
                    tv.setTextColor(Color.parseColor("#000000"));
                    // Resolves the theme's multiple-choice indicator so each row shows the
                    // platform's checkbox mark.
                    TypedValue typedValue = new TypedValue();
                    activity.getTheme().resolveAttribute(
                            android.R.attr.listChoiceIndicatorMultiple, typedValue, true);
                    int resourceId = typedValue.resourceId;
                    tv.setCheckMarkDrawable(resourceId);
                    allPl.addView(tv);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((CheckedTextView) v).toggle();
                            if (((CheckedTextView) v).isChecked()) {
                                playListIderArrayList.add(new Long(((PlayListObject) tv.getTag()).getId()));
                                tv.setBackgroundColor(Color.parseColor("#dedede"));
                            } else {
                                // Passing a Long rather than a long makes remove match by value
                                // instead of by index.
                                playListIderArrayList.remove(new Long(((PlayListObject) tv.getTag()).getId()));
                                tv.setBackgroundColor(Color.parseColor("#ffffff"));
                            }
                            // The save-existing button tracks whether any id is selected.
                            if (playListIderArrayList.size() > 0)
                                saveOnExistingPL.setEnabled(true);
                            else {
                                saveOnExistingPL.setEnabled(false);
                            }
                        }
                    });

                }

            }
        }
    }

    private void fetchData() {
        // Offline, no request is made and the spinner is closed, so the list stays empty and
        // allPlaylist stays null, which lets every name pass isValidName.
        if (AppSettings.getInstance().isNetworkAvailable(activity)) {
            BusinessRestApiClient businessRestApiClient = new BusinessRestApiClient();
            businessRestApiClient
                    .fetchPlayLists(LocationSessionUtils.getConsumerLocationInfo(),
                            AddToPLDialog.this, "");
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(RestApiResult restApiResult, JsonObject obj) {
        // Every success closes the spinner, whichever request it belongs to.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The cached playlists and limit are replaced before showAllPlayList runs, because that
        // method reads them back from PlayListContext.
        if (restApiResult instanceof PlayListSearchResponse) {
            PlayListContext.getInstance().clearPlayList();
            PlayListContext.getInstance().setPlayLists(((PlayListSearchResponse) restApiResult).getPlayLists());

            PlayListContext.getInstance().setConsumerPlaylistMaxLimit(((PlayListSearchResponse) restApiResult).getConsumerPlaylistMaxLimit());
            showAllPlayList();

        }

        // A finished add request closes the dialog.
        if (restApiResult instanceof AddOrRemovePlaylistResponse) {
            dismiss();
        }


    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The dialog stays open after a transport failure, so the user can try again.
        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
    }


    @Override
    public void onError(ResponseBody errorResult, JSONObject errorResultObj) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // org.json's getJSONObject throws JSONException when "status" is missing; that is caught
        // and printed, and the dialog stays open.
        try {
            JSONObject status = errorResultObj
                    .getJSONObject("status");
            if (status != null) {
                // With a status present, the dialog is closed and the server's responseMessage is
                // toasted through the activity context.
                dismiss();
                Toast.makeText(activity,
                        status.getString("responseMessage"), Toast.LENGTH_LONG)
                        .show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the spinner when the dialog stops, so it does not outlive the dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
