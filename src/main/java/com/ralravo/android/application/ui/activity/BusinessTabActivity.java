/*
 * Tab taps, the grid/list toggle and the starting choice all go through show, which empties the
 * back stack, hides the toggle and replaces the container. Only a channel tap pushes
 * BusinessDetailsFragment onto the back stack, so back returns to the channels. The fragments
 * report through the channel interfaces: isChannels and noChannels show or hide the toggle, and
 * onGridLoad and onListLoad record which view is shown and label the toggle for the other view.
 * The title is the selectedBusiness extra, or the launched business name when that extra is
 * missing.
 */
package com.ralravo.android.application.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.config.Utilities;
import com.ralravo.android.application.config.Utils;
import com.ralravo.android.application.ui.fragment.AppSearchFragment;
import com.ralravo.android.application.ui.fragment.BusinessDetailsFragment;
import com.ralravo.android.application.ui.fragment.ChannelFragment;
import com.ralravo.android.application.ui.fragment.ChannelListFragment;
import com.ralravo.android.application.ui.interfaces.ChannelClickListener;
import com.ralravo.android.application.ui.interfaces.ChannelInterchangeListener;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;

/**
 * A business: tab "Channels" (a carousel, or a list) and tab "All apps" (browse and search all
 * of its apps, passkey unlock). A channel tapped shows its apps. Extras: "Selection" (tab index),
 * "fromvPub" (opened on leaving an app), "selectedBusiness" (its name).
 */
public class BusinessTabActivity extends BaseNavigationActivity implements ChannelInterchangeListener,
		ChannelClickListener {

	private TextView title;
	private Button viewToggle;
	/**
	 * True after onGridLoad and false after onListLoad; it decides what the toggle shows next and
	 * what isGridActive reports.
	 */
	private boolean gridShown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivity(this);
		setContentView(R.layout.screen_business_tab);
		title = (TextView) findViewById(R.id.businessTabTitle);
		viewToggle = (Button) findViewById(R.id.channelViewToggle);
		String name = getIntent().getStringExtra("selectedBusiness");
		setBusiessName(name != null ? name : BusinessContext.getInstance().getLaunchedBusinessName());
		findViewById(R.id.tabChannels).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(new ChannelFragment());
			}
		});
		findViewById(R.id.tabAllApps).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(new AppSearchFragment());
			}
		});
		viewToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the grid is shown the list comes next, otherwise the grid.
				show(gridShown ? new ChannelListFragment() : new ChannelFragment());
			}
		});
		// "1" opens All apps; any other value, or none, opens Channels.
		show("1".equals(getIntent().getStringExtra("Selection")) ? new AppSearchFragment() : new ChannelFragment());
	}

	private void show(Fragment fragment) {
		// Every back-stack entry is popped, so a detail screen cannot be returned to after
		// switching.
		getSupportFragmentManager().popBackStackImmediate(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
		// Stays hidden until isChannels is called again.
		viewToggle.setVisibility(View.GONE);
		getSupportFragmentManager().beginTransaction().replace(R.id.businessTabContainer, fragment)
				.commitAllowingStateLoss();
	}

	public boolean isFromvPub() {
		return getIntent().getBooleanExtra("fromvPub", false);
	}

	public void setBusiessName(String name) {
		title.setText(name);
	}

	@Override
	public void onChannelClick() {
		getSupportFragmentManager().beginTransaction().replace(R.id.businessTabContainer, new BusinessDetailsFragment())
				.addToBackStack(null).commitAllowingStateLoss();
	}

	@Override
	public void onListLoad() {
		gridShown = false;
		viewToggle.setText(R.string.start_grid);
	}

	@Override
	public void onGridLoad() {
		gridShown = true;
		viewToggle.setText(R.string.start_list);
	}

	@Override
	public void isChannels() {
		viewToggle.setVisibility(View.VISIBLE);
	}

	@Override
	public void noChannels() {
		viewToggle.setVisibility(View.GONE);
	}

	@Override
	protected boolean canFinish() {
		// Finishing is allowed only when no detail screen is on the back stack.
		return getSupportFragmentManager().getBackStackEntryCount() == 0;
	}

	@Override
	boolean isGridActive() {
		return gridShown;
	}

	/** An app that waited for sign-in (request 123 from Utils.handlePrevPubLunch) opens once signed in. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SIGNIN_REQUEST_CODE && resultCode == RESULT_OK && ConsumerAccountContext.getInstance().isAuthendicated()) {
			Utils.handlePrevPubLunch(this, Utilities.getInstance().getmCurrentvPub(),
					ConsumerAccountContext.getInstance().getConsumer().getSubscription(), false);
		}
	}

	/**
	 * The Parcelable methods write nothing, so no state travels in a parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
