/*
 * Shows a list of Application entries (name, summary and icon) and narrows it to a typed search
 * string through the Filter it returns. mData is what the list displays, and mOriginalValues is
 * the full set that each filter pass searches. Both start as the same list handed to the
 * constructor. performFiltering builds the matches, and publishResults swaps mData for them,
 * refreshes the list and tells the SearchUpdateListerner whether the result is empty.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.ui.interfaces.SearchUpdateListerner;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.services.business.api.InitializationApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppSearchAdapter extends BaseAdapter implements Filterable {


    private Context mContext;
    /**
     * The list currently displayed. publishResults replaces this reference with each filter
     * result.
     */
    private ArrayList<Application> mData;
    /**
     * The full set searched by every filter pass. It is the same list object as the constructor's
     * data, and publishResults never reassigns it.
     */
    private ArrayList<Application> mOriginalValues;
    private ImageLoader imageLoader;
    private SearchUpdateListerner listener;

    public AppSearchAdapter(Context context, ArrayList<Application> data, SearchUpdateListerner listener) {
        this.mContext = context;
        this.mData = data;
        mOriginalValues = data;
        // The context is cast to Activity here, so the adapter must be built with an Activity.
        imageLoader = new ImageLoader((Activity) mContext);
        this.listener = listener;
    }

    public int getCount() {
        // A null list counts as empty rather than throwing.
        return mData != null ? mData.size() : 0;
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the filtered list changes.
        return position;
    }

    /**
     * Caches the three child views on each row, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        private TextView vPubName;
        private TextView vPubDesc;
        private ImageView vPubImage;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        int type = getItemViewType(position);
        System.out.println("getView " + position + " " + convertView + " type = " + type);
        ViewHolder holder;

        // Inflates only when there is no recycled row to reuse, then stores the holder as the
        // row's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater)
                    mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.custom_vpub_serach_list, null);
            holder.vPubName = (TextView) convertView.findViewById(R.id.textViewSearchListBusinessName);
            holder.vPubDesc = (TextView) convertView.findViewById(R.id.textViewSearchListBusinessCount);
            holder.vPubImage = (ImageView) convertView.findViewById(R.id.ivSearchListImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Application app = mData.get(position);
        holder.vPubName.setText(app.getName());
        holder.vPubDesc.setText(app.getDescriptionSummary());
        holder.vPubImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Both branches set an image, so a recycled row never keeps the previous entry's icon. The
        // remote icon URL is built from the icon content id and loaded with its version and the
        // session token.
        if (app.getIconContent() != null) {
            long imageId = app.getIconContent().getId();
            int version = app.getIconContent().getVersion();
            imageLoader.displayImage((Activity) mContext, holder.vPubImage, InitializationApi.getInstance().getContentImageUrlFromToken(imageId), version, ConsumerAccountContext.getInstance().getSessionToken());
        } else {
            holder.vPubImage.setImageResource(R.drawable.ic_launcher);
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Removes the leading run of whitespace only when the query starts with a space;
                // for example, "  red" becomes "red".
                if (constraint != null && constraint.toString().startsWith(" ")) {
                    constraint = constraint.toString().replaceFirst("\\s+", "");
                }
                FilterResults results = new FilterResults();
                ArrayList<Application> filteredArrList = new ArrayList<Application>();
                // Only copies mData when the original set is null, so the first pass fixes which
                // list later passes search.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<Application>(mData); // saves the original data in mOriginalValues
                }
                /********
                 *
                 *  If constraint(CharSequence that is received) is null returns the mOriginalValues(Original) values
                 *  else does the Filtering and returns filteredArrList(Filtered)
                 *
                 ********/
                if (constraint == null || constraint.length() == 0) {
                    // An empty or null query returns the full original set.
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    constraint = constraint.toString().toLowerCase();
                    String[] splitedTags = new String[100];
                    if (constraint.toString() != null) {
                        // Splits the lowercased query into words on runs of whitespace; for
                        // example, "red car" gives ["red", "car"].
                        splitedTags = constraint.toString().split("\\s+");
                    }

                    for (int i = 0; i < splitedTags.length; i++) {
                        Log.e("Splited String", splitedTags[i]);
                    }

                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        String vPubName = mOriginalValues.get(i).getName();
                        String vPubSummary = mOriginalValues.get(i).getDescriptionSummary();
                        String tags = mOriginalValues.get(i).getKeywords();
                        Log.e("Tags", "" + tags);

                        List<String> tagList = new ArrayList<>();
                        if (tags != null) {
                            // Keywords are split on commas only, so each piece keeps any spaces
                            // around it.
                            tagList = Arrays.asList(tags.split(","));
                        }

                        // An entry matches if its name or summary contains the whole query, if any
                        // keyword contains the whole query or any single word, or if its name or
                        // summary contains any word. For example, with "red car", an entry named
                        // "Car Wash" matches through the word "car".
                        String trimmedConstraint = constraint.toString().trim();
                        if ((vPubName.toLowerCase().startsWith(constraint.toString()))
                                || vPubName.toLowerCase().contains(trimmedConstraint)
                                || vPubName.toLowerCase().contains(constraint.toString())) {
                            Application app = mOriginalValues.get(i);
                            // Each match check tests list membership first, so an entry that
                            // matches several rules appears only once, in the order of the
                            // original set.
                            if (!filteredArrList.contains(app)) {
                                filteredArrList.add(app);
                            }
                        }

                        if (vPubSummary != null && ((vPubSummary.toLowerCase().startsWith(constraint.toString()))
                                || vPubSummary.toLowerCase().contains(constraint.toString()))) {
                            Application app = mOriginalValues.get(i);
                            if (!filteredArrList.contains(app)) {
                                filteredArrList.add(app);
                            }
                        }

                        if ((tagList.size() > 0) && (splitedTags.length > 0)) {
                            for (int t = 0; t < splitedTags.length; t++) {
                                for (int k = 0; k < tagList.size(); k++) {
                                    if (tagList.get(k).toLowerCase().contains(splitedTags[t].toLowerCase())) {
                                        Application app = mOriginalValues.get(i);
                                        if (!filteredArrList.contains(app)) {
                                            filteredArrList.add(app);
                                        }
                                    }
                                }
                            }
                        }

                        if (tagList.size() > 0) {
                            for (int k = 0; k < tagList.size(); k++) {
                                if (tagList.get(k).toLowerCase().contains(constraint.toString().toLowerCase())) {
                                    Application app = mOriginalValues.get(i);
                                    if (!filteredArrList.contains(app)) {
                                        filteredArrList.add(app);
                                    }
                                }
                            }
                        }

                        for (int k = 0; k < splitedTags.length; k++) {
                            if ((vPubName != null) && vPubName.toLowerCase().contains(splitedTags[k].toLowerCase())) {
                                Application app = mOriginalValues.get(i);
                                if (!filteredArrList.contains(app)) {
                                    filteredArrList.add(app);
                                }
                            }
                            if ((vPubSummary != null) && vPubSummary.toLowerCase().contains(splitedTags[k].toLowerCase())) {
                                Application app = mOriginalValues.get(i);
                                if (!filteredArrList.contains(app)) {
                                    filteredArrList.add(app);
                                }
                            }
                        }
                    }
                    // set the Filtered result to return
                    results.count = filteredArrList.size();
                    results.values = filteredArrList;
                    Log.e("Count", " " + results.count);
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Android's Filter runs performFiltering off the main thread and this method on
                // it, so mData is swapped and the list refreshed on the UI thread.
                mData = (ArrayList<Application>) results.values;
                AppSearchAdapter.this.notifyDataSetChanged();
                // The listener receives true when nothing matched and false otherwise.
                if (mData.size() > 0) {
                    listener.onSearchUpdate(false);
                } else {
                    listener.onSearchUpdate(true);
                }
            }
        };
        return filter;
    }
}
