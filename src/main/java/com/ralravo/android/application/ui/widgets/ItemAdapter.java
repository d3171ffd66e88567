/*
 * RecyclerView adapter for a draggable list of playlist items, each row showing a title, summary,
 * icon and an optional selection checkbox. Check state is kept in mSelectedItemsIds and keyed by
 * each item's id, not its position, so a selection follows the item when rows are dragged into a
 * new order. Binding clears the checkbox listener, sets the stored state, then attaches a listener
 * for the new item. A tap on a row stores that item in PlayListContext and opens the details
 * screen. Callers read or reset the selection through getSelectedCount, getSelectedIds and
 * clearSelectedIds.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.channel.rest.IconContent;
import com.ralravo.android.application.journal.draglist.DragItemAdapter;
import com.ralravo.android.application.ui.playlist.PlayListContext;
import com.ralravo.android.application.ui.playlist.PlayListDetailsActivity;
import com.ralravo.android.application.ui.playlist.playlistitem.PlayListItemObject;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.services.business.api.InitializationApi;

import java.util.List;

/**
 * Draggable adapter for playlist items with selectable check boxes.
 */
public class ItemAdapter extends DragItemAdapter<PlayListItemObject,
        ItemAdapter.ViewHolder> {
    /**
     * Row layout resource inflated for every row.
     */
    private int mLayoutId;
    /**
     * View id of the drag handle, passed to each ViewHolder's base class.
     */
    private int mGrabHandleId;
    private boolean mDragOnLongPress;
    private Context mContext;
   
    private SparseBooleanArray mCheckedItems;  
    /**
     * Holds only the ids of checked items, because unchecking deletes the key instead of storing
     * false.
     */
    private SparseBooleanArray mSelectedItemsIds;
    private ImageLoader imageLoader;
    private boolean showCheck;
    /**
     * mContext must be an Activity, because it is cast for the ImageLoader and any other Context
     * throws ClassCastException.
     */
    public ItemAdapter(Context mContext,List<PlayListItemObject> lst, int layoutId, int grabHandleId,
                       boolean dragOnLongPress,boolean showCheck) {
        this.showCheck = showCheck;
        this.mContext = mContext;
        mLayoutId = layoutId;
        mGrabHandleId = grabHandleId;
        mDragOnLongPress = dragOnLongPress;
        mSelectedItemsIds = new SparseBooleanArray();
        mCheckedItems = new SparseBooleanArray();
        imageLoader = new ImageLoader((Activity)mContext);
        // Stable ids fit here because getItemId returns each item's own id, so item ids must be
        // unique in the list.
        setHasStableIds(true);
        setItemList(lst);
    }

    @Override
    public ItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent for its layout params but not attached, because
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(mLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemAdapter.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        String text = mItemList.get(position).getData().getTitle();
        String mSummary = mItemList.get(position).getData().getSummary();
        IconContent iconContent = mItemList.get(position).getData().getIconContent();

        holder.mText.setText(text);
        holder.summary.setText(mSummary);
        // The launcher icon is set when there is no icon content, so a recycled row never keeps
        // the previous item's picture.
        if(iconContent != null) {

                imageLoader.setBitmap(holder.icon, InitializationApi.getInstance().getMediaImageUrlFromToken(iconContent.getId()),iconContent.getVersion(),ConsumerAccountContext.getInstance().getSessionToken());
        }else{
            holder.icon.setImageResource(com.ralravo.android.application.R.drawable.ic_launcher);
        }
        // The tag carries the item to onItemClicked, which reads it back from the view.
        holder.itemView.setTag(mItemList.get(position));
        // The old listener is cleared before setChecked, so restoring state on a recycled row does
        // not toggle the id of the item it showed before.
        holder.check.setOnCheckedChangeListener(null);

        if(mSelectedItemsIds.get(mItemList.get(position).getId().intValue())){
            holder.check.setChecked(true);

        }else {
            holder.check.setChecked(false);

        }
        // Ids are narrowed to int because SparseBooleanArray keys are ints.
        final int itemId = mItemList.get(position).getId().intValue();
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // The item's id is captured at bind time, so the toggle applies to this row's item
                // even if the list has been reordered since.
                toggleSelectionIds(itemId, isChecked);


            }
        });

    }

    @Override
    public long getItemId(int position) {
        // The item's Long id is unboxed, so an item with a null id throws here.
        return mItemList.get(position).getId();
    }

    // toggle selection methods
    public void toggleSelectionIds(int id,boolean value) {
        // For example, checking items 7 and 9 and then unchecking 7 leaves only key 9, so
        // getSelectedCount returns 1.
        if(value){
            mSelectedItemsIds.put(id, value);
        }
        else{
            mSelectedItemsIds.delete(id);
        }
        // Rebinds every visible row so the checkboxes match the selection.
        notifyDataSetChanged();
    }

    // Get total selected count
    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        // Returns the adapter's own array, so changes the caller makes alter the adapter's
        // selection.
        return mSelectedItemsIds;
    }

    public void clearSelectedIds(){
        // Does not notify the adapter, so visible checkboxes keep their old state until the rows
        // are bound again.
        mSelectedItemsIds.clear();
    }


    /**
     * Inner, not static, because it reads the adapter's grab handle id, drag mode and showCheck.
     */
    class ViewHolder extends DragItemAdapter.ViewHolder {
        TextView mText;
        CheckBox check;
        TextView summary;
        ImageView icon;

        ViewHolder(final View itemView) {
            super(itemView, mGrabHandleId, mDragOnLongPress);
            mText = (TextView) itemView.findViewById(com.ralravo.android.application.R.id.tvPlayListContentName);
            check = (CheckBox) itemView.findViewById(com.ralravo.android.application.R.id.cbSelectedSubItemList);
            summary = (TextView) itemView.findViewById(com.ralravo.android.application.R.id.tvPLCsummery);
            icon = (ImageView) itemView.findViewById(com.ralravo.android.application.R.id.ivPlCIcon);
            // INVISIBLE hides the checkbox but keeps its space, so rows line up the same either
            // way.
            if (showCheck)
                check.setVisibility(View.VISIBLE);
            else
                check.setVisibility(View.INVISIBLE);
        }



        @Override
        public void onItemClicked(View view) {
            // The item is stored in the PlayListContext singleton before the details activity
            // starts; the intent itself carries no extras.
            PlayListContext.getInstance().setSelectedPlaylistItem((PlayListItemObject) view.getTag());
            Intent intent = new Intent(view.getContext(), PlayListDetailsActivity.class);
            view.getContext().startActivity(intent);
        }

        @Override
        public boolean onItemLongClicked(View view) {
            // Returns true for every long click and does nothing else.
            return true;
        }
    }
}
