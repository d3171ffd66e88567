/*
 * Shows a draggable list of playlists, where each row offers either a selection checkbox or a
 * download button, and keeps offline copies of playlists in GlobalSharedPrefs as JSON. When a row
 * is bound, the adapter reads that store to pick the row's icon. While the network is up, it also
 * calls downloadData once per stored playlist in this adapter's life to refresh the copy, and
 * records the refreshed ids in updatedIds. The download button either asks to delete a stored copy
 * or starts downloadData. That method posts a search request through the Retrofit APIService,
 * requests the items' images and writes the playlist with its items under PLAYLIST_KEY plus the
 * id. The context must be an Activity, since many paths cast it.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.core.RalravoApplication;
import com.ralravo.android.application.channel.rest.IconContent;
import com.ralravo.android.application.config.Utils;
import com.ralravo.android.application.journal.draglist.DragItemAdapter;
import com.ralravo.android.application.ui.parsers.APIService;
import com.ralravo.android.application.ui.playlist.CatalogItemObject;
import com.ralravo.android.application.ui.playlist.PlayListContext;
import com.ralravo.android.application.ui.playlist.PlayListItemActivity;
import com.ralravo.android.application.ui.playlist.PlayListObject;
import com.ralravo.android.application.ui.playlist.playlistitem.PlayListItemObject;
import com.ralravo.android.application.ui.playlist.playlistitem.PlayListItemSearchCriteria;
import com.ralravo.android.application.ui.playlist.playlistitem.PlayListItemSearchRequest;
import com.ralravo.android.application.ui.playlist.playlistitem.PlayListItemSearchResponse;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.api.InitializationApi;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PlayListAdapter extends DragItemAdapter<PlayListObject, PlayListAdapter.ViewHolder> {
    /**
     * Read from string resources once, when the class loads; the hostname verifier accepts only
     * hosts whose names end with this value.
     */
    public static String DOMAIN_NAME = RalravoApplication.getInstance().getString(R.string.server_domain);
    /**
     * Prefix of the preference keys for stored playlists, so playlist 42 is saved under
     * "mPlayListSaveKey42".
     */
    public static final String PLAYLIST_KEY = "mPlayListSaveKey";
    /**
     * Root URL of the Retrofit client built in the constructor, taken from the domain
     * InitializationApi reports when the adapter is created.
     */
    private  String BASE_URL = "https://" + InitializationApi.getInstance().getServerUrlDomain();
    private Retrofit retrofit;
    private APIService mApiService;
    private int mLayoutId;
    private int mGrabHandleId;
    private boolean mDragOnLongPress;
    /**
     * Ids of checked playlists, keyed by playlist id rather than list position, so a selection
     * stays with its playlist when rows move.
     */
    private SparseBooleanArray mSelectedItemsIds;
    private SparseBooleanArray mCheckedItems;
    private GlobalSharedPrefs prefs;
    private boolean showCheck;

    /**
     * Playlist ids whose stored copy downloadData has rewritten during this adapter's life;
     * binding checks it so that rebinding a row does not start another download.
     */
    private Map<Integer, Boolean> updatedIds = new HashMap<>();
    /**
     * Cast to Activity for network checks, dialogs and snackbars, so it must be an Activity.
     */
    private Context context;

    public PlayListAdapter(Context context, List<PlayListObject> list, int layoutId, int grabHandleId, boolean dragOnLongPress, boolean showCheck) {
        this.context = context;
        this.showCheck = showCheck;
        mLayoutId = layoutId;
        mGrabHandleId = grabHandleId;
        mDragOnLongPress = dragOnLongPress;
        mSelectedItemsIds = new SparseBooleanArray();
        mCheckedItems = new SparseBooleanArray();
        // Stable ids come from getItemId, which returns the playlist id, so each id must appear
        // only once in the list.
        setHasStableIds(true);
        setItemList(list);
        prefs = new GlobalSharedPrefs(context);
        // One Retrofit instance per adapter; its OkHttp client applies the domain-restricted
        // hostname check from getHostnameVerifier.
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(createOkHttpClient())
                .build();
        mApiService = retrofit.create(APIService.class);
    }

    @Override
    public PlayListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        PlayListAdapter.ViewHolder vh = new PlayListAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final PlayListAdapter.ViewHolder holder, int position) {
        String text = mItemList.get(position).getName();
        holder.mText.setText(text);
        final PlayListObject playList = mItemList.get(position);

        holder.itemView.setTag(playList);
        holder.playList = playList;

        // Rows without data access are greyed out and disabled, with both the checkbox and the
        // download icon hidden.
        if(!playList.getHasDataAccess()){
            holder.getView().setEnabled(false);
            holder.download.setVisibility(View.GONE);
            holder.mText.setTextColor(Color.GRAY);
            holder.check.setVisibility(View.GONE);
        }else {
            holder.getView().setEnabled(true);

            // Every bind resets these views because holders are recycled across rows; showCheck
            // picks checkbox mode or download mode.
            if(showCheck){
                holder.check.setVisibility(View.VISIBLE);
                holder.download.setVisibility(View.GONE);
            }else{
                holder.check.setVisibility(View.GONE);
                holder.download.setVisibility(View.VISIBLE);
            }
            holder.mText.setTextColor(Color.BLACK);
            // If a stored copy exists and was already refreshed, the icon shows downloaded.
            // Otherwise, when online, downloadData refreshes it quietly, with no snackbar, and
            // records the id. When offline, the stored copy is shown as downloaded.
            if (prefs.getData(PLAYLIST_KEY + playList.getId()) != null) {
                if (updatedIds.get(playList.getId()) != null && updatedIds.get(playList.getId())) {
                    holder.download.setImageResource(R.drawable.downloaded);
                } else {
                    if (AppSettings.getInstance().isNetworkAvailable((Activity) context)) {
                        downloadData(context, playList.getId().intValue(), holder.download, false);
                    } else {
                        holder.download.setImageResource(R.drawable.downloaded);
                    }
                }

            } else {
                holder.download.setImageResource(R.drawable.download);
            }
        }
        // The DragItemAdapter base binding runs after the row's own state is set.
        super.onBindViewHolder(holder, position);

        // The listener is removed before setChecked, so restoring a recycled row's state neither
        // fires toggleSelectionIds for the wrong playlist nor triggers another
        // notifyDataSetChanged.
        holder.check.setOnCheckedChangeListener(null);
        if (mSelectedItemsIds.get((holder.playList.getId().intValue()))) {
            holder.check.setChecked(true);
        } else {
            holder.check.setChecked(false);
        }
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                toggleSelectionIds(holder.playList.getId().intValue(), checked);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return mItemList.get(position).getId();
    }

    /**
     * Checked ids are stored as true and unchecked ids are deleted, so getSelectedCount equals the
     * number of checked playlists; every change rebinds all rows through notifyDataSetChanged.
     */
    public void toggleSelectionIds(int id, boolean value) {
        if (value) {
            mSelectedItemsIds.put(id, value);
        } else {
            mSelectedItemsIds.delete(id);
        }
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * Returns the field itself, not a copy, so later toggles show up in what the caller holds.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    /**
     * Holds one row's views and the playlist last bound to it; the click handlers read playList
     * when clicked, so they act on whatever playlist the row shows at that moment.
     */
    class ViewHolder extends DragItemAdapter.ViewHolder {
        PlayListObject playList;
        TextView mText;
        ImageView download;
        CheckBox check;
        View view;


        ViewHolder(final View itemView) {
            super(itemView, mGrabHandleId, mDragOnLongPress);
            view = itemView;
            mText = (TextView) itemView.findViewById(R.id.tvPlayListName);
            check = (CheckBox) itemView.findViewById(R.id.cbSelectedItemList);
            download = (ImageView) itemView.findViewById(R.id.imageDownload);
            if(showCheck){
                check.setVisibility(View.VISIBLE);
                download.setVisibility(View.GONE);
            }else{
                check.setVisibility(View.GONE);
                download.setVisibility(View.VISIBLE);
            }
            // Tapping the icon of a stored playlist asks before deleting its saved JSON. Tapping
            // an unstored one downloads it, with a snackbar on failure, or shows a network warning
            // when offline.
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (prefs.getData(PLAYLIST_KEY + playList.getId()) != null) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(context);
                        alert.setMessage("Do you want to remove the collection from downloads?");
                        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removing the key is enough for the row to count as not
                                // downloaded on the next check.
                                prefs.clearData(PLAYLIST_KEY + playList.getId());
                                download.setImageResource(R.drawable.download);
                            }
                        });
                        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alert.show();

                    } else {
                        if (AppSettings.getInstance().isNetworkAvailable((Activity) context)) {
                            downloadData(context, playList.getId().intValue(), download, true);
                        } else {
                            // setDuration(3000) replaces LENGTH_LONG, so the bar shows for 3000
                            // ms.
                            Snackbar snackbar = Snackbar.make(((Activity) context).findViewById(android.R.id.content), "Please check your network connection", Snackbar.LENGTH_LONG).setDuration(3000);
                            snackbar.show();
                        }

                    }
                }
            });
        }

        /**
         * Offline, a playlist opens only if a stored copy exists; online, it always opens. The
         * tapped playlist comes from the tag set in onBindViewHolder and is placed in
         * PlayListContext before PlayListItemActivity starts.
         */
        @Override
        public void onItemClicked(View view) {
            if (!AppSettings.getInstance().isNetworkAvailable((Activity) context)) {
                if (prefs.getData(PLAYLIST_KEY + ((PlayListObject) view.getTag()).getId()) != null) {
                    PlayListContext.getInstance().setSelectedPlaylist((PlayListObject) view.getTag());
                    Intent intent = new Intent(view.getContext(), PlayListItemActivity.class);
                    (view.getContext()).startActivity(intent);
                } else {
                    Snackbar snackbar = Snackbar.make(((Activity) context).findViewById(android.R.id.content), "Please download to access offline", Snackbar.LENGTH_LONG).setDuration(3000);
                    snackbar.show();
                }
            } else {
                PlayListContext.getInstance().setSelectedPlaylist((PlayListObject) view.getTag());
                Intent intent = new Intent(view.getContext(), PlayListItemActivity.class);
                (view.getContext()).startActivity(intent);
            }
        }

        /**
         * Returns true to consume the long click on the row.
         */
        @Override
        public boolean onItemLongClicked(View view) {
            return true;
        }

        public View getView() {
            return view;
        }
    }

    /**
     * Shows the downloading icon at once, then fetches the playlist's items asynchronously. On
     * success the icon becomes downloaded. On an error response or a network failure it goes back
     * to the download icon, with a retry snackbar only when needSnakbar is true.
     */
    private void downloadData(final Context context, int playlistId, final ImageView download, final boolean needSnakbar) {
        download.setImageResource(R.drawable.downloading);

        PlayListItemSearchRequest req = new PlayListItemSearchRequest();
        //Set the request header
        req.setHeader(Utils.createHeader(LocationSessionUtils.getConsumerLocationInfo(), 0L));
        //Setup the search criteria
        PlayListItemSearchCriteria criteria = new PlayListItemSearchCriteria();
        criteria.setPlaylistId(playlistId);
        req.setSearchCriteria(criteria);
        // The session token from CoreContext goes with the request; enqueue returns at once and
        // one of the two callbacks below runs later.
        mApiService.getSearchPlayListItems(CoreContext.getInstance().getSessionToken(), req).enqueue(new Callback<PlayListItemSearchResponse>() {
            @Override
            public void onResponse(Call<PlayListItemSearchResponse> call, Response<PlayListItemSearchResponse> response) {
                // A null body, as in an error response, fails this instanceof test and falls
                // through to the retry branch.
                if (response.body() instanceof PlayListItemSearchResponse) {
                    final PlayListObject pl = response.body().getPlayListItemData().getPlaylist();
                    final List<PlayListItemObject> plItems = response.body().getPlayListItemData().getItems();

                    // For each item, every content image and the icon are passed to
                    // ImageLoader.setBitmap with a null view, using the media URL built from the
                    // content id, its version and the session token.
                    for (int i = 0; i < plItems.size(); i++) {
                        CatalogItemObject cObj = plItems.get(i).getData();
                        if (cObj.getContents() != null && cObj.getContents().size() > 0) {
                            for (IconContent ic : cObj.getContents()) {
                                new ImageLoader((Activity) context).setBitmap(null, InitializationApi.getInstance().getMediaImageUrlFromToken(ic.getId().intValue()), ic.getVersion(), ConsumerAccountContext.getInstance().getSessionToken());
                            }
                        }

                        if (cObj.getIconContent() != null) {
                            new ImageLoader((Activity) context).setBitmap(null, InitializationApi.getInstance().getMediaImageUrlFromToken(cObj.getIconContent().getId().intValue()), cObj.getIconContent().getVersion(), ConsumerAccountContext.getInstance().getSessionToken());
                        }

                    }

                    // The key uses the id from the response, not the playlistId argument. Any
                    // older entry is cleared before writing the new JSON, which now carries the
                    // items and the downloaded flag.
                    if (prefs.getData(PLAYLIST_KEY + pl.getId()) != null) {
                        prefs.clearData(PLAYLIST_KEY + pl.getId());
                    }
                    pl.setmPlayListItemObjects(plItems);
                    pl.setDownloaded(true);
                    Gson gson = new Gson();
                    String convertedPlData = gson.toJson(pl);

                    prefs.setData(PLAYLIST_KEY + pl.getId(), convertedPlData);
                    // Marks the id so that later binds show it as downloaded without another
                    // request.
                    updatedIds.put(pl.getId(), true);
                    download.setImageResource(R.drawable.downloaded);
                } else {
                    if (needSnakbar) {
                        Snackbar snackbar = Snackbar.make(((Activity) context).findViewById(android.R.id.content), "Please retry after sometimes", Snackbar.LENGTH_LONG).setDuration(3000);
                        snackbar.show();
                    }
                    download.setImageResource(R.drawable.download);
                }
            }

            @Override
            public void onFailure(Call<PlayListItemSearchResponse> call, Throwable t) {
                if (needSnakbar) {
                    Snackbar snackbar = Snackbar.make(((Activity) context).findViewById(android.R.id.content), "Please retry after sometimes", Snackbar.LENGTH_LONG).setDuration(3000);
                    snackbar.show();
                }
                download.setImageResource(R.drawable.download);
            }
        });
    }

    /**
     * Any exception while building the client is rethrown unchecked, so a failure surfaces in the
     * adapter constructor.
     */
    private static OkHttpClient createOkHttpClient() {
        try {
            // Certificates are checked by the platform's default trust store
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .hostnameVerifier(getHostnameVerifier())
                    .build();

            return okHttpClient;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static HostnameVerifier getHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // A host passes only if its name ends with DOMAIN_NAME and the platform's default
                // verifier also accepts it for the session; endsWith is a plain string suffix
                // test.
                return hostname.endsWith(DOMAIN_NAME)
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
    }
}
