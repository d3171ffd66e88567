/*
 * Backs a searchable list of Business rows, each showing a label and an icon loaded through
 * ImageLoader with the icon's version and the session token. mData is what the list displays and
 * filterData is the base the filter searches. ItemFilter builds a case-insensitive substring match
 * over filterData, and publishResults swaps the result in as mData. refresh reloads the displayed
 * list from a new business list and resets the search base to a copy of it.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.business.rest.domainmodel.Business;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.services.business.api.InitializationApi;

import java.util.ArrayList;
import java.util.List;

public class VPubSearchListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<Business> mData;
	private ArrayList<Business> filterData;
	private ItemFilter mFilter = new ItemFilter();
	private ImageLoader imageLoader;

	public VPubSearchListAdapter(Context mContext, ArrayList<Business> mData) {
		super();
		this.mContext = mContext;
		this.mData = mData;
		// Both fields start as the same list object until getView or refresh() makes a separate
		// copy.
		this.filterData = mData;
		// The context must be an Activity, since it is cast to Activity both here and in getView
		// for ImageLoader.
		imageLoader = new ImageLoader((Activity) mContext);
	}

	@Override
	public int getCount() {
		return (mData != null ? mData.size() : 0);
	}

	@Override
	public Object getItem(int i) {
		return mData.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// getItemViewType is not overridden, so BaseAdapter returns 0 for every row and type only
		// feeds the log line.
		int type = getItemViewType(i);
		System.out.println("getView " + i + " " + convertView + " type = "
				+ type);
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater mInflater = (LayoutInflater) mContext
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.custom_vpub_serach_list,
					null);

			holder.vPubName = (TextView) convertView
					.findViewById(R.id.textViewSearchListBusinessName);
			holder.vPubCount = (TextView) convertView
					.findViewById(R.id.textViewSearchListBusinessCount);
			holder.vPubImage = (ImageView) convertView
					.findViewById(R.id.ivSearchListImage);

			// The first row inflation separates filterData from the shared list, so the search
			// base stays the full, unfiltered list.
			if (filterData == mData) {
				filterData = new ArrayList<Business>();
				filterData.addAll(mData);
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Rows are read from mData, so after filtering, positions refer to the filtered list, not
		// the original one.
		Business mBusiness = mData.get(i);
		if (!CoreContext.getInstance().isAuthendicated() && mBusiness.getSigninEnabled()) {
			String sampleEmoji = "&#128274;" + mBusiness.getLabel();
			holder.vPubName.setText(Html.fromHtml(sampleEmoji));
		} else {
			holder.vPubName.setText(mBusiness.getLabel());
		}

			holder.vPubImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (mBusiness.getIconContent() != null) {
			long imageId = mBusiness.getIconContent().getId();
			int version = mBusiness.getIconContent().getVersion();

			imageLoader
					.displayImage(
							(Activity) mContext,
							holder.vPubImage,
							InitializationApi.getInstance().getBusinessContentImageURLFromToken(
									imageId), version,
							ConsumerAccountContext.getInstance()
									.getSessionToken());

		} else {
			holder.vPubImage.setImageResource(R.drawable.ic_launcher);
		}

		return convertView;
	}

	public void refresh(ArrayList<Business> businessList) {
		try {
			// Before any filtering, mData is the list the caller passed to the constructor, so
			// clear and addAll change that caller's list too.
			mData.clear();
			mData.addAll(businessList);
			filterData = new ArrayList<Business>(mData);

		} catch (Exception ex) {

		}
		// Any exception during the reload is swallowed, and the list is still told to redraw with
		// whatever mData then holds.
		notifyDataSetChanged();
	}

	public Filter getFilter() {
		return mFilter;
	}

	private class ItemFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			// Matches are case-insensitive: a constraint 'blue' keeps a business labelled 'Cafe
			// Blue', since its lowercased label contains 'blue'; an empty constraint keeps every
			// business.
			String filterString = constraint.toString().toLowerCase();

			FilterResults results = new FilterResults();

			// The search always runs over filterData, never mData, so narrowing and then widening
			// the query can bring back rows a previous filter removed.
			final List<Business> list = filterData;

			int count = list.size();
			final ArrayList<Business> nlist = new ArrayList<Business>(count);

			String filterableString;

			for (int i = 0; i < count; i++) {
				filterableString = list.get(i).getLabel();
				if (filterableString.toLowerCase().startsWith(filterString)
						|| filterableString.toLowerCase().contains(filterString)) {
					nlist.add(list.get(i));
				}
			}

			results.values = nlist;
			results.count = nlist.size();

			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Replaces mData with the filtered list. Later refresh() calls refill this new list
			// and replace filterData with a copy of it.
			mData = (ArrayList<Business>) results.values;
			notifyDataSetChanged();
		}

	}

	static class ViewHolder {
		private TextView vPubName;
		private TextView vPubCount;
		private ImageView vPubImage;
	}

}
