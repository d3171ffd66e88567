/*
 * Uploads locally stored form submissions when a connectivity broadcast shows Wi-Fi or mobile data
 * connected. onReceive loads every Submission row, waits four seconds and checks again, then
 * rebuilds each row into a DocumentSubmission with page and widget-input entries parsed from its
 * comma-separated columns. Each result goes to its own SubmissionAsyncTask, which posts it through
 * DocumentRestApiClient on a background thread. On success the task writes the server id back into
 * the row, deleting the row if it is completed and updating it otherwise. The context and prefs
 * fields are set on every broadcast, and the tasks read context later.
 */
package com.ralravo.android.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.ralravo.android.application.ui.widgets.GlobalSharedPrefs;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestParserException;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Submission;
import com.sybetix.android.database.model.WidgetInput;
import com.sybetix.android.document.rest.DocumentSubmissionResult;
import com.sybetix.android.document.rest.api.DocumentRestApiClient;
import com.sybetix.android.document.submission.DocumentSubmission;
import com.sybetix.android.document.submission.PageSubmission;
import com.sybetix.android.document.submission.WidgetInputSubmission;

import java.util.ArrayList;
import java.util.List;

public class NetworkChangeReceiver extends BroadcastReceiver {

	/**
	 * Kept so SubmissionAsyncTask can query connectivity after onReceive returns; each new
	 * broadcast overwrites it.
	 */
	private Context context;
	/**
	 * Holds the attachment object keys that are sent in place of typed values for ATTACHMENT
	 * widgets.
	 */
	private GlobalSharedPrefs prefs;

