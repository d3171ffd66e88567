/*
 * Adapts a list of payment options to the platform's two-line rows, name above description,
 * reusing recycled rows.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralravo.android.consumeraccount.domainmodel.Datum;

import java.util.List;

/**
 * Rows of the payment methods offered: name and description of each.
 */
public class PaymentListAdapter extends BaseAdapter {

	private Activity activity;
	private List<Datum> data;

	public PaymentListAdapter(Activity activity, List<Datum> data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows rather than failing.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids stay stable only while the list is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; both texts are overwritten below.
		View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
		((TextView) view.findViewById(android.R.id.text1)).setText(data.get(position).getName());
		((TextView) view.findViewById(android.R.id.text2)).setText(data.get(position).getDescription());
		return view;
	}
}
