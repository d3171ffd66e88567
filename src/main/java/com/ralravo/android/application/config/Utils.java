/*
 * Helpers for the vPub screens: building the common request header from the location and launch
 * context, choosing how to open a vPub, and formatting author names. The launch task is kept in a
 * static field, and AppLauncherTask.isRunning keeps a second launch from starting while one runs.
 */
package com.ralravo.android.application.config;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.ui.activity.BusinessTabActivity;
import com.ralravo.android.application.ui.activity.Login_New_Activity;
import com.ralravo.android.application.ui.asynctask.AppLauncherTask;
import com.ralravo.android.application.ui.asynctask.JournalLauncherTask;
import com.ralravo.android.application.ui.fragment.PrePaymentFragment;
import com.ralravo.android.application.ui.interfaces.PaymentHandler;
import com.ralravo.android.application.ui.parsers.parents.GeoDate;
import com.ralravo.android.application.ui.parsers.parents.Header;
import com.ralravo.android.application.ui.parsers.parents.Point;
import com.ralravo.android.application.ui.widgets.UnlockvPubDialog;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.consumeraccount.domainmodel.Author;
import com.ralravo.android.consumeraccount.domainmodel.Prices;
import com.ralravo.android.consumeraccount.domainmodel.Subscription;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.util.DateFormatUtils;
import com.ralravo.android.services.business.api.InitializationApi;
import com.ralravo.android.services.domainmodel.ConsumerLocationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers shared by the vPub screens and the Retrofit requests.
 */
public class Utils {

	/**
	 * Holds the latest launch task, and each new launch replaces it.
	 */
	public static AppLauncherTask mAppLauncherTask;

	/**
	 * The common request header: location and time, API version, business (the given one, else the
	 * launched one) and launched application. The point is left out while the location is unknown.
	 */
	public static Header createHeader(ConsumerLocationInfo info, long bid) {
		GeoDate geoDate = new GeoDate();
		// A zero in either coordinate counts as unknown, so latitude 0 with longitude 10 still
		// leaves out the point.
		if (info.getLongitude() != 0 && info.getLatitude() != 0) {
			Point point = new Point();
			point.setLatitude(info.getLatitude());
			point.setLongitude(info.getLongitude());
			geoDate.setPoint(point);
		}
		geoDate.setDate(new DateFormatUtils().getCurrentTimestamp());
		Header header = new Header();
		header.setGeoDate(geoDate);
		header.setVersion(InitializationApi.getInstance().getVersion());
		// A bid of 0 means no business was given: bid 42 sends "42", while bid 0 sends the
		// launched business id.
		header.setBusinessId(bid != 0 ? String.valueOf(bid) : CoreContext.getInstance().getLaunchedBusinessId());
		header.setApplicationId(CoreContext.getInstance().getLaunchedApplicationId());
		return header;
	}

	/**
	 * Opens a vPub: one that needs sign-in first sends a signed-out user to sign in (request 123,
	 * whose result comes back here with the app kept in Utilities); a locked one asks for its passkey
	 * (UnlockvPubDialog, which opens the app the passkey matches); a journal (VJOURNAL) opens through
	 * JournalLauncherTask; an unpaid priced app shows its
	 * prices and payment options (the host pays, then calls back with fromPayment); otherwise its
	 * definition is fetched and its main page opened.
	 */
	public static void handlePrevPubLunch(Activity activity, Application app, List subscriptions, boolean fromPayment) {
		// Set before any branch, so every path, including those that come back later through
		// another screen, sees this app as current.
		Utilities.getInstance().setmCurrentvPub(app);
		// Only Boolean.TRUE enables sign-in, so a null flag counts as off.
		if (Boolean.TRUE.equals(app.getSigninEnabled()) && !ConsumerAccountContext.getInstance().isAuthendicated()) {
			activity.startActivityForResult(new Intent(activity, Login_New_Activity.class), BusinessTabActivity.SIGNIN_REQUEST_CODE);
		} else if ("true".equalsIgnoreCase(app.getLock()) && app.getPasskey() == null) {
			new UnlockvPubDialog(activity).show();
		} else if ("VJOURNAL".equals(app.getAppType())) {
			// The journal check comes after the sign-in and lock checks, so a locked journal asks
			// for its passkey first.
			new JournalLauncherTask(activity, app).execute();
		} else if (!fromPayment && activity instanceof PaymentHandler && isUnpaid(app, subscriptions)) {
			((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new PrePaymentFragment()).addToBackStack(null).commit();
		} else if (!AppLauncherTask.isRunning) {
			mAppLauncherTask = new AppLauncherTask(activity, app);
			mAppLauncherTask.execute();
		}
	}

	/** An app with a price above zero is locked until the consumer holds a subscription to it. */
	private static boolean isUnpaid(Application app, List subscriptions) {
		// Any price above zero sets priced, so prices 0 and 5 give true.
		boolean priced = false;
		if (app.getPrices() != null) {
			for (Prices price : app.getPrices()) priced |= price.getValue() > 0;
		}
		if (priced && subscriptions != null) {
			// Each subscription ands its != test into priced, so one subscription that fails the
			// test leaves the result false for good.
			for (Object s : subscriptions) priced &= ((Subscription) s).getApplicationId() != app.getId();
		}
		return priced;
	}

	/**
	 * Joins first and last name with a space, where a null part prints as "null"; an app with no
	 * authors gives an empty list.
	 */
	public static ArrayList<String> getAuthors(Application app) {
		ArrayList<String> names = new ArrayList<String>();
		if (app.getAuthors() != null) {
			for (Author author : app.getAuthors()) {
				names.add(author.getFirstName() + " " + author.getLastName());
			}
		}
		return names;
	}
}
