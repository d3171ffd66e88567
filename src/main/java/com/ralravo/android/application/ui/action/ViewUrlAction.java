/*
 * Opens a web page either from a fixed URL given at construction or from one of six page keys
 * resolved against the server base address from InitializationApi. run stores the controller,
 * which getUrl needs for string resources, then picks the launch path: a child activity in a group
 * gets a VIEW intent with the URL as data, started through the parent group, while any other
 * activity starts RalravoWebActivityBase. On both paths onPreStartActivity adds the URL as an
 * extra, and a subclass can override it to change the intent before it starts.
 */
package com.ralravo.android.application.ui.action;

import android.content.Intent;
import android.net.Uri;

import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.activity.RalravoWebActivityBase;
import com.ralravo.android.core.ui.RalravoActivityGroup;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.api.InitializationApi;

import java.net.MalformedURLException;
import java.net.URL;

public class ViewUrlAction implements IAction {

	/**
	 * -1 means no key was given; the String constructor leaves it, which makes getUrl return that
	 * string unchanged.
	 */
	private byte target = -1;
	public static final byte HELP_URL = 1;
	public static final byte FAQ_URL = 2;
	public static final byte TERMS_URL = 3;
	public static final byte PRIVACY_URL = 4;
	public static final byte CONTACT_URL = 5;
	public static final byte FEEDBACK_URL = 6;
	private String url;
	/**
	 * Set by run and read by getUrl for resource strings, so getUrl must not be reached before run
	 * has stored it.
	 */
	private IController controller;

	public ViewUrlAction(byte target) {
		this.target = target;
	}

	public ViewUrlAction(String url) {
		this.url = url;
	}

	public void run(Object sender, IController controller) {

		this.controller = controller;

		if (controller.getActivity().isChild()) {

			// The cast requires the parent of any child activity reaching this branch to be a
			// RalravoActivityGroup.
			RalravoActivityGroup parent = (RalravoActivityGroup) controller
					.getActivity().getParent();

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getUrl(target)));

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// The explicit class name sends this intent to one named component instead of letting
			// the system choose a handler for the URL.
			intent.setClassName("com.google.android.apps.maps",
					"com.google.android.maps.MapsActivity");

			onPreStartActivity(intent);

			parent.startActivity(intent);

		} else {

			Intent intent = new Intent(controller.getActivity(),
					RalravoWebActivityBase.class);

			onPreStartActivity(intent);

			controller.getActivity().startActivity(intent);
		}

	}

	private String getUrl(byte target) {

		// If url was directly provided it will use that url instead of the one
		// created internally.

		if (target < 0 && url != null) {
			return url;
		}

		// If not, it will create the url

		StringBuffer urlBuffer = new StringBuffer();

		try {

			// The empty file argument leaves only protocol, host and port in the string, and a
			// port of -1 is left out entirely.
			URL baseUrl = new URL(InitializationApi.getInstance()
					.getServerUrlProtocol(), InitializationApi.getInstance()
					.getServerUrlDomain(), InitializationApi.getInstance()
					.getServerUrlPort(), "");

			urlBuffer.append(baseUrl.toString());

		} catch (MalformedURLException e) {
			// On a malformed base the buffer stays empty, so the length test below fails and an
			// empty string is returned.
			e.printStackTrace();
		}

		// Page paths are appended only when the base is longer than six characters; an empty
		// buffer skips the switch.
		if (urlBuffer != null && urlBuffer.length() > 6) {

			switch (target) {
			case HELP_URL:

				urlBuffer.append(controller.getActivity().getString(
						R.string.ralravoHelpUrl));
				break;

			case FAQ_URL:

				urlBuffer.append(controller.getActivity().getString(
						R.string.ralravoFaqUrl));
				break;

			case TERMS_URL:

				urlBuffer.append(controller.getActivity().getString(
						R.string.ralravoTermsAndConditionUrl));

				break;

			case PRIVACY_URL:

				urlBuffer.append(controller.getActivity().getString(
						R.string.ralravoPrivacyPolicyUrl));
				break;

			case CONTACT_URL:

				urlBuffer.append(controller.getActivity().getString(
						R.string.ralravoContactUsUrl));
				break;

			case FEEDBACK_URL:

				urlBuffer.append(controller.getActivity().getString(
						R.string.ralravoFeedbackUrl));
				break;
			}
		}

		return urlBuffer.toString();
	}

	protected void onPreStartActivity(Intent intent) {
		// getUrl is evaluated again here, so on the child path the URL is built twice and ends up
		// both in the intent data and in this extra.
		intent.putExtra(RalravoWebActivityBase.URL, getUrl(target));
	}

}
