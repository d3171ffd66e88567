/*
 * Shows one pager page of up to three applications, each slot with an icon, the app name and a
 * fixed caption. newInstance stores the list and position as arguments, onCreate reads them back,
 * and onCreateView binds list indices 0 to 2 to the three slots. A tap opens a sign-in dialog when
 * the app requires sign-in and the consumer account is not authenticated. Otherwise it calls
 * launchApp, which resets shared search, location and contact state, records the launched app in
 * BusinessContext and hands off to Utils.handlePrevPubLunch. Per-slot flags block repeated taps
 * until a dialog is dismissed or the fragment resumes.
 */
package com.ralravo.android.application.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.config.Utils;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.asynctask.AppLauncherTask;
import com.ralravo.android.application.ui.widgets.ImageLoader;
import com.ralravo.android.application.ui.widgets.OpenVPubDialog;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.contacts.ContactsContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.location.LocationContext;
import com.ralravo.android.services.business.api.InitializationApi;

import java.util.ArrayList;

public class AppItemFragment extends Fragment {
	private ArrayList<Application> mApps = new ArrayList<Application>();
	/**
	 * Page index from the arguments; getInt yields 0 when it is absent.
	 */
	private int mPostion = 0;
	private LinearLayout item1;
	private LinearLayout item2;
	private LinearLayout item3;
	private ImageView icon1;
	private ImageView icon2;
	private ImageView icon3;
	private TextView title1;
	private TextView title2;
	private TextView title3;
	private TextView name1;
	private TextView name2;
	private TextView name3;
	private OpenVPubDialog mDialog;
	/**
	 * Per-slot guards against repeated taps. They are cleared when a sign-in dialog is
	 * dismissed and when this fragment resumes, so a slot accepts taps again after a direct
	 * launch once the user returns.
	 */
	private boolean onFirstItemClick = false;
	private boolean onSecondItemClick = false;
	private boolean onThirdItemClick = false;

	private static final String APP_ENTITY = "mAppEntity";

	private static final String POSITION = "mPosition";

	public AppItemFragment() {

	}

	/**
	 * Arguments survive fragment recreation, which is why onCreate reads the list from them; the
	 * Application elements must be serializable for the bundle to be saved.
	 */
	public static final AppItemFragment newInstance(ArrayList<Application> app,
			int position) {
		AppItemFragment f = new AppItemFragment();
		Bundle bdl = new Bundle(2);
		bdl.putSerializable(APP_ENTITY, app);
		bdl.putInt(POSITION, position);

		f.setArguments(bdl);

		return f;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApps = (ArrayList<Application>) getArguments().getSerializable(
				APP_ENTITY);
		mPostion = getArguments().getInt(POSITION);
	}

