package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.fs.notification.domainmodel.Notification;

import java.util.List;

/**
 * The Class NotificationListAdapter.
 * 
 */
public class NotificationListAdapter extends BaseAdapter {
	
	/** The inflater. */
	private LayoutInflater inflater = null;
	
	/** The controller. */
	private IController controller;

	/** The notifications. */
	private List<Notification> notifications;

	/**
	 * Instantiates a new notification list adapter.
	 * 
	 * @param notifications
	 *            the notifications
	 * @param controller
	 *            the controller
	 */
	public NotificationListAdapter(List<Notification> notifications, IController controller) {
		this.controller = controller;
		this.notifications = notifications;
		inflater = (LayoutInflater) controller.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Gets the data.
	 * 
	 * @return the data
	 */
	private List<Notification> getData() {
		return notifications;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#isEmpty()
	 */
	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// A null list counts as empty. getItem still needs a non-null list.
		return getData() == null ? 0 : getData().size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int index) {
		return getData().get(index);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The id is the row position, not anything taken from the notification.
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		RelativeLayout vi = null;
		Notification notifcation = (Notification) getItem(position);
		Activity context = (Activity) parent.getContext();
		if (convertView != null) {

			// A recycled row is reused; its text and visibility are set again below.
			vi = (RelativeLayout) convertView;
		} else {
			vi = (RelativeLayout) inflater.inflate(R.layout.snippet_notification_listrow, null);
		}
		String title = notifcation.getTitle();
		String desc = notifcation.getDesc();
		
		// A null title hides its view with GONE, so the row takes no space for it. The description
		// below follows the same rule.
		if (title != null) {
			((TextView) vi.findViewById(R.id.titleText)).setText(title);
			((TextView) vi.findViewById(R.id.titleText)).setVisibility(View.VISIBLE);
		} else {
			((TextView) vi.findViewById(R.id.titleText)).setVisibility(View.GONE);
		}
		if (desc != null) {
			((TextView) vi.findViewById(R.id.descText)).
			setText(desc);
			((TextView) vi.findViewById(R.id.descText)).setVisibility(View.VISIBLE);
		} else {
			((TextView) vi.findViewById(R.id.descText)).
			setVisibility(View.GONE);
		}			

		return vi;
	}

}
