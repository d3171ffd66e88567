/*
 * BaseAdapter over a list of SearchPage hits that reuses the row views the list hands back and
 * sets both text fields on every call. The list is kept by reference, so after it changes the
 * owner has to call notifyDataSetChanged for the rows to follow.
 */
package com.ralravo.android.application.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.journal.domainmodel.SearchPage;

import java.util.List;

/**
 * One row per journal search hit: the page title and the text around the match.
 */
public class ArticleSearchListAdapter extends BaseAdapter {
	private Context mContext;
	private List<SearchPage> pages;

	public ArticleSearchListAdapter(Context context, List<SearchPage> pages) {
		this.mContext = context;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object getItem(int position) {
		return pages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they do not follow a hit when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView inflates custom_search_page; a recycled row is reused, and
		// setting both TextViews on every call leaves no old text behind.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.custom_search_page, parent, false);
		}
		SearchPage page = pages.get(position);
		((TextView) convertView.findViewById(R.id.tvSearchPageTitle)).setText(page.getTitle());
		((TextView) convertView.findViewById(R.id.tvSearchPageContent)).setText(page.getResultContent());
		return convertView;
	}
}