	@Override
	public void onReceive(final Context context, final Intent intent) {
		this.context = context;
		prefs = new GlobalSharedPrefs(context);

		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		connMgr.getActiveNetworkInfo();
		NetworkInfo wifi = connMgr
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connMgr
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		// A network type counts only when it is both available and connected; a null NetworkInfo
		// means the device lacks that type.
		if ((wifi != null && wifi.isAvailable() && wifi.isConnected())
				|| (mobile != null && mobile.isAvailable() && mobile.isConnected())) {
			List<Submission> submissions = DatabaseContext.getInstance()
					.getDaoSession().getSubmissionDao().loadAll();
			// With an empty table the receiver neither waits nor uploads.
			if (submissions.size() > 0) {
				try {
					// Uploads go ahead only if a network is still connected after this four-second
					// pause; an interrupted wait is printed and the recheck still runs.
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// A NetworkInfo is a snapshot, so the recheck reads fresh ones.
				wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if ((wifi != null && wifi.isAvailable() && wifi.isConnected())
						|| (mobile != null && mobile.isAvailable() && mobile.isConnected())) {
					for (Submission submission : submissions) {
						long docId = submission.getDocId();
						// -1 means the row has no server id yet; only a positive id is copied, so
						// a null or zero id makes the upload a new submission.
						long submissionId = -1;

						if (submission.getSubmissionId() != null) {
							submissionId = submission.getSubmissionId();
						}

						DocumentSubmission docSub = new DocumentSubmission();
						docSub.setDocumentId(docId);
						if (submissionId > 0) {

							docSub.setSubmissionId(submissionId);
						}

						// A row with no completed page ids is never uploaded; when they are
						// present, the other four columns are split without null checks, so they
						// must be set as well.
						if (submission.getCompletedPageIds() != null) {
							String[] ids = submission.getCompletedPageIds()
									.split(",");
							String[] dates = submission.getCompletedDates()
									.split(",");
							String[] actionIds = submission
									.getCompletedPageActionIds().split(",");
							String[] feedBackIds = submission
									.getPageFeedbackIds().split(",");
							String[] feedBackValues = submission
									.getPageFeedbackValues().split(",");
							// Only ids and dates are checked for matching length, yet action ids
							// and feedback ids and values are read at the same index i, so they
							// need at least as many entries; e.g. ids "10,11" with dates "d1,d2"
							// give two pages, while a mismatch skips the row silently.
							if (ids.length > 0 && ids.length == dates.length) {
								List<PageSubmission> pageSubmissions = new ArrayList<PageSubmission>();
								for (int i = 0; i < ids.length; i++) {
									PageSubmission pageSub = new PageSubmission();
									// A non-numeric entry makes parseLong throw
									// NumberFormatException, which leaves onReceive and stops
									// processing of the remaining rows.
									pageSub.setId(Long.parseLong(ids[i]));
									pageSub.setSubmittedOn(dates[i]);
									pageSub.setPageActionId(Long
											.parseLong(actionIds[i]));

									List<WidgetInputSubmission> widgetInputSubmissions = new ArrayList<WidgetInputSubmission>();
									// "NONE" marks a page with no widget input. Otherwise widget
									// ids and values are underscore-separated and paired by
									// position. For example, feedback ids "5_6,NONE" with values
									// "a_b,NONE" give the first page widget 5="a" and widget
									// 6="b", and the second page nothing. A value's own "%", ","
									// and "_" were stored as "%25", "%2C" and "%5F".
									if (!feedBackIds[i].equals("NONE")) {
										String[] pageFeedIds = feedBackIds[i]
												.split("_");
										String[] pageFeedValues = feedBackValues[i]
												.split("_");

										// Values are read at index j, so each page's value list
										// needs at least as many underscore-separated parts as its
										// id list.
										for (int j = 0; j < pageFeedIds.length; j++) {
											long widgetId = Long
													.parseLong(pageFeedIds[j]);
											WidgetInput input = DatabaseContext
													.getInstance()
													.getDaoSession()
													.getWidgetInputDao()
													.load(widgetId);

											// Widget ids with no matching local WidgetInput row
											// are dropped from the page.
											if (input != null) {
												// Attachments send the key stored in prefs rather
												// than the feedback value; for page 10 and widget 5
												// the lookup key is
												// "FEEDBACK&&10&&5&&attachmentObjectKey".
												if (input.getType().equals(
														"ATTACHMENT")) {
													String attachmentObjectKey = prefs
															.getData("FEEDBACK&&"
																	+ ids[i]
																	+ "&&"
																	+ input.getId()
																	+ "&&attachmentObjectKey");
													widgetInputSubmissions
															.add(new WidgetInputSubmission(
																	widgetId,
																	attachmentObjectKey));
												} else {
													// "%25" is decoded last. For example, a literal
													// "%5F" is stored as "%255F", which has no "%5F" or
													// "%2C" substring, so only the final step applies
													// and it becomes "%5F"; decoding "%25" first would
													// turn it into "_".
													widgetInputSubmissions
															.add(new WidgetInputSubmission(
																	widgetId,
																	pageFeedValues[j].replace("%5F", "_").replace("%2C", ",").replace("%25", "%")));
												}

											}
										}
									}

									// An empty widget list is not set, so a page without input
									// keeps the DocumentSubmission default.
									if (widgetInputSubmissions.size() > 0) {
										pageSub.setWidgetInputSubmissions(widgetInputSubmissions);
									}
									pageSubmissions.add(pageSub);
								}
								docSub.setPageSubmissions(pageSubmissions);
								List<DocumentSubmission> docSubmissions = new ArrayList<DocumentSubmission>();
								docSubmissions.add(docSub);
								// Each row gets its own task, so several uploads may be in flight
								// at once, each updating only its own Submission.
								SubmissionAsyncTask submissionAsyncTask = new SubmissionAsyncTask(
										submission, docSub);
								submissionAsyncTask.execute();
							}

						}

					}
				}
			}

		}

	}

	/**
	 * Posts one DocumentSubmission off the main thread and applies the server's answer to the
	 * matching stored row.
	 */
	class SubmissionAsyncTask extends
			AsyncTask<Void, Void, DocumentSubmissionResult> {
		DocumentSubmission docSub;
		Submission submission;

		public SubmissionAsyncTask(Submission submission,
				DocumentSubmission docSub) {
			this.docSub = docSub;
			this.submission = submission;
		}

		/**
		 * The second check only needs isConnected. The method returns null when offline or on any
		 * of the three REST exceptions, and onPostExecute treats null as failure, so the row stays
		 * for a later broadcast.
		 */
		protected DocumentSubmissionResult doInBackground(Void... params) {
			DocumentSubmissionResult result = null;
			List<DocumentSubmission> docSubmissions = new ArrayList<DocumentSubmission>();
			docSubmissions.add(docSub);
			try {
				ConnectivityManager connMgr = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo wifi = connMgr
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo mobile = connMgr
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

				if ((wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected())) {
					result = new DocumentRestApiClient()
							.documentPageSubmission(LocationSessionUtils
									.getConsumerLocationInfo(), docSubmissions,
									submission.getBusinessId(), submission
											.getApplicationId());
				}

				return result;
			} catch (RestApiInvocationException e) {
				e.printStackTrace();
			} catch (RestParserException e) {

				e.printStackTrace();
			} catch (RemoteMethodHttpErrorException e) {

				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Runs on the main thread. Success needs a non-null result with a non-error status and at
		 * least one returned submission. The first returned submission id is stored, so a later
		 * upload of the same row reuses it.
		 */
		protected void onPostExecute(DocumentSubmissionResult result) {

			if (result != null && !result.getStatus().isError()
					&& result.getDocumentSubmissions().size() != 0) {
				submission.setLastSubmittedPage(submission.getLastCompletedPage());
				submission.setSubmissionId(result.getDocumentSubmissions()
						.get(0).getSubmissionId());
				// A null completion flag counts as not completed, so the row is kept and updated.
				if (submission.getIsCompleted() != null
						&& submission.getIsCompleted()) {
					DatabaseContext.getInstance().getDaoSession()
							.getSubmissionDao().delete(submission);
				} else {
					DatabaseContext.getInstance().getDaoSession()
					.getSubmissionDao().update(submission);
				}
			}
		}

	}

}
