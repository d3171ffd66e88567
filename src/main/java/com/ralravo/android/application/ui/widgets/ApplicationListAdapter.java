/*
 * BaseAdapter over a list of Application objects that inflates a new app_list_item on every
 * getView call and fills it with data from ConsumerAccountContext and InitializationApi. Icons are
 * loaded through one ImageLoader created with the adapter. The star shows whether the app's id is
 * among the consumer's favourite ids, and a row whose name is null shows only an empty layout.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.ui.fragment.AppItemFragment;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.services.business.api.InitializationApi;

import java.util.List;

/**
 * Rows of a business's vPubs (app_list_item): icon, name and favourite star. The empty row the host
 * appends stays blank. A tap opens the vPub, or its info popup first when it needs sign-in.
 */
public class ApplicationListAdapter extends BaseAdapter {

	private final Activity activity;
	private final List<Application> apps;
	private final ImageLoader imageLoader;

	public ApplicationListAdapter(Activity act, Fragment frag, List<Application> apps) {
		this.activity = act;
		this.apps = apps;
		this.imageLoader = new ImageLoader(act);
	}

	@Override
	public int getCount() {
		// A null list gives 0 rows, so the list never asks getItem or getView for a row of it.
		return apps == null ? 0 : apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Application app = apps.get(position);
		View view = LayoutInflater.from(activity).inflate(R.layout.app_list_item, null);
		ImageView favButton = (ImageView) view.findViewById(R.id.favButton);
		// A null name marks the blank row: it returns before the label, icon and click listener
		// are set, so a tap on it does nothing.
		if (app.getName() == null) {
			favButton.setVisibility(View.GONE);
			return view;
		}
		((TextView) view.findViewById(R.id.label)).setText(app.getName());
		ImageView icon = (ImageView) view.findViewById(R.id.businessicon);
		// With icon content, the image URL is built from the content id and loaded with the
		// content's version and the current session token; without it, the launcher icon is shown.
		if (app.getIconContent() != null) {
			imageLoader.displayImage(activity, icon,
					InitializationApi.getInstance().getMediaImageUrlFromToken(app.getIconContent().getId()),
					app.getIconContent().getVersion(), ConsumerAccountContext.getInstance().getSessionToken());
		} else {
			icon.setImageResource(R.drawable.ic_launcher);
		}
		// The id is compared in its String.valueOf form, so id 42 matches the entry "42".
		favButton.setImageResource(ConsumerAccountContext.getInstance().getFavAppIds().contains(String.valueOf(app.getId()))
				? R.drawable.ic_menu_favorite_star_on : R.drawable.ic_menu_favorite_star_off);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null sign-in flag counts as false; only a true flag while the consumer is not
				// authenticated shows OpenVPubDialog instead of launching the app.
				if (app.getSigninEnabled() != null && app.getSigninEnabled()
						&& !ConsumerAccountContext.getInstance().isAuthendicated()) {
					new OpenVPubDialog(activity, app).show();
				} else {
					AppItemFragment.launchApp(app, activity);
				}
			}
		});
		return view;
	}
}