	@Override
	public void onResume() {
		super.onResume();
		onFirstItemClick = false;
		onSecondItemClick = false;
		onThirdItemClick = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initialize the view
		View view = inflater.inflate(R.layout.app_pager_fragment, null);
		if (view != null) {
			initFields(view);
		}

		return view;

	}

	
	private void initFields(View view) {
		ArrayList<ImageView> ivs = new ArrayList<ImageView>();
		ArrayList<TextView> titles = new ArrayList<TextView>();
		ArrayList<TextView> names = new ArrayList<TextView>();

		item1 = (LinearLayout) view.findViewById(R.id.layoutFirstApp);
		item2 = (LinearLayout) view.findViewById(R.id.layoutSecondApp);
		item3 = (LinearLayout) view.findViewById(R.id.layoutThirdApp);

		// The guard flag is set before branching. After a dialog, HandleDismissEvent clears it;
		// after a direct launch it stays set until onResume. With an empty list get(0) throws, the
		// empty catch absorbs it, and the flag stays true until resume.
		item1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (!onFirstItemClick) {
						onFirstItemClick = true;
						Application clickedApp = mApps.get(0);
						// The null check avoids unboxing a null Boolean, so null counts as no
						// sign-in. For example, true with no authenticated account opens the
						// dialog, while true with an authenticated account, false or null launches
						// directly.
						if (clickedApp.getSigninEnabled() != null 
								&& clickedApp.getSigninEnabled()
								&& !ConsumerAccountContext.getInstance()
										.isAuthendicated()) {
							// display login dialog
							OpenVPubDialog mDialog = new OpenVPubDialog(getActivity(),
									mApps.get(0));
							mDialog.show();
							// The dismiss listener clears only the first slot's flag, so that slot
							// accepts taps again after the dialog closes.
							mDialog.setOnDismissListener(new HandleDismissEvent());

						} else {
							launchApp(clickedApp, getActivity());
						}
					}
				} catch (Exception e) {
				}
			}
		});
		
		// Same flow as the first slot for index 1, with an inline listener that clears the second
		// flag on dismissal.
		item2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if(!onSecondItemClick) {
						onSecondItemClick = true;
						Application clickedApp = mApps.get(1);
						if(clickedApp.getSigninEnabled() != null
								&& clickedApp.getSigninEnabled()
								&& !ConsumerAccountContext.getInstance().isAuthendicated()){
							//Display Sign in dialog
							OpenVPubDialog mDialog = new OpenVPubDialog(getActivity(), clickedApp);
							mDialog.show();
							mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									onSecondItemClick = false;
								}
							});
						}else {
							launchApp(clickedApp, getActivity());
						}
					}
				}catch(Exception e) {}
			}
		});

		// Same flow for index 2; on a page with fewer than three apps, get(2) throws and the tap
		// is silently ignored.
		item3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if(!onThirdItemClick) {
						onThirdItemClick = true;
						Application clickedApp = mApps.get(2);
						if(clickedApp.getSigninEnabled() != null
								&& clickedApp.getSigninEnabled()
								&& !ConsumerAccountContext.getInstance().isAuthendicated()){
							//Sign in dialog
							OpenVPubDialog mDialog = new OpenVPubDialog(getActivity(), clickedApp);
							mDialog.show();
							mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									onThirdItemClick = false;
								}
							});
						}else {
							launchApp(clickedApp, getActivity());
						}
					}
				}catch(Exception e) {}
			}
		});

		icon1 = (ImageView) view.findViewById(R.id.icPagerAppImage1);
		ivs.add(icon1);
		icon2 = (ImageView) view.findViewById(R.id.icPagerAppImage2);
		ivs.add(icon2);
		icon3 = (ImageView) view.findViewById(R.id.icPagerAppImage3);
		ivs.add(icon3);

		title1 = (TextView) view.findViewById(R.id.tvPagerTitle1);
		titles.add(title1);
		title2 = (TextView) view.findViewById(R.id.tvPagerTitle2);
		titles.add(title2);
		title3 = (TextView) view.findViewById(R.id.tvPagerTitle3);
		titles.add(title3);

		name1 = (TextView) view.findViewById(R.id.tvPagerName1);
		names.add(name1);
		name2 = (TextView) view.findViewById(R.id.tvPagerName2);
		names.add(name2);
		name3 = (TextView) view.findViewById(R.id.tvPagerName3);
		names.add(name3);

		// Binds only as many slots as there are apps; unused slots keep their layout defaults. A
		// list longer than three would fail at ivs.get(3), so each page must carry at most three
		// apps.
		for (int i = 0; i < mApps.size(); i++) {
			Application app = mApps.get(i);
			if (app.getIconContent() != null) {
				long imageId = app.getIconContent().getId();
				int version = app.getIconContent().getVersion();
				ImageLoader imgLoader = new ImageLoader(getActivity());
				// The icon URL is built from the icon content id; the loader also receives the
				// content version and the consumer session token.
				imgLoader.displayImage(getActivity(), ivs.get(i), InitializationApi
						.getInstance().getContentImageUrlFromToken(imageId),
						version, ConsumerAccountContext.getInstance()
								.getSessionToken());
			} else {
				// Falls back to the launcher icon when the app has no icon content.
				ivs.get(i).setImageResource(R.drawable.ic_launcher);
			}

			// Every slot gets the same caption, and only the title line varies with the app.
			String homeText = "vPub\u2122 Smart Manual";
			titles.get(i).setText(app.getName());
			names.get(i).setText(homeText);
		}
	}
	
	/**
	 * Does nothing while AppLauncherTask.isRunning is set, so a tap during a launch in progress is
	 * dropped. All shared state is reset and recorded before the hand-off, which reads it.
	 */
	public static void launchApp(Application app, Activity act) {
		// Set the location search text as empty
		if (!AppLauncherTask.isRunning) {
			SessionContext.getInstance().setAppCode(app.getSecret());
			LocationContext.getInstance().setSearchText("");
			ApplicationContext.getInstance().setFeatureSearchText("");
			ApplicationContext.getInstance().getFeatureSearchList().clear();
			ContactsContext.getInstance().reset();
			CoreSettings.APP_NAME = app.getName();
			LocationContext.getInstance().reset();
			// The organization is locked exactly when the app requires sign-in.
			BusinessContext.getInstance().setLockedOrganization(
					app.getSigninEnabled());
			BusinessContext.getInstance().procedureEnabled = app
					.getProcedureEnabled();
			BusinessContext.getInstance().setLaunchedBusinessId(
					String.valueOf(app.getBusinessId()));
			BusinessContext.getInstance().setLaunchedAppId(
					String.valueOf(app.getId()));
			BusinessContext.getInstance().setLaunchedAppName(
					String.valueOf(app.getName()));

			// The subscription is passed as null when no consumer is signed in.
			Utils.handlePrevPubLunch(act, app, (ConsumerAccountContext
					.getInstance().getConsumer() != null ? ConsumerAccountContext
					.getInstance().getConsumer().getSubscription() : null),
					false);
		}
	}

	/**
	 * Named dismiss listener for the first slot; it clears only onFirstItemClick.
	 */
	private class HandleDismissEvent implements DialogInterface.OnDismissListener {
		@Override
		public void onDismiss(DialogInterface dialog) {
			onFirstItemClick = false;
		}
	}
}
