/*
 * Shows each topic's title in the platform's one-line row, reusing recycled rows.
 */
package com.ralravo.android.application.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybetix.android.database.model.Topic;

import java.util.List;

/**
 * One row per journal topic, showing its title.
 */
public class TopicsAdapter extends BaseAdapter {
	private Context mContext;
	private List<Topic> topics;

	public TopicsAdapter(Context context, List<Topic> topics) {
		this.mContext = context;
		this.topics = topics;
	}

	@Override
	public int getCount() {
		// Requires a non-null list; unlike PaymentListAdapter there is no empty fallback.
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of simple_list_item_1 is the TextView itself, which is why the row is cast
			// straight to TextView.
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(topics.get(position).getTitle());
		return convertView;
	}
}
