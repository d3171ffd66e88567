/*
 * Backs a plain list of database PlayList records, showing each record's name in one TextView per
 * row. getView inflates custom_playlist_content only when no recycled view is passed in. It keeps
 * the TextView it finds in a ViewHolder stored as the view's tag, so later calls reuse it without
 * findViewById.
 */
package com.ralravo.android.application.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.sybetix.android.database.model.PlayList;

import java.util.ArrayList;

public class PlayListContentAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<PlayList> mPlayList;

    public PlayListContentAdapter(Context context, ArrayList<PlayList> playList) {
        this.mContext = context;
        this.mPlayList = playList;
    }

    public int getCount() {
        return mPlayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPlayList.get(position);
    }

    /**
     * Ids are the row positions, so an item's id changes if the list is reordered.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.custom_playlist_content, null);
            viewHolder.playListTitle = (TextView) view.findViewById(R.id.tvPlayListContentName);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        PlayList rowItem = mPlayList.get(position);

        // A null entry skips setText and leaves the row's text as it was.
        if (rowItem != null) {
            viewHolder.playListTitle.setText(rowItem.getName());
        }
        return view;
    }

    static class ViewHolder {
        private TextView playListTitle;
    }
}
