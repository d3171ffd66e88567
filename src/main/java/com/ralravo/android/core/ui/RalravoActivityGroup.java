/*
 * Hosts a stack of embedded child activities through the LocalActivityManager, keeping their ids
 * in start order so that the last id is the child whose window is shown. startChildActivity pushes
 * a child and shows its window. finishFromChild pops the top child and restarts the one below, or
 * asks to exit when only one remains. The back key is handled on key up, where it pops a child,
 * steps back in a web child's history or ends the group. Resume, pause and destroy are passed on
 * to the current child's WebView, and onCreate must run first because it creates the id list.
 */
package com.ralravo.android.core.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;

import java.util.ArrayList;

public class RalravoActivityGroup extends ActivityGroup {

	/**
	 * Ids of started children, oldest first, with the last entry being the visible child.
	 * startChildActivity adds entries, and finishFromChild and onReOrder remove them.
	 */
	private ArrayList<String> activityIdList;
	protected boolean isFirstFetch = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list is created only once, and every other method uses it without a null check.
		if (activityIdList == null) {
			activityIdList = new ArrayList<String>();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only a RalravoActivity exposes a WebView id, and an id of 0 means the child has no
		// WebView to resume.
		if (getCurrentActivity() instanceof RalravoActivity) {
			RalravoActivity currentActivity = (RalravoActivity) getCurrentActivity();
			if (currentActivity.getWebViewId() != 0) {
				WebView webView = (WebView) currentActivity
						.findViewById(currentActivity.getWebViewId());
				if (webView != null)
					webView.onResume();

			}
		}
	}

	/**
	 * Destroys all child activities and clears the activity stack.
	 */
	public void onReOrder() {
		// After this the list is empty, so a later back key finishes the whole group.
		LocalActivityManager mgr = getLocalActivityManager();
		for (int i = 0; i < activityIdList.size(); i++) {
			mgr.destroyActivity(activityIdList.get(i), true);
		}
		activityIdList.clear();
	}

	@Override
	public void finishFromChild(Activity child) {

		LocalActivityManager mgr = getLocalActivityManager();
		// index is the top entry; with fewer than two entries there is nothing to return to, so
		// the exit dialog is shown instead. With 3 entries, index 2 is destroyed and removed, and
		// then the child at index 1 is restarted.
		int index = activityIdList.size() - 1;
		if (index < 1) {
			createDialog(this);
		} else {

			mgr.destroyActivity(activityIdList.get(index), true);
			activityIdList.remove(index);
			index--;

			String lastId = activityIdList.get(index);
			// The previous child is restarted from its own intent with IS_RECREATED set, and its
			// new window replaces the group's content. Any exception is only printed, and by then
			// the top entry is already removed.
			try {
				Activity lastActivity = mgr.getActivity(lastId);
				Intent lastIntent = lastActivity.getIntent();
				lastIntent.putExtra("IS_RECREATED", true);
				Window newWindow = mgr.startActivity(lastId, lastIntent);
				setContentView(newWindow.getDecorView());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return;
	}

	public ArrayList<String> getActivityIdList() {
		return activityIdList;
	}

	public void startChildActivity(String Id, Intent intent) {
		// CLEAR_TOP is added to the caller's intent before starting, and the id is recorded only
		// when a window comes back.
		Window window = getLocalActivityManager().startActivity(Id,
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		if (window != null) {
			activityIdList.add(Id);
			setContentView(window.getDecorView());
			// The parent's options menu is rebuilt so that it reflects the new child.
			if (getParent() != null) {
				getParent().invalidateOptionsMenu();
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed on key down so that all back handling happens once, in onKeyUp.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With no children the group finishes. With several children, a web child runs its own
			// onBackPressed and any other child is finished; finishing an embedded child calls
			// this group's finishFromChild. With one child, a web child steps back in its history
			// or the group ends, while any other child goes to finishFromChild, which shows the
			// exit dialog.
			int length = activityIdList.size();
			if (length == 0) {
				finish();
			} else if (length > 1) {

				Activity currentActivity = getLocalActivityManager()
						.getActivity(activityIdList.get(length - 1));
				if (currentActivity != null) {
					if (currentActivity instanceof RalravoWebActivity) {
						currentActivity.onBackPressed();
					} else {
						currentActivity.finish();

					}
				}

			} else {

				Activity currentActivity = getLocalActivityManager()
						.getActivity(activityIdList.get(length - 1));
				if (currentActivity != null) {
					if (currentActivity instanceof RalravoWebActivity) {
						RalravoWebActivity webActivity = (RalravoWebActivity) currentActivity;
						WebView webview = (WebView) webActivity
								.findViewById(webActivity.getWebViewId());
						if (webview.canGoBack()) {
							webview.goBack();
						} else {
							finish();
						}
					} else {
						finishFromChild(currentActivity);
					}
				}
			}
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// This acts only when more than one child exists; with one child or none, back here does
		// nothing.
		int length = activityIdList.size();
		if (length > 1) {

			Activity currentActivity = getLocalActivityManager().getActivity(
					activityIdList.get(length - 1));
			if (currentActivity != null) {
				currentActivity.finish();
			}
		}
	}

	protected void createDialog(Context context) {
		// The dialog is not cancelable, so only its buttons close it: Yes finishes the group and
		// No just dismisses it.
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(context);

		alertDlg.setMessage("Are you sure you want to exit from vPub?");
		alertDlg.setCancelable(false);

		alertDlg.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						finish();

					}
				});

		alertDlg.setNegativeButton("No",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		alertDlg.create().show();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Uses the same checks as onResume, and the current child's WebView is reloaded before it
		// is paused.
		if (getCurrentActivity() instanceof RalravoActivity) {
			RalravoActivity currentActivity = (RalravoActivity) getCurrentActivity();
			if (currentActivity.getWebViewId() != 0) {
				WebView webView = (WebView) currentActivity
						.findViewById(currentActivity.getWebViewId());
				if (webView != null) {
					webView.reload();
					webView.onPause();
				}

			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed after the group's own destroy, using the same RalravoActivity
		// and non-zero id checks.
		if (getCurrentActivity() instanceof RalravoActivity) {
			RalravoActivity currentActivity = (RalravoActivity) getCurrentActivity();
			if (currentActivity.getWebViewId() != 0) {
				WebView webView = (WebView) currentActivity
						.findViewById(currentActivity.getWebViewId());
				if (webView != null)
					webView.destroy();

			}
		}
	}
}
