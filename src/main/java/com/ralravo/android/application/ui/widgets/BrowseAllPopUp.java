/*
 * Shows a full-screen dialog listing the applications of the launched business. On creation it
 * shows a spinner and then either uses the list cached in BusinessContext or requests the list
 * from the server, with this dialog as the response handler. A successful ApplicationsResponse is
 * stored in that cache before the list is built from it, so later openings skip the request.
 * Tapping an entry opens a sign-in dialog when the application requires sign-in and the user is
 * not authenticated, and otherwise launches the application. Failed requests hide the spinner and
 * show a toast.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralravo.android.application.R;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.business.rest.api.BusinessRestApiClient;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.channel.rest.ApplicationsResponse;
import com.ralravo.android.application.ui.fragment.AppItemFragment;
import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

/**Description:
 * It shows the list of vpublishers available for specific business.
 * If the vpublisher can be accessed after authentication/registration then it shows a dialog for that and finally launch the vpub.
 * If the vpub can be accessed without authentication then it will launch normally.
 */
public class BrowseAllPopUp extends Dialog implements  ResponseHandler{
	private Context c;
	Activity activity;
	private ListView contents;
	private ImageView close;
	private BrowseAllVPubsListAdapter adapter;
	private Animation fade;
	private ProgressBar vPubLoading;

	public BrowseAllPopUp(@NonNull Context context) {
		super(context);
		this.c = context;
		// The context must be an Activity, or this cast throws. The activity is used for the
		// animation, the window manager, toasts and launching applications.
		activity = (Activity) context;
		fade = AnimationUtils.loadAnimation(activity, R.anim.fade);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.screen_browse_all);
		vPubLoading = (ProgressBar) findViewById(R.id.pbvPubsLoading);
		vPubLoading.setVisibility(View.VISIBLE);
		getData();

	}
	
	/** 
	 * Either getting data from offline or from backend based on the data availability
	 * offline data will be there if it is clicked once before
	 */
	private void getData() {
		// Any non-null cached list, even an empty one, counts as available, so no request is made.
		// initStuffs reads the cache again itself.
		ArrayList<Application> offlineData = (ArrayList<Application>) BusinessContext
				.getInstance().getBrowseAllvPubsList();
		if (offlineData != null) {
			initStuffs();
		} else {
			// The business id is stored as a string; Long.parseLong throws NumberFormatException
			// when it is null or not numeric.
			long orgId = Long.parseLong(BusinessContext.getInstance()
					.getLaunchedBusinessId());
			BusinessRestApiClient client = new BusinessRestApiClient();
			// The outcome arrives through onSuccess or onFailure below, and the spinner stays
			// visible until then.
			client.fetchBrowseAllVpubs(
					LocationSessionUtils.getConsumerLocationInfo(), null, this,
					orgId);
		}
	}

	private void initStuffs() {
		close = (ImageView)findViewById(R.id.ivCloseBrowseAllPopUp);
		ArrayList<Application> data = (ArrayList<Application>) BusinessContext
				.getInstance().getBrowseAllvPubsList();
		contents = (ListView) findViewById(R.id.listviewBrowseAllList);
		adapter = new BrowseAllVPubsListAdapter(activity, data);
		contents.setAdapter(adapter);
		// The spinner is swapped for the list, and the list fades in.
		vPubLoading.setVisibility(View.GONE);
		contents.setVisibility(View.VISIBLE);
		contents.startAnimation(fade);
		

		contents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Application clickedApp  = (Application) parent.getItemAtPosition(position);
				// A null sign-in flag counts as not required. With the flag true, an
				// unauthenticated user gets OpenVPubDialog, while an authenticated one goes
				// straight to launchApp.
				if(clickedApp.getSigninEnabled()!=null && clickedApp.getSigninEnabled() && !ConsumerAccountContext.getInstance().isAuthendicated()){
					OpenVPubDialog mDialog = new OpenVPubDialog(activity, clickedApp);
					mDialog.show();
				}
				else{
					AppItemFragment.launchApp(clickedApp, activity);
				}

			}
		});

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (this != null) {
			// Both dimensions are MATCH_PARENT, so setLayout stretches the dialog window over the
			// whole screen each time it starts.
			int height = LayoutParams.MATCH_PARENT;
			int width = LayoutParams.MATCH_PARENT;

			Display display = activity.getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			getWindow().setLayout(width, height);
		}
	}

	@Override
	public void onSuccess(RestApiResult result, JsonObject requestt) {
		if (result != null) {
			// A non-null result of any other type is ignored: the spinner stays and no toast
			// appears.
			if (result instanceof ApplicationsResponse) {
				BusinessContext.getInstance().setBrowseAllvPubsList(
						((ApplicationsResponse) result).getvPubs());
				initStuffs();
			}
		} else {
			// A null result is handled like a failure. The null check covers the case where the
			// spinner was never looked up.
			if (vPubLoading != null
					) {
				vPubLoading.setVisibility(View.GONE);
			}
			Toast.makeText(
							activity,
							"We are facing some unexpected issues! please re-try after sometimes",
							Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onFailure(Call call, Throwable t) {
		if (vPubLoading != null
				) {
			vPubLoading.setVisibility(View.GONE);
		}
		Toast.makeText(
						activity,
						"We are facing some unexpected issues! please re-try after sometimes",
						Toast.LENGTH_LONG).show();
	}

	@Override
	public void onError(ResponseBody responseBody, JSONObject requestt) {
	}

}
