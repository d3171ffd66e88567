/*
 * Drives a multi-page document form, from the starting page chosen on open through to the final
 * action. On initialize it resolves the module, banner color and document from the launching
 * intent. It then picks a starting page and an open Submission row, and renders one page at a
 * time: title, HTML description, optional contact, optional feedback inputs and the page's
 * actions. Choosing an action records it on the shared submission and then either posts it
 * asynchronously, with this controller handed to the callback handler, or appends it to offline
 * history columns and calls updateDocument. updateDocument saves the row and then either shows
 * nextPageId or finishes the activity. Feedback text is buffered in FeedbackInputValues under
 * "pageId_inputId" keys, which are cleared when a page is submitted.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.widget.CompoundButtonCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.action.LaunchEmailAction;
import com.ralravo.android.application.gaf.ui.IInputWidgetConstants;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.application.ui.action.InvokeCallAction;
import com.ralravo.android.application.ui.activity.RalravoActivityBase;
import com.ralravo.android.application.ui.asynccallhandler.DocumentSubmissionAsyncCallHandler;
import com.ralravo.android.application.ui.asynccallhandler.FetchPendingSubmissionAsyncCallHandler;
import com.ralravo.android.application.ui.attachments.AttachmentsActivity;
import com.ralravo.android.application.ui.widgets.RalravoWebView;
import com.ralravo.android.application.ui.widgets.GlobalSharedPrefs;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.ui.RalravoActivity;
import com.ralravo.android.core.ui.widgets.CustomBoldTextView;
import com.ralravo.android.core.ui.widgets.CustomButton;
import com.ralravo.android.core.util.WebUtils;
import com.ralravo.android.location.LocationSessionUtils;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ActivityData;
import com.sybetix.android.database.model.Application;
import com.sybetix.android.database.model.Contact;
import com.sybetix.android.database.model.Document;
import com.sybetix.android.database.model.DocumentPage;
import com.sybetix.android.database.model.DocumentPageAction;
import com.sybetix.android.database.model.Submission;
import com.sybetix.android.database.model.Widget;
import com.sybetix.android.database.model.WidgetInput;
import com.sybetix.android.database.utis.DocumentDBUtils;
import com.sybetix.android.document.DocumentPageSortOrderComparator;
import com.sybetix.android.document.FeedbackInputValues;
import com.sybetix.android.document.rest.DocumentSubmissionResult;
import com.sybetix.android.document.rest.api.DocumentRestApiClient;
import com.sybetix.android.document.submission.DocumentSubmission;
import com.sybetix.android.document.submission.PageSubmission;
import com.sybetix.android.document.submission.WidgetInputSubmission;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.greendao.DaoException;

public class DocumentController extends RalravoControllerBase {
	/**
	 * Pages of the current document, filled in initialize. The empty default lets
	 * rebindFieldsToUI's size check skip rendering when no document could be loaded.
	 */
	private List<DocumentPage> docPages = new ArrayList<DocumentPage>();
	/**
	 * docPageId is the page being shown and the id initializeDocumentPage loads. nextPageId is the
	 * target picked by the last action; 0 marks the document as finished and is tested by both
	 * updateDocument and updateSubmissionStatus.
	 */
	private long docPageId, nextPageId;
	private com.sybetix.android.database.model.Module module;
	private Document document;
	/**
	 * Parsed ARGB banner text color, taken from the application's global style or, failing that,
	 * from CoreSettings; it keeps its default when neither is available.
	 */
	private int menuColor;
	private DocumentPage docPage;
	/**
	 * The single open Submission row for this document. Every action handler mutates it, and
	 * updateDocument or updateSubmissionStatus writes the changes back.
	 */
	private Submission submission;
	/**
	 * UTC text and epoch-millisecond start of the whole document view. Both are reset together in
	 * initialize and startActivityData, and updateSubModuleViewActivityData reads them to compute
	 * the view duration.
	 */
	private String subModuleStartTime;
	private long subModuleStartTimeMillis;
	/**
	 * Read here for an attachment's display name and object key, both stored under keys shaped
	 * "FEEDBACK&&pageId&&inputId&&suffix".
	 */
	private GlobalSharedPrefs prefs;

	@Override
	public void initialize(Activity activity, Bundle savedInstanceState) {
		super.initialize(activity, savedInstanceState);
		prefs = new GlobalSharedPrefs(activity);
		// Timing starts before any loading, so the sub-module view duration covers the whole setup
		// of the screen.
		subModuleStartTimeMillis = System.currentTimeMillis();
		subModuleStartTime = getGMTTime();

		module = (com.sybetix.android.database.model.Module) this
				.getModule();

		// getModule may hand back a module loaded from the MODULE_ID extra. Loading it again by id
		// through the DAO session gives the session's copy before its relations are read.
		if (module != null) {
			module = DatabaseContext
					.getInstance()
					.getDaoSession()
					.getModuleDao()
					.load(module.getId());
		}

		menuColor = 0xFFFFFF;
		// Color.parseColor throws IllegalArgumentException on a malformed string. The application
		// style takes priority over the CoreSettings fallback.
		if (ApplicationContext.getInstance().getApplication() != null) {
			menuColor = Color.parseColor(ApplicationContext.getInstance()
					.getApplication().getGlobalStyle().getBannerTextColor());
		} else {
			if (CoreSettings.BANNER_TEXT_COLOR != null)
				menuColor = Color.parseColor(CoreSettings.BANNER_TEXT_COLOR);
		}
		if (document == null) {// getting for the first time during oncreate
			// getDocument returns null when the intent has no extras. In that case the block below
			// is skipped and docPageId stays 0.
			document = getDocument();
		}
		if (document != null) {
			setSubModuleId(document.getId());
			// With greenDAO, getPages on an entity detached from its session throws DaoException.
			// The catch reloads the document by id and retries only if the row still exists;
			// otherwise docPages keeps its previous value.
			try {
				docPages = document.getPages();
			} catch (DaoException dao) {
				if (DatabaseContext.getInstance().getDaoSession()
						.getDocumentDao().load(document.getId()) != null) {
					document = DatabaseContext.getInstance().getDaoSession()
							.getDocumentDao().load(document.getId());
					docPages = document.getPages();
				}
			}

			// No break, so if several pages are flagged as first, the last flagged one in list
			// order wins.
			for (DocumentPage page : docPages) {// getting first page
				if (page.getIsFirstPage() != null && page.getIsFirstPage()) {
					this.docPageId = page.getId();
					this.docPage = page;
				}
			}
			if (docPage == null) {// there may not be first page available
				// Without a flagged first page, the list is sorted in place by the page
				// comparator, and its head becomes the start page.
				Collections.sort(docPages, new DocumentPageSortOrderComparator());
				this.docPage = docPages.get(0);
				this.docPageId = docPage.getId();
			}

			// Must run after the start page is chosen, because a resumed submission overrides
			// docPageId with its saved next page.
			submission = this.getSubmission();
		}

		// Starts item timing for the page that will be shown. When no document loaded, this passes
		// id 0.
		startItemActivity(this.docPageId);
	}

	/**
	 * Scans every Submission row for one with this document's id that is not completed; with no
	 * break, the last match wins. If that row has a lastCompletedPage, docPageId jumps to its
	 * nextPageId. For example, an open row for doc 5 with lastCompletedPage 11 and nextPageId 12
	 * resumes at page 12. If no row matches, a new one is inserted with submissionId 0, which
	 * getPendingSubmission's "> 0" test excludes until updateSubmissionStatus stores the server's
	 * id.
	 */
	private Submission getSubmission() {
		Submission subs = null;
		List<Submission> submissions = DatabaseContext.getInstance()
				.getDaoSession().getSubmissionDao().loadAll();
		for (Submission submission : submissions) {
			if (submission.getDocId() != null
					&& submission.getDocId().longValue() == document.getId().longValue()
					&& (submission.getIsCompleted() == null || !submission
							.getIsCompleted())) {
				subs = submission;
				if (subs.getLastCompletedPage() != null) {// not the first page
					this.docPageId = subs.getNextPageId();
				}
			}
		}// end of for

		if (subs == null) {
			subs = new Submission();
			subs.setSubmissionId(new Long(0));
			subs.setDocId(document.getId());
			DatabaseContext.getInstance().getDaoSession().getSubmissionDao()
					.insertOrReplace(subs);
		}
		return subs;
	}

	@Override
	public void engage() {
		super.engage();
	}

	@Override
	public void rebindFieldsToUI() {

		super.rebindFieldsToUI();
		// Sets the action bar title and redraws the current page whenever the base class rebinds
		// the UI.
		if (actionBar1 != null && document != null) {
			actionBar1.setTitle(document.getTitle());
		}
		if (docPages != null && docPages.size() != 0) {
			this.initializeDocumentPage();
		}
	}

	/**
	 * Renders the page whose id is in docPageId, loading it fresh from the DAO. It is called on
	 * rebind, after each non-final action through updateDocument, and after a pending submission
	 * is fetched. If the id has no row, only a toast with that id is shown and the screen is left
	 * as it was.
	 */
	private void initializeDocumentPage() {

		if (DatabaseContext.getInstance().getDaoSession()
				.getDocumentPageDao().load(docPageId) != null) {
			this.docPage = DatabaseContext.getInstance().getDaoSession()
					.getDocumentPageDao().load(docPageId);
			((RalravoActivityBase) this.getActivity())
					.updateItemVisitActivityData(docPage.getId());

			TextView title = (TextView) this.getActivity().findViewById(
					R.id.pageTitle);
			title.setText(docPage.getTitle());
			RalravoWebView descView = (RalravoWebView) this.getActivity()
					.findViewById(R.id.pageDescription);

			String topBarBgColor;
			String htmlWrapper;
			int bodyTextColor;
			// Without a loaded application, the CoreSettings values supply the top bar color, HTML
			// wrapper and body text color.
			if (ApplicationContext.getInstance().getApplication() == null) {
				topBarBgColor = CoreSettings.TOP_BAR_BG_COLOR;
				htmlWrapper = CoreSettings.HTML_WRAPPER;
				bodyTextColor = Color.parseColor(CoreSettings.BODY_TEXT_COLOR);
			} else {
				Application app = ApplicationContext.getInstance()
						.getApplication();
				topBarBgColor = app.getGlobalStyle().getTopBarBackgroundColor();
				htmlWrapper = app.getGlobalStyle().getHtmlWrapper();
				bodyTextColor = Color
						.parseColor(app.getGlobalStyle().getBodyTextColor());
				com.sybetix.android.database.model.Module module = (com.sybetix.android.database.model.Module) this
						.getModule();

				if (module != null) {
					module = DatabaseContext
							.getInstance()
							.getDaoSession()
							.getModuleDao()
							.load(module.getId());
				}
				com.sybetix.android.database.model.ImageContent moduleBG = null, appBg = null;
				if (module != null && module.getBodyBackgroundContent() != null) {
					moduleBG = module.getBodyBackgroundContent();
				} else {
					if (app.getGlobalStyle().getBodyBackgroundContent() != null) {
						appBg = app.getGlobalStyle().getBodyBackgroundContent();
					}
				}
			}

			// A page without a description clears the web view.
			if (docPage.getDescription() != null) {
				descView.setLabel(docPage.getTitle());
				// The linkified description replaces the "{{content}}" placeholder inside the
				// wrapper. The whole page is URL-encoded for loadData, and "+" is turned into
				// "%20" because URLEncoder encodes spaces as "+": "a b" becomes "a+b" and then
				// "a%20b".
				if (htmlWrapper != null) {

					try {
						String finalData = htmlWrapper.replace("{{content}}",
								WebUtils.linkifyHtml(docPage.getDescription()));
						descView.loadData(URLEncoder.encode(finalData, "utf-8")
								.replaceAll("\\+", "%20"),
								"text/html; charset=utf-8", "UTF-8");
					} catch (UnsupportedEncodingException uee) {
						Log.e("webview", "", uee);
					}
				} else {
					// Without a wrapper, the linkified HTML is passed as-is rather than
					// URL-encoded.
					descView.loadData(
							WebUtils.linkifyHtml(docPage.getDescription())
									.toString(), "text/html; charset=utf-8",
							"UTF-8");
				}
			} else {
				descView.loadData("", "text/html; charset=utf-8", "UTF-8");
			}

			LinearLayout contactLayout = (LinearLayout) this.getActivity()
					.findViewById(R.id.contactContainer);
			Contact contact = docPage.getContact();
			// Each contact field (name, email, phone) and its divider are shown only when that
			// field is non-null, so any mix of fields can appear. The whole container is hidden
			// when the page has no contact.
			if (contact != null) {
				contactLayout.setVisibility(View.VISIBLE);

				TextView nameText = (TextView) this.getActivity().findViewById(
						R.id.contactNameText);
				if (contact.getFullName() != null) {
					// getCompoundDrawables returns the left, top, right and bottom slots, and
					// empty slots are null. Each icon present is tinted with the body text color
					// using MULTIPLY.
					Drawable[] iconDraw = nameText.getCompoundDrawables();
					for (Drawable draw : iconDraw) {
						if (draw == null)
							continue;

						draw.setColorFilter(bodyTextColor,
								PorterDuff.Mode.MULTIPLY);
					}

					nameText.setVisibility(View.VISIBLE);
					this.getActivity().findViewById(R.id.contactNameDivider)
							.setVisibility(View.VISIBLE);
					nameText.setText(contact.getFullName());
				} else {
					nameText.setVisibility(View.GONE);
					this.getActivity().findViewById(R.id.contactNameDivider)
							.setVisibility(View.GONE);
				}

				TextView emailText = (TextView) this.getActivity()
						.findViewById(R.id.contactEmailText);
				if (contact.getEmailAddress() != null) {
					Drawable[] iconDraw = emailText.getCompoundDrawables();
					for (Drawable draw : iconDraw) {
						if (draw == null)
							continue;

						draw.setColorFilter(bodyTextColor,
								PorterDuff.Mode.MULTIPLY);
					}

					emailText.setVisibility(View.VISIBLE);

					this.getActivity()
							.findViewById(R.id.contactEmailDivider)
							.setVisibility(View.VISIBLE);
					emailText.setText(contact.getEmailAddress());
					// Tapping the email text launches an email action addressed to the shown
					// address.
					this.registerViewAction(R.id.contactEmailText,
							new LaunchEmailAction(contact.getEmailAddress()));
				} else {
					emailText.setVisibility(View.GONE);
					this.getActivity()
							.findViewById(R.id.contactEmailDivider)
							.setVisibility(View.GONE);
				}

				TextView phoneText = (TextView) this.getActivity()
						.findViewById(R.id.contactPhoneText);
				if (contact.getPhoneNumber() != null) {
					Drawable[] iconDraw = phoneText.getCompoundDrawables();
					for (Drawable draw : iconDraw) {
						if (draw == null)
							continue;

						draw.setColorFilter(bodyTextColor,
								PorterDuff.Mode.MULTIPLY);
					}

					phoneText.setVisibility(View.VISIBLE);
					this.getActivity()
							.findViewById(R.id.contactPhoneDivider)
							.setVisibility(View.VISIBLE);
					phoneText.setText(contact.getPhoneNumber());
					// Tapping the phone text starts a call action to the shown number.
					this.registerViewAction(R.id.contactPhoneText,
							new InvokeCallAction(contact.getPhoneNumber()));
				} else {
					phoneText.setVisibility(View.GONE);
					this.getActivity()
							.findViewById(R.id.contactPhoneDivider)
							.setVisibility(View.GONE);
				}

			} else {
				contactLayout.setVisibility(View.GONE);

			}

			LinearLayout layout = (LinearLayout) this.getActivity()
					.findViewById(R.id.pageWidget);
			// Clearing first stops a re-render for the next page from stacking onto the last
			// page's controls. The feedback widget is added before the actions so its inputs
			// appear above them.
			layout.removeAllViews();

			if (docPage.getWidget() != null) {
				FeedBackWidgetBuilder widget = new FeedBackWidgetBuilder();
				widget.buildFeedBackWidget(layout, docPage.getWidget(),
						this.getActivity());
			}

			PageActionsBuilder builder = new PageActionsBuilder();
			builder.buildPageWidget(layout, docPage, this.getActivity());

		} else {
			Toast.makeText(this.getActivity(),
					"Missing Doc ID" + this.docPageId, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Adds one control per page action. Each control's handler follows the same sequence: warn
	 * when offline, record the action on the shared submission, set nextPageId, then either post
	 * online or append to the offline history and advance.
	 */
	class PageActionsBuilder {
		public void buildPageWidget(LinearLayout container,
				final DocumentPage page, final Activity act) {
			List<DocumentPageAction> inputs = page.getPageActions();
			// Sorts the list returned by getPageActions in place, using DocumentPageAction's
			// natural ordering.
			Collections.sort(inputs);

			for (final DocumentPageAction input : inputs) {
				// An action with a title gets a bold header above its control, whatever its style.
				if (input.getTitle() != null) {
					LayoutParams lparams = new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);

					lparams.gravity = Gravity.LEFT;
					lparams.topMargin = 20;

					TextView view = new TextView(act);
					view.setLayoutParams(lparams);
					view.setText(input.getTitle());
					view.setTextSize(16);
					view.setTypeface(view.getTypeface(), Typeface.BOLD);
					view.setTextColor(Color
							.parseColor(CoreSettings.BODY_TEXT_COLOR));
					container.addView(view);
				}

				// The style is compared case-insensitively. An action whose style is none of the
				// three produces only its optional header.
				if (input.getStyle().equalsIgnoreCase("RADIO_BUTTON")) {

					LayoutParams lparams = new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					lparams.gravity = Gravity.LEFT;
					lparams.topMargin = 20;

					RadioButton che = new RadioButton(act);
					// The control's text is the label when one is set, and otherwise the title.
					if (input.getLabel() == null) {
						che.setText(input.getTitle());
					} else {
						che.setText(input.getLabel());
					}
					if (CoreSettings.BUTTON_BG_COLOR != null) {
						che.setTextColor(Color
								.parseColor(CoreSettings.BUTTON_BG_COLOR));
						setRadioButtonColor(che,
								Color.parseColor(CoreSettings.BUTTON_BG_COLOR),
								Color.parseColor(CoreSettings.BUTTON_BG_COLOR));

					}
					// The offline warning does not stop the handler. Disabling the control once it
					// is checked keeps the same action from being recorded twice. The
					// DocumentSubmission carries a single page entry and the row's current server
					// id, which is 0 for a row the server has not acknowledged yet.
					che.setOnCheckedChangeListener(new OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(
								CompoundButton compoundButton, boolean b) {
							if (!AppSettings.getInstance().isNetworkAvailable(
									getActivity())) {
								OffLineUtils.showOfflineMessage(getActivity());
							}
							if (b)
								che.setEnabled(false);

							PageSubmission sub = new PageSubmission();
							List<PageSubmission> submissions = new ArrayList<PageSubmission>();
							sub.setId(page.getId());
							sub.setPageActionId(input.getId());
							sub.setSubmittedOn(DocumentController.this
									.getGMTTime());
							submissions.add(sub);

							DocumentSubmission documentSubmission = new DocumentSubmission();
							documentSubmission.setPageSubmissions(submissions);
							documentSubmission
									.setSubmissionId(submission.getSubmissionId());
							documentSubmission.setDocumentId(document.getId());
							List<DocumentSubmission> documentSubmissions = new ArrayList<DocumentSubmission>();
							documentSubmissions.add(documentSubmission);
							// we should persist this data of the submission
							submission
									.setLastCompletedPage(docPageId);
							submission.setPageActionId(input.getId());

							// For a FINAL action, the item duration is in whole seconds: a start
							// of 10,000 ms and a click at 25,500 ms give 15. Both activity records
							// are logged, the row is marked completed, and nextPageId becomes 0.
							// Any other type takes its nextPageId from the action.
							if (input.getType().equalsIgnoreCase("FINAL")) {
								long duration = (System
										.currentTimeMillis() - ((RalravoActivity) getActivity())
										.getStartTimeMillis()) / 1000;
								((RalravoActivity) getActivity())
										.setDuration(duration);
								updateActivityData();
								updateSubModuleViewActivityData();
								submission
										.setIsCompleted(true);
								nextPageId = 0;
							} else {
								nextPageId = input.getNextPageId();
							}

							submission.setNextPageId(nextPageId);

							// Online, addWidgetValues attaches the page's buffered inputs and then
							// clears them, and the post runs asynchronously. This branch does not
							// call updateDocument itself.
							if (AppSettings.getInstance().isNetworkAvailable(
									getActivity())) {

								addWidgetValues(page, sub);

								DocumentRestApiClient restClient = new DocumentRestApiClient();
								DocumentSubmissionAsyncCallHandler handler = new DocumentSubmissionAsyncCallHandler(
										DocumentController.this);
								restClient.documentPageSubmissionAsync(
										handler,
										LocationSessionUtils
												.getConsumerLocationInfo(),
										documentSubmissions);

							} else {

								// Offline, each history column grows by one comma-separated entry
								// per action. For example, completedPageIds null with page 11
								// gives "11", and a later page 12 gives "11,12"; the dates and
								// action ids grow in step with it.
								submission
										.setApplicationId(new Long(
												document.getApplicationId().intValue()));
								submission
										.setBusinessId(new Long(
												document.getBusinessId().intValue()));

								// add current page id to completed page ids
								String completedStpIds = submission
										.getCompletedPageIds();
								if (completedStpIds == null) {
									completedStpIds = docPageId + "";
								} else {
									completedStpIds = completedStpIds + ","
											+ docPageId;
								}
								submission
										.setCompletedPageIds(completedStpIds);

								// add current date to completed dates
								String completedStpDates = submission
										.getCompletedDates();
								if (completedStpDates == null) {
									completedStpDates = getGMTTime() + "";
								} else {
									completedStpDates = completedStpDates
											+ "," + getGMTTime();
								}
								submission
										.setCompletedDates(completedStpDates);

								// add current action id to completed action ids
								String completedStpActions = submission
										.getCompletedPageActionIds();
								if (completedStpActions == null) {
									completedStpActions = input.getId() + "";
								} else {
									completedStpActions = completedStpActions
											+ "," + input.getId();
								}
								submission
										.setCompletedPageActionIds(completedStpActions);

								// Moves the buffered feedback into the row's history columns
								// before updateDocument saves the row and advances.
								updateFeedBackValues(page, submission);

								updateDocument();
							}
						}
					});

					container.addView(che);
				} else if (input.getStyle().equalsIgnoreCase("CHECK_BOX")) {
					LayoutParams lparams = new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					lparams.gravity = Gravity.LEFT;
					lparams.topMargin = 20;

					CheckBox che = new CheckBox(act);
					che.setLayoutParams(lparams);
					if (input.getLabel() == null) {
						che.setText(input.getTitle());
					} else {
						che.setText(input.getLabel());
					}

					if (CoreSettings.BUTTON_BG_COLOR != null) {
						che.setTextColor(Color
								.parseColor(CoreSettings.BUTTON_BG_COLOR));
						setCheckBoxColor(che, Color
								.parseColor(CoreSettings.BUTTON_BG_COLOR),
								Color.parseColor(CoreSettings.BUTTON_BG_COLOR));
					}

					che.setOnCheckedChangeListener(new OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(
								CompoundButton compoundButton, boolean b) {
							if (!AppSettings.getInstance().isNetworkAvailable(
									getActivity())) {
								OffLineUtils.showOfflineMessage(getActivity());
							}
							if (b)
								che.setEnabled(false);

							PageSubmission sub = new PageSubmission();
							List<PageSubmission> submissions = new ArrayList<PageSubmission>();
							sub.setId(page.getId());
							sub.setPageActionId(input.getId());
							sub.setSubmittedOn(DocumentController.this
									.getGMTTime());
							submissions.add(sub);

							DocumentSubmission documentSubmission = new DocumentSubmission();
							documentSubmission.setPageSubmissions(submissions);
							documentSubmission
									.setSubmissionId(submission.getSubmissionId());
							documentSubmission.setDocumentId(document.getId());
							List<DocumentSubmission> documentSubmissions = new ArrayList<DocumentSubmission>();
							documentSubmissions.add(documentSubmission);
							// we should persist this data of the submission
							submission
									.setLastCompletedPage(docPageId);
							submission.setPageActionId(input.getId());

							if (input.getType().equalsIgnoreCase("FINAL")) {
								long duration = (System
										.currentTimeMillis() - ((RalravoActivity) getActivity())
										.getStartTimeMillis()) / 1000;
								((RalravoActivity) getActivity())
										.setDuration(duration);
								updateActivityData();
								updateSubModuleViewActivityData();
								submission
										.setIsCompleted(true);
								nextPageId = 0;
							} else {
								nextPageId = input.getNextPageId();
							}

							submission.setNextPageId(nextPageId);

							if (AppSettings.getInstance().isNetworkAvailable(
									getActivity())) {
								addWidgetValues(page, sub);

								DocumentRestApiClient restClient = new DocumentRestApiClient();
								DocumentSubmissionAsyncCallHandler handler = new DocumentSubmissionAsyncCallHandler(
										DocumentController.this);
								restClient.documentPageSubmissionAsync(
										handler,
										LocationSessionUtils
												.getConsumerLocationInfo(),
										documentSubmissions);

							} else {
								submission.setApplicationId(new Long(
										document.getApplicationId().intValue()));
								submission
										.setBusinessId(new Long(
												document.getBusinessId().intValue()));

								// add current page id to completed page ids
								String completedStpIds = submission
										.getCompletedPageIds();
								if (completedStpIds == null) {
									completedStpIds = docPageId + "";
								} else {
									completedStpIds = completedStpIds + ","
											+ docPageId;
								}
								submission
										.setCompletedPageIds(completedStpIds);

								// add current date to completed dates
								String completedStpDates = submission
										.getCompletedDates();
								if (completedStpDates == null) {
									completedStpDates = getGMTTime() + "";
								} else {
									completedStpDates = completedStpDates
											+ "," + getGMTTime();
								}
								submission
										.setCompletedDates(completedStpDates);

								// add current action id to completed action ids
								String completedStpActions = submission
										.getCompletedPageActionIds();
								if (completedStpActions == null) {
									completedStpActions = input.getId() + "";
								} else {
									completedStpActions = completedStpActions
											+ "," + input.getId();
								}
								submission
										.setCompletedPageActionIds(completedStpActions);
								updateFeedBackValues(page, submission);
								updateDocument();
							}
						}
					});

					container.addView(che);
				} else if (input.getStyle().equalsIgnoreCase("BUTTON")) {
					// The action is kept as the button's tag. Unlike the radio button and check
					// box, the button is disabled on every click, with no checked state to test.
					CustomButton btn = new CustomButton(act);

					LayoutParams lparams = new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					lparams.gravity = Gravity.LEFT;
					lparams.topMargin = 20;

					btn.setLayoutParams(lparams);
					if (input.getLabel() == null) {
						btn.setText(input.getTitle());
					} else {
						btn.setText(input.getLabel());
					}
					btn.setTextSize(13);
					btn.setTag(input);
					container.addView(btn);

					btn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View vw) {

							if (!AppSettings.getInstance().isNetworkAvailable(
									getActivity())) {
								OffLineUtils.showOfflineMessage(getActivity());
							}
							btn.setEnabled(false);

							PageSubmission sub = new PageSubmission();
							List<PageSubmission> submissions = new ArrayList<PageSubmission>();
							sub.setId(page.getId());
							sub.setPageActionId(input.getId());
							sub.setSubmittedOn(DocumentController.this
									.getGMTTime());
							submissions.add(sub);

							DocumentSubmission documentSubmission = new DocumentSubmission();
							documentSubmission.setPageSubmissions(submissions);
							documentSubmission
									.setSubmissionId(submission.getSubmissionId());
							documentSubmission.setDocumentId(document.getId());
							List<DocumentSubmission> documentSubmissions = new ArrayList<DocumentSubmission>();
							documentSubmissions.add(documentSubmission);

							// we should persist this data of the submission
							submission
									.setLastCompletedPage(docPageId);
							submission.setPageActionId(input.getId());

							if (input.getType().equalsIgnoreCase("FINAL")) {
								long duration = (System.currentTimeMillis() - ((RalravoActivity) getActivity())
										.getStartTimeMillis()) / 1000;
								((RalravoActivity) getActivity())
										.setDuration(duration);
								updateActivityData();
								updateSubModuleViewActivityData();
								submission
										.setIsCompleted(true);
								nextPageId = 0;
							} else {
								nextPageId = input.getNextPageId();
							}

							submission.setNextPageId(nextPageId);

							if (AppSettings.getInstance().isNetworkAvailable(
									getActivity())) {
								addWidgetValues(page, sub);

								DocumentRestApiClient restClient = new DocumentRestApiClient();
								DocumentSubmissionAsyncCallHandler handler = new DocumentSubmissionAsyncCallHandler(
										DocumentController.this);
								restClient.documentPageSubmissionAsync(
										handler,
										LocationSessionUtils
												.getConsumerLocationInfo(),
										documentSubmissions);
							} else {
								submission.setApplicationId(new Long(
										document.getApplicationId().intValue()));
								submission
										.setBusinessId(new Long(
												document.getBusinessId().intValue()));

								// add current page id to completed page ids
								String completedStpIds = submission
										.getCompletedPageIds();
								if (completedStpIds == null) {
									completedStpIds = docPageId + "";
								} else {
									completedStpIds = completedStpIds + ","
											+ docPageId;
								}
								submission
										.setCompletedPageIds(completedStpIds);

								// add current date to completed dates
								String completedStpDates = submission
										.getCompletedDates();
								if (completedStpDates == null) {
									completedStpDates = getGMTTime() + "";
								} else {
									completedStpDates = completedStpDates
											+ "," + getGMTTime();
								}
								submission
										.setCompletedDates(completedStpDates);

								// add current action id to completed action ids
								String completedStpActions = submission
										.getCompletedPageActionIds();
								if (completedStpActions == null) {
									completedStpActions = input.getId() + "";
								} else {
									completedStpActions = completedStpActions
											+ "," + input.getId();
								}
								submission
										.setCompletedPageActionIds(completedStpActions);
								updateFeedBackValues(page, submission);

								updateDocument();
							}

						}
					});

				}
			}
		}
	}

	/**
	 * Adds a bold widget title, then for each input an optional label, with "*" appended when the
	 * input is required, and a control. TEXT_MULTI_LINE is matched case-insensitively, but
	 * ATTACHMENT only in exact case; any other input type gets just its label.
	 */
	class FeedBackWidgetBuilder {
		public void buildFeedBackWidget(LinearLayout container,
				Widget widget, Activity activity) {
			List<WidgetInput> inputs = widget.getInputs();
			CustomBoldTextView tvTitle = new CustomBoldTextView(activity);
			LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutparams.setMargins(0, 30, 0, 0);
			tvTitle.setLayoutParams(layoutparams);
			tvTitle.setTextSize(16);
			tvTitle.setText(widget.getTitle());
			container.addView(tvTitle);
			for (final WidgetInput input : inputs) {

				String label = input.getTitle();
				if (label != null && label.length() > 0) {
					CustomBoldTextView tv = new CustomBoldTextView(activity);
					LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutparams1.setMargins(0, 30, 0, 0);
					tv.setLayoutParams(layoutparams1);
					tv.setGravity(Gravity.LEFT);
					if (input.getRequired()) {
						tv.setText(label + "*");
					} else {
						tv.setText(label);
					}
					container.addView(tv);
				}
				if (input.getType()
						.equalsIgnoreCase("TEXT_MULTI_LINE")) {
					final EditText editText = new EditText(
							DocumentController.this.getActivity());
					editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE
							| InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
					editText.setMaxLines(4);
					editText.setSingleLine(false);
					editText.setTextColor(Color
							.parseColor(CoreSettings.BODY_TEXT_COLOR));
					GradientDrawable gd = new GradientDrawable();
					gd.setColor(0x0FFFFFFF);
					gd.setCornerRadius(5);
					gd.setStroke(1, Color.parseColor(CoreSettings.BODY_TEXT_COLOR));
					editText.setBackground(gd);
					// Pre-fills from the buffer key built from the page and input ids: page 11
					// with input 7 reads "11_7".
					editText.setText(FeedbackInputValues.getValue(
							DocumentController.this.docPage.getId() + "_"
									+ input.getId()).toString());
					// A limit of 0 or less means the text length is not checked.
					final int maxLength = input.getMaxLength();
					// EmojiExcludeFilter rejects any typed or pasted chunk that contains a
					// surrogate or other-symbol character.
					editText.setFilters(new InputFilter[] { new EmojiExcludeFilter() });
					editText.addTextChangedListener(new TextWatcher() {

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
						}

						@Override
						public void afterTextChanged(Editable s) {
							// Over the limit, the text is cut to maxLength and the cursor moved to
							// the end. The setText call fires this watcher again with the shorter
							// text, which then passes the check and is stored. With a limit of 5,
							// typing "abcdef" leaves "abcde" stored. Inputs with a null id are
							// never buffered.
							if (maxLength > 0) {
								if (editText.getText().toString().length() <= maxLength) {
									if (input.getId() != null)
										FeedbackInputValues.setValue(
												DocumentController.this.docPage.getId()
														+ "_" + input.getId(), editText
														.getText().toString());
								} else {
									editText.setText(editText.getText()
											.toString()
											.substring(0, maxLength));
									editText.setSelection(editText.getText()
											.length());
									Toast.makeText(
											DocumentController.this.getActivity(),
											"You have reached the maximum character limit of "
													+ maxLength + " characters",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								// With no limit, every change is buffered at once under the same
								// page and input key.
								if (input.getId() != null)
								FeedbackInputValues.setValue(
										DocumentController.this.docPage.getId() + "_"
												+ input.getId(), editText
												.getText().toString());
							}

						}

					});
					editText.setFilters(new InputFilter[] { new EmojiExcludeFilter() });
					container.addView(editText);
				} else if (input.getType().equals("ATTACHMENT")) {
					// The attachment field cannot be focused or typed into; it acts as a button
					// and shows the chosen file's name.
					final EditText imageField = new EditText(
							DocumentController.this.getActivity());

					imageField.setFocusable(false);
					imageField.setFocusableInTouchMode(false);

					imageField.setInputType(InputType.TYPE_NULL);
					imageField.setTextColor(Color
							.parseColor(CoreSettings.BODY_TEXT_COLOR));
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					params.weight = 2.0f;
					imageField.setLayoutParams(params);

					imageField.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Opens the attachment picker with the input id, page id and a
							// FEEDBACK type as string extras. The request-code constant lets the
							// result be told apart from other results.
							Intent mIntent = new Intent(
									DocumentController.this.getActivity(),
									AttachmentsActivity.class);
							Bundle mBundle = new Bundle();
							mBundle.putString("INPUT_ID", String
									.valueOf(input.getId()));
							mBundle.putString("PAGE_ID", String
									.valueOf(DocumentController.this.docPage.getId()));
							mBundle.putString("TYPE", "FEEDBACK");
							mIntent.putExtras(mBundle);
							DocumentController.this.getActivity()
									.startActivityForResult(mIntent, IInputWidgetConstants.RESULT_DOCUMENT_ATTACHMENT);
						}
					});
					// On finger up inside the right-hand icon's width from the right edge, the
					// text, icon and buffered value are cleared, and the event is consumed so the
					// picker does not open. With a width of 600 and an icon 48 wide, x ≥ 552
					// clears. When no right icon is set, the lookup throws, the catch runs and
					// false is returned, so the click proceeds.
					imageField.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {

							try {
								if (event.getAction() == MotionEvent.ACTION_UP) {
									if (event.getX() >= imageField
											.getWidth()
											- imageField
													.getCompoundDrawables()[2]
													.getBounds().width()) {
										imageField.setText("");
										imageField
												.setCompoundDrawablesWithIntrinsicBounds(
														0, 0, 0, 0);
										FeedbackInputValues
												.removeValue(DocumentController.this.docPage
														.getId()
														+ "_" + input.getId());
										return true;
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							return false;
						}
					});
					GradientDrawable gd = new GradientDrawable();
					gd.setColor(0x0FFFFFFF);
					gd.setCornerRadius(5);
					gd.setStroke(1, Color.parseColor(CoreSettings.BODY_TEXT_COLOR));
					imageField.setBackground(gd);

					Object object = FeedbackInputValues.getValue(DocumentController.this.docPage
							.getId() + "_" + input.getId());
					// A name is shown only when a non-empty value is buffered for this input. The
					// name comes from prefs under a key such as "FEEDBACK&&11&&7&&Name".
					if (object != null && String.valueOf(object).length() > 0) {
						String value = prefs.getData("FEEDBACK&&"
								+ DocumentController.this.docPage.getId() + "&&"
								+ input.getId() + "&&Name");
						if (value != null) {
							imageField.setText(value);
							if (imageField.getText().toString().length() > 0) {
								imageField
										.setCompoundDrawablesWithIntrinsicBounds(
												0,
												0,
												com.ralravo.android.application.gaf.R.drawable.ic_cross_icon,
												0);
								// Converts 20 dp to pixels, rounding to nearest: at density 2.0,
								// 20 × 2 + 0.5 = 40.5, which truncates to 40 px.
								final float scale = imageField.getResources()
										.getDisplayMetrics().density;
								int pixels = (int) (20 * scale + 0.5f);
								imageField.setCompoundDrawablePadding(pixels);
							} else {
								imageField
										.setCompoundDrawablesWithIntrinsicBounds(
												0, 0, 0, 0);
							}
						} else {
							imageField.setCompoundDrawablesWithIntrinsicBounds(
									0, 0, 0, 0);
						}
					}

					container.addView(imageField);
				}
			}
		}
	}

	/**
	 * Copies the page's buffered inputs into the online page submission. Attachments send the
	 * object key stored in prefs, and other types send the buffered text. Every input's buffer
	 * entry is removed whether or not it was sent, and the list is attached only when it is
	 * non-empty.
	 */
	private void addWidgetValues(DocumentPage docPage,
			PageSubmission pageSubmission) {

		if (docPage.getWidget() != null) {
			List<WidgetInput> widgetInputs = docPage.getWidget().getInputs();
			List<WidgetInputSubmission> widgetInputSubmissions = new ArrayList<WidgetInputSubmission>();
			for (WidgetInput input : widgetInputs) {
				// The key format must match the one the widget builder writes to: page id, "_",
				// input id.
				long inputId = input.getId();
				String value = String.valueOf(FeedbackInputValues.getValue(docPage.getId()
						+ "_" + String.valueOf(inputId)));
				if (value != null && value.length() > 0) {

					if(input.getType().equals("ATTACHMENT")){

						widgetInputSubmissions
						.add(new WidgetInputSubmission(inputId, prefs.getData("FEEDBACK&&"
								+ docPage.getId() + "&&"
								+ inputId + "&&attachmentObjectKey")));
					}else{

						widgetInputSubmissions
						.add(new WidgetInputSubmission(inputId, value));

					}
				}
				FeedbackInputValues.removeValue(docPage.getId() + "_"
						+ String.valueOf(inputId));
			}

			if (widgetInputSubmissions.size() > 0) {
				pageSubmission.setWidgetInputSubmissions(widgetInputSubmissions);
			}
		}
	}

	/**
	 * Appends this page's feedback to the submission's histories. Inside a page, ids and values
	 * are joined by "_". Pages are joined by ",", and a page with no values adds "NONE" to both.
	 * For example, inputs 7 and 9 with values "a" and "b", followed by an empty page, give ids
	 * "7_9,NONE" and values "a_b,NONE". Inside a value, "%", "," and "_" are stored as "%25", "%2C"
	 * and "%5F", which NetworkChangeReceiver turns back.
	 */
	private void updateFeedBackValues(DocumentPage docPage,
			Submission pageSubmission) {
		String ids = pageSubmission.getPageFeedbackIds();
		String values = pageSubmission.getPageFeedbackValues();

		if (docPage.getWidget() != null) {
			Widget widget = docPage.getWidget();
			List<WidgetInput> widgetInputs = widget.getInputs();
			String tempIds = "";
			String tempValues = "";
			for (WidgetInput input : widgetInputs) {
				// Values are escaped before the non-empty check, so the separators added below
				// cannot clash with the contents.
				long inputId = input.getId();

				String value = String.valueOf(FeedbackInputValues.getValue(docPage.getId()
						+ "_" + String.valueOf(inputId))).replace("%", "%25").replace(",", "%2C").replace("_", "%5F");
				if (value != null && value.length() > 0) {
					if (tempIds.length() > 0) {
						tempIds = tempIds + "_" + inputId;
					} else {
						tempIds = inputId + "";
					}
					if (tempValues.length() > 0) {
						if(input.getType().equals("ATTACHMENT")){
							// Attachment values are parsed as a long, so an attachment's buffered
							// value must be a plain decimal number.
							long attachmentId=Long.parseLong(value);
							tempValues=tempValues + "_" +attachmentId;
						}
						else{
							tempValues = tempValues + "_" + value;
						}
					} else {

						if(input.getType().equals("ATTACHMENT")){
							long attachmentId=Long.parseLong(value);
							tempValues=attachmentId+ "";
						}else{
							tempValues = value;
						}
					}
				}
				// Clearing each input's buffer means the next page, or a return to this one,
				// starts with empty inputs.
				FeedbackInputValues.removeValue(docPage.getId() + "_"
						+ String.valueOf(inputId));
			}

			// if some values exist, store them in submission
			if (tempIds.length() > 0) {
				if (ids == null) {
					ids = tempIds;
					values = tempValues;
				} else {
					ids = ids + "," + tempIds;
					values = values + "," + tempValues;
				}
			} else {
				if (ids == null) {
					ids = "NONE";
					values = "NONE";
				} else {
					ids = ids + "," + "NONE";
					values = values + "," + "NONE";
				}
			}
		} else {
			if (ids == null) {
				ids = "NONE";
				values = "NONE";
			} else {
				ids = ids + "," + "NONE";
				values = values + "," + "NONE";
			}
		}

		pageSubmission.setPageFeedbackIds(ids);
		pageSubmission.setPageFeedbackValues(values);
	}

	/**
	 * Handles the outcome of an online post. On an error status or an empty result, the activity
	 * just finishes and the row is not updated. Otherwise the first returned submission's id
	 * replaces the local one, lastSubmittedPage is set, and the row is flagged submitted when
	 * nextPageId is 0; updateDocument then saves it and advances or deletes it.
	 */
	public void updateSubmissionStatus(DocumentSubmissionResult result) {
		if (result.getStatus().isError()
				|| result.getDocumentSubmissions().size() == 0) {
			this.getActivity().finish();// the submission failed, so the screen is not updated
		} else {
			submission.setSubmissionId(result.getDocumentSubmissions().get(0).getSubmissionId());
			submission.setLastSubmittedPage(docPageId);
			if (nextPageId == 0) {// Document Is completed
				submission.setIsSubmitted(true);
			}
			this.updateDocument();
		}
	}

	/**
	 * When the network is available, asks the server for pending documents through a callback
	 * bound to this controller; otherwise nothing happens.
	 */
	public void updateErrorSubmissionStatus() {
		if (CoreSettings.isNetworkAvailable(this.getActivity())) {
			DocumentRestApiClient documentClnt = new DocumentRestApiClient();
			documentClnt
					.pendingDocumentsAsync(
							new FetchPendingSubmissionAsyncCallHandler(this),
							LocationSessionUtils.getConsumerLocationInfo());
		}
	}

	/**
	 * Replaces the shared submission with one the server already knows about, then re-renders at
	 * its resumed page. If there is none, the activity finishes.
	 */
	public void updatePendingSubmission() {
		this.submission = this.getPendingSubmission();
		if (this.submission != null) {
			this.initializeDocumentPage();
		}
		else{
			this.getActivity().finish();
		}
	}

	/**
	 * Same scan as getSubmission, but it also requires a positive server id and never inserts a
	 * row, so it returns null when nothing matches. The last match wins, and its nextPageId moves
	 * docPageId when it has a completed page.
	 */
	private Submission getPendingSubmission() {
		Submission localSubmission = null;
		List<Submission> submissions = DatabaseContext.getInstance()
				.getDaoSession().getSubmissionDao().loadAll();
		for (Submission submission : submissions) {
			if (submission.getSubmissionId() != null
					&& submission.getSubmissionId() > 0
					&& submission.getDocId() != null
					&& submission.getDocId().longValue() == document.getId().longValue()
					&& (submission.getIsCompleted() == null || !submission
							.getIsCompleted())) {
				localSubmission = submission;
				if (localSubmission.getLastCompletedPage() != null) {// not the first page
					docPageId = localSubmission.getNextPageId();
				}
			}
		}
		return localSubmission;

	}

	/**
	 * Uses update rather than insert, relying on the row created or found by getSubmission. A
	 * positive nextPageId logs this page's duration, restarts timing and shows the next page. A
	 * value of 0 deletes the row once it is submitted and keeps it for a later sync otherwise,
	 * then finishes. A negative value only saves the row.
	 */
	private void updateDocument() {
		DatabaseContext.getInstance().getDaoSession().getSubmissionDao()
				.update(submission);
		if (nextPageId > 0) {
			long duration = (System.currentTimeMillis() - ((RalravoActivity) this.getActivity())
					.getStartTimeMillis()) / 1000;

			((RalravoActivity) this.getActivity()).setDuration(duration);

			this.updateActivityData();
			this.startItemActivity(nextPageId);
			// docPageId must change before initializeDocumentPage, which loads the page by that
			// field.
			docPageId = nextPageId;
			this.initializeDocumentPage();
		} else if (nextPageId == 0){
			if (submission.getIsSubmitted() != null
					&& submission.getIsSubmitted()) {
				DatabaseContext.getInstance().getDaoSession()
						.getSubmissionDao().delete(submission);
				Toast.makeText(
						this.getActivity(),
						document.getTitle()
								+ " Submitted Successfully",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(
						this.getActivity(),
						document.getTitle()
								+ " Completed Successfully. Will be Submitted once the network connection is available",
						Toast.LENGTH_LONG).show();
			}
			this.getActivity().finish();
		}
	}

	/**
	 * Returns the cached module, or else loads one using the MODULE_ID string extra. With no
	 * extras, it returns null and nothing is cached.
	 */
	@Override
	public Object getModule() {
		if (module != null) {
			return module;
		} else {
			Bundle b = this.getActivity().getIntent().getExtras();
			if (b == null) {
			} else {
				String moduleId = b.getString("MODULE_ID");
				this.module = DatabaseContext.getInstance().getDaoSession()
						.getModuleDao().load(moduleId);
			}
			return module;
		}
	}

	private void setDocument(Document val) {
		this.document = val;
	}

	private Document getDocument() {
		Bundle b = this.getActivity().getIntent().getExtras();
		if (b == null) {
			return null;
		}
		// Bundle.getLong returns 0 when DOCUMENT_ID is absent, so the lookup is then made with id
		// 0.
		long docId = b.getLong("DOCUMENT_ID");
		return DocumentDBUtils.fetchDocumentById(docId);
	}

	/**
	 * Returns 0 when the intent has no extras, and also when SUBMISSION_ID is missing, since
	 * getLong defaults to 0.
	 */
	private long getSubmissionId() {
		Bundle b = this.getActivity().getIntent().getExtras();
		if (b == null) {
			return 0;
		}
		return b.getLong("SUBMISSION_ID");
	}

	@Override
	public void fetchData() {
		// Not used
	}

	@Override
	public void handlePermission(int requestCode, String[] permissions,
			int[] grantResults) {
		// Not used
	}

	private void setRadioButtonColor(RadioButton radioButton,
			final int checkedColor, final int unCheckedColor) {
		// Maps the checked state to checkedColor and every other state to unCheckedColor; the
		// empty state set matches everything not matched first. On Lollipop and later, a
		// single-color tint then replaces that list, and older versions set the highlight color
		// instead.
		ColorStateList colorStateList = new ColorStateList(new int[][] {
				new int[] { android.R.attr.state_checked }, new int[] {} },
				new int[] { checkedColor, unCheckedColor });
		CompoundButtonCompat.setButtonTintList(radioButton, colorStateList);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			radioButton.setButtonTintList(ColorStateList
					.valueOf(checkedColor));
		} else {
			radioButton.setHighlightColor(checkedColor);
		}
	}

	private void setCheckBoxColor(CheckBox checkBox, final int checkedColor,
			final int unCheckedColor) {
		// Same tint logic as setRadioButtonColor, applied to a check box.
		ColorStateList colorStateList = new ColorStateList(new int[][] {
				new int[] { android.R.attr.state_checked }, new int[] {} },
				new int[] { checkedColor, unCheckedColor });
		CompoundButtonCompat.setButtonTintList(checkBox, colorStateList);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			checkBox.setButtonTintList(ColorStateList
					.valueOf(checkedColor));
		} else {
			checkBox.setHighlightColor(checkedColor);
		}
	}

	/**
	 * Formats the current instant in UTC as year-month-day, "T", hours, minutes and seconds, with
	 * a literal trailing "Z". A new formatter is built on each call.
	 */
	private String getGMTTime() {
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		TimeZone tz = TimeZone.getTimeZone("UTC");
		sdf.setTimeZone(tz);
		return sdf.format(now);
	}

	/**
	 * Resets the host activity's item timer to now, with a zero duration, and records which item
	 * is being viewed.
	 */
	private void startItemActivity(long itemId) {
		RalravoActivity act = (RalravoActivity) this.getActivity();
		act.setStartTime(act.getGMTTime());
		act.setStartTimeMillis(System.currentTimeMillis());
		act.setDuration(0L);
		setViewItemId(itemId);
	}

	/**
	 * Inserts one VIEW_SUB_MODULE row whose duration is the whole seconds since
	 * subModuleStartTimeMillis: 95,400 ms gives 95. Nothing is recorded without a document, and
	 * the module id is set only when getModule returns one.
	 */
	public void updateSubModuleViewActivityData() {

		if (document != null) {
			long duration = (System.currentTimeMillis() - subModuleStartTimeMillis) / 1000;
			ActivityData activityData = new ActivityData();
			activityData.setName("VIEW_SUB_MODULE");
			activityData.setStartTime(subModuleStartTime);
			activityData.setDuration(duration);
			activityData.setApplicationId(BusinessContext.getInstance()
					.getLaunchedAppId());
			activityData.setBusinessId(BusinessContext.getInstance()
					.getLaunchedBusinessId());
			if (this.getModule() != null){
				activityData.setModuleId(((com.sybetix.android.database.model.Module) this
						.getModule()).getId());
			}
			activityData.setSubModuleId(document.getId());
			activityData.setIsAuthenticated(ConsumerAccountContext
					.getInstance().isAuthendicated());
			DatabaseContext.getInstance().getDaoSession()
					.getActivityDataDao().insert(activityData);
		}
	}

	@Override
	public void startActivityData() {
		super.startActivityData();
		// Restarts the sub-module timer along with the base class's activity timing.
		subModuleStartTimeMillis = System.currentTimeMillis();
		subModuleStartTime = getGMTTime();
	}

	/**
	 * Checks each inserted char with Character.getType. One surrogate half, which any character
	 * outside the Basic Multilingual Plane produces, or one OTHER_SYMBOL char, and "" is returned,
	 * dropping the whole insertion. For example, a paste of text plus one emoji adds nothing.
	 * Returning null keeps the input as typed.
	 */
	private class EmojiExcludeFilter implements InputFilter {
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			for (int index = start; index < end; index++) {
				int type = Character
						.getType(source.charAt(index));
				if (type == Character.SURROGATE
						|| type == Character.OTHER_SYMBOL) {
					return "";
				}
			}
			return null;
		}
	}
}
