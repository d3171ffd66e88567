package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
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
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.gaf.action.LaunchEmailAction;
import com.ralravo.android.application.gaf.ui.IInputWidgetConstants;
import com.ralravo.android.application.ui.action.InvokeCallAction;
import com.ralravo.android.application.ui.activity.ProcedureDocumentActivity;
import com.ralravo.android.application.ui.asynccallhandler.FetchPendingSubmissionAsyncCallHandler;
import com.ralravo.android.application.ui.asynccallhandler.ProcedureDocumentSubmissionAsyncCallHandler;
import com.ralravo.android.application.ui.attachments.AttachmentsActivity;
import com.ralravo.android.application.ui.widgets.RalravoWebView;
import com.ralravo.android.application.ui.widgets.GlobalSharedPrefs;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.RalravoActivity;
import com.ralravo.android.core.util.WebUtils;
import com.ralravo.android.location.LocationSessionUtils;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ActivityData;
import com.sybetix.android.database.model.Contact;
import com.sybetix.android.database.model.Document;
import com.sybetix.android.database.model.DocumentPage;
import com.sybetix.android.database.model.DocumentPageAction;
import com.sybetix.android.database.model.Module;
import com.sybetix.android.database.model.Submission;
import com.sybetix.android.database.model.Widget;
import com.sybetix.android.database.model.WidgetInput;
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

public class ProcedureDocumentController  extends RalravoControllerBase {

    /**
     * The document being filled in, read once from the intent's "DOCUMENT" extra; when it stays
     * null, initialize skips page selection and submission setup entirely.
     */
    private Document document	;
    /**
     * Local database row for this document's unfinished submission; action listeners write page
     * progress into it and updateDocument saves it. A submission id of 0 marks a row that has not
     * yet taken an id from a server reply.
     */
    private Submission submission	;
    /**
     * Pages of the document; starts as an empty list so getPage has something to scan before
     * initialize replaces it with document.getPages().
     */
    private List<DocumentPage> docPages = new ArrayList<>();
    /**
     * Id and object of the page on screen; every assignment changes them as a pair, and
     * initializeDocumentPage draws whatever docPage holds.
     */
    private long docPageId;
    private DocumentPage docPage;
    /**
     * Target chosen by the last action: 0 after a FINAL action, otherwise the action's next page
     * id. updateSubmissionStatus and updateDocument read it to decide between moving on and
     * finishing.
     */
    private long nextPageId;
    /**
     * Shared-preferences wrapper read for attachment data stored under keys of the form
     * FEEDBACK&&pageId&&inputId&&suffix, where the suffix is Name for the shown file name or
     * attachmentObjectKey for the value sent to the server.
     */
    private GlobalSharedPrefs prefs;
    /**
     * Start of viewing the whole document, as epoch milliseconds and as a UTC string; reset in
     * initialize and startActivityData, and turned into a duration by
     * updateSubModuleViewActivityData.
     */
    private long subModuleStartTimeMillis;
    private String subModuleStartTime;

    /**
     * No model object backs this controller; page data comes from the Document and the local
     * Submission row instead.
     */
    @Override
    protected IModel createModel() {
        return null;
    }

    /**
     * Steps run in a fixed order: the base class is set up first so getActivity works, timers
     * start, the document is read, a start page is chosen, updateSubmission decides how to resume,
     * and startItemActivity begins timing the chosen page. With a null document only the timers
     * and startItemActivity run, with page id 0.
     */
    @Override
    public void initialize(Activity fragment , Bundle args) {
        super.initialize(fragment, args);
        // Created here because it needs the activity as context; buildFeedBackWidget and
        // addWidgetValues read attachment entries from it.
        prefs = new GlobalSharedPrefs(fragment);
        subModuleStartTimeMillis = System.currentTimeMillis();
        subModuleStartTime = getGMTTime();

        // Keeps an already loaded document if initialize runs again, instead of rereading the
        // intent.
        if(document == null) {
            document = getDocument();
        }

        if(document != null){
            setSubModuleId(document.getId());
            docPages = document.getPages();
            // The loop does not stop at the first match, so if several pages are flagged as first,
            // the last one in list order wins.
            for (DocumentPage page : docPages) {
                if(page.getIsFirstPage()!= null && page.getIsFirstPage()) {
                    docPageId = page.getId();
                    docPage = page;
                }
            }
            // No page is flagged first: the list is sorted in place with
            // DocumentPageSortOrderComparator and index 0 is used. This needs at least one page;
            // an empty list makes get(0) throw IndexOutOfBoundsException.
            if(docPage == null){
                Collections.sort(docPages, new DocumentPageSortOrderComparator());
                docPage = docPages.get(0);
                docPageId = docPage.getId();
            }
            // May move docPageId and docPage again when an unfinished submission records a later
            // page.
            updateSubmission();

        }
        // Uses docPageId as it stands after updateSubmission, so the page being timed is the
        // resumed one.
        startItemActivity(docPageId);
    }

    /**
     * Every stored submission row is scanned, and any row with this document id that is not
     * completed is taken; the loop has no break, so the last match in load order wins. A match
     * with a last completed page resumes at its stored next page: lastCompletedPage 3 with
     * nextPageId 5 makes page 5 current.
     */
    private void updateSubmission(){
        List<Submission> submissions = DatabaseContext.getInstance().getDaoSession().getSubmissionDao().loadAll();
        for (Submission sub: submissions){
            if(sub.getDocId() != null && sub.getDocId().longValue() == document.getId().longValue() &&
                    (sub.getIsCompleted() == null || !sub.getIsCompleted())){
                submission = sub;
                if(submission.getLastCompletedPage() != null){
                    docPageId = submission.getNextPageId();
                    docPage = getPage(docPageId);
                }
            }
        }

        // With a local row in hand the page can be drawn right away.
        if(submission != null) {
            initializeDocumentPage();
        } else if(submission == null) {
            // Online with no local row: drawing the page is left to the pending-documents request,
            // so initializeDocumentPage is not called on this path.
            if (CoreSettings.isNetworkAvailable(getActivity())) {
                updatePendingSubmissionStatus();

            } else {
                // Offline with no local row: a placeholder with submission id 0 is inserted for
                // this document, so the action listeners have a row to fill and the later DAO
                // update in updateDocument finds an existing row.
                submission = new Submission();
                submission.setSubmissionId(new Long(0));
                submission.setDocId(document.getId());
                DatabaseContext.getInstance().getDaoSession().getSubmissionDao().insertOrReplace(submission);
                initializeDocumentPage();
            }

        }

    }

    /**
     * Linear search of docPages by id; returns null when the id is not among them, and a null here
     * leaves docPage null for the next draw.
     */
    private DocumentPage getPage(long pageId){
        DocumentPage desPage = null;
        for (DocumentPage page: docPages) {
            if(page.getId() == pageId){
                desPage = page;
                break;
            }
        }
        return desPage;
    }

    @Override
    public void engage() {
        super.engage();
    }

    /**
     * Nothing to fetch: the document comes from the intent and the progress from the local
     * database.
     */
    @Override
    public void fetchData() {
    }

    @Override
    public void fetchAllData() {
    }

    @Override
    public void rebindFieldsToUI() {
        super.rebindFieldsToUI();
        if ((docPages != null) && (docPages.size() == 0)) {
        }

    }

    /**
     * Draws the current docPage into the activity's views in three parts: description, contact
     * block and widgets. It expects docPage to be non-null and the activity to be a
     * ProcedureDocumentActivity, and since it runs again for each page, each part resets what the
     * previous page may have left.
     */
    public void initializeDocumentPage(){
        ((ProcedureDocumentActivity) getActivity()).setBackground();
        TextView title = (TextView) getActivity().findViewById(R.id.pageTitle);
        title.setText(docPage.getTitle());

        RalravoWebView descView = (RalravoWebView)getActivity().findViewById(R.id.pageDescription);
        // Black used below as a MULTIPLY color filter, which turns the contact icons black while
        // keeping their transparency.
        int imageColor = Color.parseColor("#000000");

		/*
		 * 1. DESCRIPTION.
		 */
        if(docPage.getDescription() != null){
            // Every link click returns true, so the web view itself never navigates; mailto: and
            // tel: links are handed to an ACTION_VIEW intent, and any other link does nothing.
            descView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        getActivity().startActivity(intent);
                    }
                    return true;
                }
            });
            try {
                // The linkified description replaces {{content}} in htmlWrap, then the whole page
                // is URL-encoded for loadData. URLEncoder turns spaces into "+", which would show
                // up literally, so each "+" becomes "%20": "a b" encodes to "a+b" and then
                // "a%20b", while a plus typed in the text was already encoded as "%2B" and is not
                // touched.
                descView.loadData( URLEncoder.encode(htmlWrap.replace("{{content}}", WebUtils.linkifyHtml(docPage.getDescription())) , "utf-8").replaceAll("\\+", "%20"), "text/html; charset=utf-8", "UTF-8");
            } catch (UnsupportedEncodingException uee){
                Log.e("webview" , "" , uee);
            }
        } else {
            // Clears the description left over from the previous page when this page has none.
            descView.loadData("", "text/html; charset=utf-8", "UTF-8");
        }

		/*
		 * 2. CONTACT.
		 */
        LinearLayout contactLayout = (LinearLayout) getActivity().findViewById(R.id.contactContainer);
        // Each contact field shows its text, black-tinted icon and divider when present and hides
        // text and divider when null; the whole block is hidden when the page has no contact.
        Contact contact = docPage.getLocalContact();
        if(contact != null) {
            contactLayout.setVisibility(View.VISIBLE);
            TextView nameText = (TextView) getActivity().findViewById(R.id.contactNameText);
            if(contact.getFullName() != null) {
                Drawable[] draws = nameText.getCompoundDrawables();
                for (Drawable draw : draws) {
                    if(draw!= null)
                        draw.setColorFilter(imageColor, PorterDuff.Mode.MULTIPLY);
                }
                nameText.setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.contactNameDivider).setVisibility(View.VISIBLE); //These lines are need to show the Horizontal line
                nameText.setText(contact.getFullName());
            } else {
                nameText.setVisibility(View.GONE);
                getActivity().findViewById(R.id.contactNameDivider).setVisibility(View.GONE);
            }

            TextView emailText = (TextView) getActivity().findViewById(R.id.contactEmailText);
            if(contact.getEmailAddress() != null) {
                Drawable[] draws = emailText.getCompoundDrawables();
                for (Drawable draw : draws) {
                    if(draw!= null)
                        draw.setColorFilter(imageColor, PorterDuff.Mode.MULTIPLY);
                }
                emailText.setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.contactEmailDivider).setVisibility(View.VISIBLE); //These lines are need to show the Horizontal line
                emailText.setText(contact.getEmailAddress());
                // Taps on the email row are routed to LaunchEmailAction with this address.
                registerViewAction(R.id.contactEmailText, new LaunchEmailAction(contact.getEmailAddress()));
            } else {
                emailText.setVisibility(View.GONE);
                getActivity().findViewById(R.id.contactEmailDivider).setVisibility(View.GONE);
            }

            TextView phoneText = (TextView) getActivity().findViewById(R.id.contactPhoneText);
            if(contact.getPhoneNumber() != null) {
                Drawable[] draws = phoneText.getCompoundDrawables();
                for (Drawable draw : draws) {
                    if(draw!= null)
                        draw.setColorFilter(imageColor, PorterDuff.Mode.MULTIPLY);
                }
                phoneText.setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.contactPhoneDivider).setVisibility(View.VISIBLE); //These lines are need to show the Horizontal line
                phoneText.setText(contact.getPhoneNumber());
                // Taps on the phone row are routed to InvokeCallAction with this number.
                registerViewAction(R.id.contactPhoneText, new InvokeCallAction(contact.getPhoneNumber()));
            } else {
                phoneText.setVisibility(View.GONE);
                getActivity().findViewById(R.id.contactPhoneDivider).setVisibility(View.GONE);
            }
        } else {
            contactLayout.setVisibility(View.GONE);
        }


		/*
		 * 3. WIDGETS.
		 */


        LinearLayout layout = (LinearLayout) getActivity().findViewById(R.id.pageWidget);

        // The same container is reused for every page, so the previous page's inputs and action
        // controls are removed before new ones are added; without this they would pile up page
        // after page.
        layout.removeAllViews();

        /*
         * Add Feedback Widget
         */
        if(docPage.getLocalWidget() != null)
            new FeedBackWidgetBuilder().buildFeedBackWidget(layout ,docPage.getLocalWidget(), getActivity());


        /*
         * populate Actions
         */

        PageActionsBuilder widgetBuilder = new PageActionsBuilder();
        // Action controls are added after the feedback inputs, so they appear below them.
        widgetBuilder.buildPageWidget(layout, docPage, getActivity());

    }

    /**
     * Rejects an insertion as a whole when any character in it is a surrogate (half of a
     * supplementary character, which covers most emoji) or of type OTHER_SYMBOL. Returning ""
     * drops the inserted text and returning null keeps it unchanged, so pasting letters mixed with
     * a single emoji inserts nothing at all.
     */
    private class EmojiExcludeFilter implements InputFilter {

        @Override

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }

            return null;

        }

    }

    /**
     * Online path: turns the page's stored feedback into WidgetInputSubmission entries on the
     * PageSubmission sent to the server. Values are looked up under "pageId_inputId", e.g. "12_5"
     * for input 5 on page 12; an ATTACHMENT input sends the attachmentObjectKey saved in prefs
     * instead of its stored value. The list is attached only when at least one entry was added.
     */
    private void addWidgetValues(DocumentPage page, PageSubmission sub){
        if(page.getLocalWidget()!= null){
            List<WidgetInput> inputs = page.getLocalWidget().getInputs();
            List<WidgetInputSubmission> widgetInputSubmissions = new ArrayList<>();
            for( WidgetInput input:inputs){
                DatabaseContext.getInstance().getDaoSession().getWidgetInputDao().insertOrReplace(input);
                long id = input.getId();
                String value = String.valueOf(FeedbackInputValues.getValue(page.getId() + "_" + String.valueOf(id)));
                if(value!= null && value.length() > 0){
                    if(input.getType().equals("ATTACHMENT")) {
                        widgetInputSubmissions.add(new WidgetInputSubmission(id, prefs.getData("FEEDBACK&&" + page.getId() + "&&" + id + "&&attachmentObjectKey")));

                    }else {
                        widgetInputSubmissions.add(new WidgetInputSubmission(id, value));
                    }
                }
                // Removed even when the value was empty, so the input does not come back prefilled
                // if the page is drawn again.
                FeedbackInputValues.removeValue(page.getId() + "_" +String.valueOf(id));


            }
            if(widgetInputSubmissions.size() > 0){
                sub.setWidgetInputSubmissions(widgetInputSubmissions);
            }

        }
    }

    /**
     * Offline bookkeeping for one page's feedback. Input ids on the page are joined with "_" and
     * their values are joined the same way. Each page adds one entry, and entries are separated by
     * ",". A page with no widget, or with no filled input, adds "NONE". This keeps the entries
     * aligned by position with completedPageIds, completedDates and completedPageActionIds, which
     * each also grow by one per offline action. Example: with stored ids "NONE" and inputs 5="yes"
     * and 6="ok", the ids become "NONE,5_6" and the values become "NONE,yes_ok". Inside a value,
     * "%", "," and "_" are stored as "%25", "%2C" and "%5F", which NetworkChangeReceiver turns back.
     */
    private void updateFeedBackValues(DocumentPage page, Submission submission){
        String feedBackIds = submission.getPageFeedbackIds();
        String feedBackValues = submission.getPageFeedbackValues();

        if(page.getLocalWidget() != null) {

            Widget widget = page.getLocalWidget();
            List<WidgetInput> inputs = widget.getInputs();
            // Per-page lists joined with "_" in input order; only inputs with a non-empty value
            // add to either list, so ids and values stay paired by position.
            String tempIds = "";
            String tempValues = "";
            for (WidgetInput input : inputs) {
                DatabaseContext.getInstance().getDaoSession().getWidgetInputDao().insertOrReplace(input);
                long id = input.getId();
                // The escapes run with "%" first, so the "%" introduced by the later escapes is
                // not escaped again: a value "5%,x" becomes "5%25%2Cx".
                String value = String.valueOf(FeedbackInputValues.getValue(page.getId() + "_" + String.valueOf(id)))
                        .replace("%", "%25").replace(",", "%2C").replace("_", "%5F");
                if (value != null && value.length() > 0) {
                    if (tempIds.length() > 0) {
                        tempIds = tempIds + "_" + id;
                    } else {
                        tempIds = "" + id;
                    }
                    if (tempValues.length() > 0) {
                        if (input.getType().equals("ATTACHMENT")){
                            // ATTACHMENT values are parsed as a long and written back as a number,
                            // so "42" stays 42; a stored value that is not a whole number makes
                            // Long.parseLong throw NumberFormatException.
                            long valueId = Long.parseLong(value);
                            tempValues = tempValues + "_" + valueId;

                        } else{
                            tempValues = tempValues + "_" + value;
                        }
                    } else {
                        if (input.getType().equals("ATTACHMENT")){
                            long valueId = Long.parseLong(value);
                            tempValues = ""+valueId;

                        } else{
                            tempValues = value;
                        }

                    }

                }

                // Cleared after reading, as in addWidgetValues.
                FeedbackInputValues.removeValue(page.getId() + "_" + String.valueOf(id));


            }
            if (tempIds.length() > 0) {
                if (feedBackIds == null) {
                    feedBackIds = tempIds;
                    feedBackValues = tempValues;
                } else {
                    feedBackIds = feedBackIds + "," + tempIds;
                    feedBackValues = feedBackValues + "," + tempValues;
                }
            } else {
                if (feedBackIds == null) {
                    feedBackIds = "NONE";
                    feedBackValues = "NONE";
                } else {
                    feedBackIds = feedBackIds + ",NONE";
                    feedBackValues = feedBackValues + ",NONE";
                }
            }

        }else {
            if (feedBackIds == null) {
                feedBackIds = "NONE";
                feedBackValues = "NONE";
            } else {
                feedBackIds = feedBackIds + ",NONE";
                feedBackValues = feedBackValues + ",NONE";
            }

        }
        // Only sets the fields on the object; the row reaches the database when updateDocument
        // calls the DAO's update.
        submission.setPageFeedbackIds(feedBackIds);
        submission.setPageFeedbackValues(feedBackValues);


    }

    /**
     * Applies a server reply to a page post. An error status or an empty submission list closes
     * the screen without saving anything. Otherwise the first returned submission id replaces the
     * local one (0 becoming 901, say, so the next page post carries 901), the current page is
     * recorded as last submitted, and a nextPageId of 0 marks the whole submission as submitted
     * before updateDocument saves it and moves on or finishes.
     */
    public void updateSubmissionStatus(DocumentSubmissionResult result){
        if(result.getStatus().isError() || result.getDocumentSubmissions().size() == 0) {
            getActivity().finish();
        } else {
            submission.setSubmissionId(result.getDocumentSubmissions().get(0).getSubmissionId());
            submission.setLastSubmittedPage(docPageId);
            if(nextPageId == 0){
                submission.setIsSubmitted(true);
            }
            updateDocument();
        }
    }

    /**
     * Online with a document, requests this document's pending submissions for its business and
     * application ids through FetchPendingSubmissionAsyncCallHandler built with false; offline or
     * without a document nothing happens and no page is drawn.
     */
    public void updatePendingSubmissionStatus(){
        if (CoreSettings.isNetworkAvailable(getActivity()) && document != null) {
            DocumentRestApiClient client = new DocumentRestApiClient();
            client.pendingDocumentsAsync(new FetchPendingSubmissionAsyncCallHandler(this, false),
                    LocationSessionUtils.getConsumerLocationInfo(), document.getBusinessId().intValue(),
                    document.getApplicationId().intValue());
        }
    }

    /**
     * Takes the local pending submission (one with a server id above 0) or, when there is none,
     * inserts a placeholder with id 0, then draws the page. getPendingSubmission may move docPage
     * to the submission's next page before the draw.
     */
    public void updatePendingSubmission(){
        submission = getPendingSubmission();
        if(submission == null){
            submission = new Submission();
            submission.setSubmissionId(new Long(0));
            submission.setDocId(document.getId());
            DatabaseContext.getInstance().getDaoSession().getSubmissionDao().insertOrReplace(submission);
        }
        initializeDocumentPage();
    }

    /**
     * Same request as updatePendingSubmissionStatus, differing only in the handler constructor
     * used, which here takes no boolean.
     */
    public void updateErrorSubmissionStatus(){

        if (CoreSettings.isNetworkAvailable(getActivity()) && document != null) {
            DocumentRestApiClient client = new DocumentRestApiClient();
            client.pendingDocumentsAsync(new FetchPendingSubmissionAsyncCallHandler(this),
                    LocationSessionUtils.getConsumerLocationInfo(), document.getBusinessId().intValue(),
                    document.getApplicationId().intValue());
        }
    }

    /**
     * Unlike updatePendingSubmission, no placeholder is created: with no pending local row the
     * screen simply closes.
     */
    public void updateErrorSubmission(){
        submission = getPendingSubmission();
        if(submission != null){
            initializeDocumentPage();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Like the scan in updateSubmission, but only rows with a server submission id above 0 count.
     * The first such row with a last completed page ends the search and moves docPageId and
     * docPage to its next page; if no match has one, the last match in load order is returned with
     * the page left as it was. Returns null when nothing matches.
     */
    private Submission getPendingSubmission(){
        Submission pendingSubmission = null;
        List<Submission> submissions = DatabaseContext.getInstance().getDaoSession().getSubmissionDao().loadAll();
        for (Submission sub: submissions){
            if(sub.getSubmissionId() != null && sub.getSubmissionId() > 0 && sub.getDocId() != null && sub.getDocId().longValue() == document.getId().longValue() &&
                    (sub.getIsCompleted() == null || !sub.getIsCompleted())){
                pendingSubmission = sub;
                if(pendingSubmission.getLastCompletedPage() != null){
                    docPageId = pendingSubmission.getNextPageId();
                    docPage = getPage(docPageId);
                    break;
                }
            }
        }
        return pendingSubmission;
    }

    /**
     * Saves the row with the DAO's update, so the row must already exist in the table (inserted by
     * updateSubmission, updatePendingSubmission or an earlier load). A positive nextPageId moves
     * on to that page, 0 ends the document, and a negative value only saves.
     */
    private void updateDocument(){
        DatabaseContext.getInstance().getDaoSession().getSubmissionDao().update(submission);
        if(nextPageId > 0) {

            long actualResponseTime = System.currentTimeMillis();
            // Time on the finished page in whole seconds: a page started 12,500 ms ago gives 12.
            // It is set on the activity before updateActivityData, and startItemActivity then
            // resets the duration to 0 for the next page, so these calls must keep this order.
            long deltaTime = actualResponseTime - ((RalravoActivity)getActivity()).getStartTimeMillis();
            ((RalravoActivity)getActivity()).setDuration(deltaTime /1000);

            updateActivityData();
            startItemActivity(nextPageId);
            docPageId = nextPageId ;
            // docPage must be switched before initializeDocumentPage, which draws whatever docPage
            // holds.
            docPage = getPage(docPageId);
            initializeDocumentPage();
        } else if (nextPageId == 0) {
            // A submitted row means the server has every page, so the local row is deleted;
            // otherwise the completed row is kept with its offline lists, and the message tells
            // the user it will be submitted once a connection is available.
            if(submission.getIsSubmitted() != null && submission.getIsSubmitted()){
                DatabaseContext.getInstance().getDaoSession().getSubmissionDao().delete(submission);
                Toast.makeText(getActivity(), document.getTitle() + " Submitted Successfully", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), document.getTitle() + " Completed Successfully. Will be Submitted once the network connection is available", Toast.LENGTH_LONG).show();
            }
            getActivity().finish();

        }
    }

    /**
     * Builds the page's feedback widget: a title, then for each input an optional label and a
     * control chosen by input type. Values live outside the views in FeedbackInputValues under
     * "pageId_inputId", so they are restored when the page is drawn again and are read by
     * addWidgetValues or updateFeedBackValues when an action is chosen.
     */
    class FeedBackWidgetBuilder {

        public void buildFeedBackWidget(LinearLayout layout, Widget widget, Activity activity) {
            final List<WidgetInput> inputs = widget.getInputs();

            // The primary color outlines the attachment field; the toolbar text color is used for
            // entered text and for the text box outline.
            final int actionBarBgColor = activity.getResources().getColor(R.color.primary_color);
            final int actionBarTxtColor = activity.getResources().getColor(R.color.toolbar_text_color);
            /*
             * Add Header
             */

            TextView titleView = new TextView(activity);
            // The title wraps its content with a 30 px top margin; setMargins takes raw pixels,
            // not dp.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.setMargins(0, 30, 0, 0);
            titleView.setLayoutParams(params1);

            titleView.setTextSize(16);
            titleView.setText(widget.getTitle());
            layout.addView(titleView);

            // Inputs are laid out in list order, each label 30 px below the view before it.
            for (final WidgetInput input : inputs) {
                String label = input.getTitle();
                if (label != null && label.length() > 0) {
                    TextView textView = new TextView(activity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 30, 0, 0);
                    textView.setLayoutParams(params);

                    textView.setGravity(Gravity.LEFT);
                    // Required inputs are only marked with a trailing "*"; nothing in this builder
                    // blocks an action while they are empty.
                    if (input.getRequired()) {
                        textView.setText(label + "*");
                    } else {
                        textView.setText(label);
                    }

                    layout.addView(textView);
                }

                // TEXT_MULTI_LINE is matched ignoring case and ATTACHMENT with exact case; any
                // other input type gets its label only, with no control.
                if (input.getType().equalsIgnoreCase("TEXT_MULTI_LINE")) {
                    final EditText editText = new EditText(getActivity());
                    editText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    editText.setMaxLines(4);
                    editText.setSingleLine(false);
                    editText.setTextColor(actionBarTxtColor);
                    GradientDrawable gd = new GradientDrawable();
                    gd.setColor(0x0fffffff); // changes the edittext background color to transparent white
                    gd.setCornerRadius(5);
                    gd.setStroke(1, actionBarTxtColor);
                    editText.setBackground(gd);
                    // Prefills from the stored value, so text entered before the page was redrawn
                    // reappears.
                    editText.setText(FeedbackInputValues.getValue(docPage.getId() + "_" + input.getId()).toString());

                    // A maxLength of 0 or less means no limit. The limit is kept in
                    // afterTextChanged, not by a length InputFilter; the filters array holds only
                    // the emoji filter.
                    final int maxLength = input.getMaxLength();
                    editText.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                            // Over the limit, the text is cut back to maxLength and the cursor
                            // moved to the end. That setText fires afterTextChanged again with
                            // text now within the limit, which stores it: with maxLength 10, a
                            // paste that reaches 14 characters leaves and stores the first 10.
                            if (maxLength > 0) {
                                if (editText.getText().toString().length() <= maxLength) {
                                    if (input.getId() != null) {
                                        FeedbackInputValues.setValue(docPage.getId() + "_" + input.getId(), editText.getText().toString());
                                    }
                                } else {
                                    editText.setText(editText.getText().toString().substring(0, maxLength));
                                    editText.setSelection(editText.getText().length());
                                    Toast.makeText(getActivity(), "You have reached the maximum character limit of " + maxLength + " characters", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (input.getId() != null) {
                                    FeedbackInputValues.setValue(docPage.getId() + "_" + input.getId(), editText.getText().toString());
                                }
                            }

                        }
                    });

                    editText.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
                    layout.addView(editText);
                } else if (input.getType().equals("ATTACHMENT")) {
                    // Attachment picker field: not focusable and with input type 0, so no keyboard
                    // opens and only taps reach it.
                    final EditText imageField = new EditText(getActivity());
                    imageField.setFocusable(false);
                    imageField.setFocusableInTouchMode(false);
                    imageField.setInputType(0);

                    imageField.setTextColor(actionBarTxtColor);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    params.weight = 2;
                    imageField.setLayoutParams(params);

                    imageField.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens AttachmentsActivity with this input's id, the page id and TYPE
                            // "FEEDBACK"; the result is delivered to the activity with request
                            // code RESULT_DOCUMENT_ATTACHMENT.
                            Intent mIntent = new Intent(getActivity(), AttachmentsActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putString("INPUT_ID", String.valueOf(input.getId()));
                            mBundle.putString("PAGE_ID",  String.valueOf(docPage.getId()));
                            mBundle.putString("TYPE", "FEEDBACK");
                            mIntent.putExtras(mBundle);
                            getActivity().startActivityForResult(mIntent, IInputWidgetConstants.RESULT_DOCUMENT_ATTACHMENT);
                        }
                    });
                    imageField.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            try {
                                // Index 2 of getCompoundDrawables is the right-hand drawable, the
                                // cross icon. An ACTION_UP within its width from the right edge
                                // clears the shown name, the icon and the stored value, and
                                // returning true consumes the touch so the click listener does not
                                // open the picker. Without a cross icon that drawable is null, the
                                // exception is caught, and returning false lets the tap reach the
                                // picker.
                                final int DRAWABLE_RIGHT = 2;
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    if (event.getX() >= (imageField.getWidth() - imageField.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                                        //code for deleting image value
                                        imageField.setText("");
                                        imageField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                        FeedbackInputValues.removeValue(docPage.getId() + "_" + input.getId());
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
                    gd.setColor(0x0fffffff); // changes the edittext background color to transparent white
                    gd.setCornerRadius(5);
                    gd.setStroke(1, actionBarBgColor);
                    imageField.setBackground(gd);
                    // When a value is stored, the file name saved in prefs is shown with the cross
                    // icon and 20 dp of padding converted to pixels with rounding: at density 2.0,
                    // 20 * 2.0 + 0.5 = 40.5 gives 40 px. A missing or empty name leaves the field
                    // without the icon.
                    Object value = FeedbackInputValues.getValue(docPage.getId() + "_" + input.getId());
                    if (value != null && String.valueOf(value).length() > 0) {
                        String name = prefs.getData("FEEDBACK&&" + docPage.getId() + "&&" + input.getId() + "&&Name");
                        if (name != null) {
                            imageField.setText(name);
                            if (imageField.getText().toString().length() > 0) {
                                imageField.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.ralravo.android.application.gaf.R.drawable.ic_cross_icon, 0);
                                float scale = imageField.getResources().getDisplayMetrics().density;
                                int pixels = (int) (20 * scale + 0.5f);
                                imageField.setCompoundDrawablePadding(pixels);
                            } else {
                                imageField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            }
                        } else {
                            imageField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    }
                    layout.addView(imageField);

                }

            }
        }
    }

    /**
     * Builds one control per page action after sorting the page's own list in place by
     * DocumentPageAction's natural order: an optional bold title, then a radio button, check box
     * or button chosen by style, ignoring case; other styles get only the title. Each control's
     * listener records the action, then posts it or stores it offline.
     */
    class PageActionsBuilder {

        public void buildPageWidget(LinearLayout layout, final DocumentPage page , Activity activity) {
            final List<DocumentPageAction> inputs = page.getPageActions();
            Collections.sort(inputs);
            final int actionBarBgColor = activity.getResources().getColor(R.color.primary_color);
            final int actionBarTxtColor = activity.getResources().getColor(R.color.toolbar_text_color);

            for(final DocumentPageAction input:inputs){

                // The title is shown above the control only when set; the control's own text falls
                // back to the title when the action has no label.
                if(input.getTitle() != null){
                    LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);
                    lparams.gravity = Gravity.LEFT;
                    lparams.topMargin = 20;
                    TextView view = new TextView(activity);
                    view.setLayoutParams(lparams);
                    view.setText(input.getTitle());
                    view.setTextSize(16);
                    view.setTypeface(view.getTypeface(), Typeface.BOLD);
                    view.setTextColor(actionBarTxtColor);
                    layout.addView(view);
                }

                if(input.getStyle().equalsIgnoreCase("RADIO_BUTTON")){
                    LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);
                    lparams.gravity = Gravity.LEFT;
                    lparams.topMargin = 20;
                    final RadioButton che = new RadioButton(activity);
                    if(input.getLabel() == null){
                        che.setText(input.getTitle());
                    } else {
                        che.setText(input.getLabel());
                    }
                    // Label text uses the primary color, and setRadioButtonColor tints the button
                    // with the same color.
                    che.setTextColor(actionBarBgColor);

                    setRadioButtonColor(che, actionBarBgColor, actionBarBgColor);
                    che.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            // Once checked, the control is disabled, so the same action cannot be
                            // sent twice from this page.
                            if(b){
                                che.setEnabled(false);
                            }

                            // A one-page DocumentSubmission for the server, carrying the current
                            // submission id (0 until a reply has supplied one), the chosen action
                            // and the time in UTC.
                            PageSubmission sub = new PageSubmission();
                            List<PageSubmission> submissions = new ArrayList<PageSubmission>();
                            sub.setId(page.getId());
                            sub.setPageActionId(input.getId());
                            sub.setSubmittedOn(getGMTTime());
                            submissions.add(sub);

                            DocumentSubmission documentSubmission = new DocumentSubmission();
                            documentSubmission.setPageSubmissions(submissions);
                            documentSubmission.setSubmissionId(submission.getSubmissionId());
                            documentSubmission.setDocumentId(document.getId());
                            List<DocumentSubmission> documentSubmissions = new ArrayList<DocumentSubmission>();
                            documentSubmissions.add(documentSubmission);

                            //DocumentSubmission Table
                            submission.setLastCompletedPage(docPageId);
                            // The last completed page and the chosen action are put on the local
                            // row before the network check, so both branches keep them and a later
                            // updateSubmission can resume from them.
                            submission.setPageActionId(input.getId());
                            // A FINAL action ends the document: the page's duration is set on the
                            // activity, updateActivityData and updateSubModuleViewActivityData are
                            // called, the row is marked completed and nextPageId becomes 0; any
                            // other action targets its next page id.
                            if(input.getType().equalsIgnoreCase("FINAL")){

                                long actualResponseTime = System.currentTimeMillis();
                                long deltaTime = actualResponseTime - ((RalravoActivity)getActivity()).getStartTimeMillis();

                                ((RalravoActivity)getActivity()).setDuration(deltaTime/1000);
                                updateActivityData();
                                updateSubModuleViewActivityData();
                                submission.setIsCompleted(true);
                                nextPageId = 0;
                            } else {
                                nextPageId = input.getNextPageId();
                            }

                            // Stored on the row so that a later resume starts at this page.
                            submission.setNextPageId(nextPageId);

                            //Check for network and submit else update DocumentSubmission Table.
                            if(AppSettings.getInstance().isNetworkAvailable(getActivity())) {
                                // Online: feedback values go onto the page entry and the page is
                                // posted asynchronously. This branch neither saves the row nor
                                // changes page; those steps are in updateSubmissionStatus, which
                                // takes the server's reply.
                                addWidgetValues(page,sub);
                                DocumentRestApiClient client = new DocumentRestApiClient();
                                client.documentPageSubmissionAsync(new ProcedureDocumentSubmissionAsyncCallHandler(ProcedureDocumentController.this),
                                        LocationSessionUtils.getConsumerLocationInfo(), documentSubmissions,
                                        document.getBusinessId().intValue(), document.getApplicationId().intValue());
                            } else {
                                //Check and add Submitted Pages.
                                submission.setApplicationId(new Long(document.getApplicationId().intValue()));
                                // Offline: the row gets the business and application ids, and the
                                // page id, a UTC timestamp and the action id are each appended to
                                // comma-separated lists that grow by one entry per action, so
                                // completed pages "3" become "3,5" after acting on page 5.
                                submission.setBusinessId(new Long(document.getBusinessId().intValue()));
                                String ids = submission.getCompletedPageIds();
                                if(ids == null){
                                    ids = ""+docPageId;
                                } else {
                                    ids = ids + "," + docPageId;
                                }
                                submission.setCompletedPageIds(ids);

                                String dates = submission.getCompletedDates();
                                if(dates == null){
                                    dates = ""+getGMTTime();
                                } else {
                                    dates = dates + "," + getGMTTime();
                                }
                                submission.setCompletedDates(dates);

                                String actionIds = submission.getCompletedPageActionIds();
                                if(actionIds == null){
                                    actionIds = ""+input.getId();
                                } else {
                                    actionIds = actionIds + "," + input.getId();
                                }
                                submission.setCompletedPageActionIds(actionIds);

                                // Adds the matching feedback entry, keeping the four lists the
                                // same length, then updateDocument saves the row and moves on or
                                // finishes without waiting for a network.
                                updateFeedBackValues(page,submission);

                                updateDocument();
                            }
                        }
                    });

                    layout.addView(che);

                } else if(input.getStyle().equalsIgnoreCase("CHECK_BOX")){
                    LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);
                    lparams.gravity = Gravity.LEFT;
                    lparams.topMargin = 20;
                    // Same flow as the radio button above, using a check box; here the layout
                    // params are also applied to the control.
                    final CheckBox che = new CheckBox(activity);
                    che.setLayoutParams(lparams);
                    if(input.getLabel() == null){
                        che.setText(input.getTitle());
                    } else {
                        che.setText(input.getLabel());
                    }
                    che.setTextColor(actionBarBgColor);
                    setCheckBoxColor(che, actionBarBgColor, actionBarBgColor);
                    che.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if(b){
                                che.setEnabled(false);
                            }

                            PageSubmission sub = new PageSubmission();
                            List<PageSubmission> submissions = new ArrayList<PageSubmission>();
                            sub.setId(page.getId());
                            sub.setPageActionId(input.getId());
                            sub.setSubmittedOn(getGMTTime());
                            submissions.add(sub);

                            DocumentSubmission documentSubmission = new DocumentSubmission();
                            documentSubmission.setPageSubmissions(submissions);
                            documentSubmission.setSubmissionId(submission.getSubmissionId());
                            documentSubmission.setDocumentId(document.getId());
                            List<DocumentSubmission> documentSubmissions = new ArrayList<DocumentSubmission>();
                            documentSubmissions.add(documentSubmission);

                            //DocumentSubmission Table
                            submission.setLastCompletedPage(docPageId);
                            submission.setPageActionId(input.getId());
                            if(input.getType().equalsIgnoreCase("FINAL")){


                                long actualResponseTime = System.currentTimeMillis();
                                long deltaTime = actualResponseTime - ((RalravoActivity)getActivity()).getStartTimeMillis();
                                ((RalravoActivity)getActivity()).setDuration(deltaTime/1000);
                                updateActivityData();
                                updateSubModuleViewActivityData();
                                submission.setIsCompleted(true);
                                nextPageId = 0;
                            } else {
                                nextPageId = input.getNextPageId();
                            }

                            submission.setNextPageId(nextPageId);

                            //Check for network and submit else update DocumentSubmission Table.
                            if(AppSettings.getInstance().isNetworkAvailable(getActivity())) {
                                addWidgetValues(page,sub);
                                DocumentRestApiClient client = new DocumentRestApiClient();
                                client.documentPageSubmissionAsync(new ProcedureDocumentSubmissionAsyncCallHandler(ProcedureDocumentController.this),
                                        LocationSessionUtils.getConsumerLocationInfo(), documentSubmissions,
                                        document.getBusinessId().intValue(), document.getApplicationId().intValue());
                            } else {
                                //Check and add Submitted Pages.
                                submission.setApplicationId(new Long(document.getApplicationId().intValue()));
                                submission.setBusinessId(new Long(document.getBusinessId().intValue()));
                                String ids = submission.getCompletedPageIds();
                                if(ids == null){
                                    ids = ""+docPageId;
                                } else {
                                    ids = ids + "," + docPageId;
                                }
                                submission.setCompletedPageIds(ids);

                                String dates = submission.getCompletedDates();
                                if(dates == null){
                                    dates = ""+getGMTTime();
                                } else {
                                    dates = dates + "," + getGMTTime();
                                }
                                submission.setCompletedDates(dates);

                                String actionIds = submission.getCompletedPageActionIds();
                                if(actionIds == null){
                                    actionIds = ""+input.getId();
                                } else {
                                    actionIds = actionIds + "," + input.getId();
                                }
                                submission.setCompletedPageActionIds(actionIds);
                                updateFeedBackValues(page, submission);
                                updateDocument();
                            }
                        }
                    });
                    layout.addView(che);
                } else if(input.getStyle().equalsIgnoreCase("BUTTON")){
                    // Same flow again for a plain button, except that the action runs on click and
                    // the button is disabled at once, as a button has no checked state.
                    final Button btn = new Button(activity);
                    LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);
                    lparams.gravity = Gravity.LEFT;
                    lparams.topMargin = 20;
                    btn.setLayoutParams(lparams);
                    if(input.getLabel() == null){
                        btn.setText(input.getTitle());
                    } else {
                        btn.setText(input.getLabel());
                    }
                    btn.setTextSize(13);
                    btn.setTag(input);
                    layout.addView(btn);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            btn.setEnabled(false);

                            PageSubmission sub = new PageSubmission();
                            List<PageSubmission> submissions = new ArrayList<PageSubmission>();

                            sub.setId(page.getId());
                            sub.setPageActionId(input.getId());
                            sub.setSubmittedOn(getGMTTime());
                            submissions.add(sub);

                            DocumentSubmission documentSubmission = new DocumentSubmission();
                            documentSubmission.setPageSubmissions(submissions);
                            documentSubmission.setSubmissionId(submission.getSubmissionId());
                            documentSubmission.setDocumentId(document.getId());
                            List<DocumentSubmission> documentSubmissions = new ArrayList<DocumentSubmission>();
                            documentSubmissions.add(documentSubmission);


                            //DocumentSubmission Table
                            submission.setLastCompletedPage(docPageId);
                            submission.setPageActionId(input.getId());
                            if(input.getType().equalsIgnoreCase("FINAL")){


                                long actualResponseTime = System.currentTimeMillis();
                                long deltaTime = actualResponseTime - ((RalravoActivity)getActivity()).getStartTimeMillis();
                                ((RalravoActivity)getActivity()).setDuration(deltaTime/1000);
                                updateActivityData();
                                updateSubModuleViewActivityData();

                                submission.setIsCompleted(true);
                                nextPageId = 0;
                            } else {
                                nextPageId = input.getNextPageId();
                            }

                            submission.setNextPageId(nextPageId);

                            //Check for network and submit else update DocumentSubmission Table.
                            if(AppSettings.getInstance().isNetworkAvailable(getActivity())) {
                                addWidgetValues(page,sub);
                                DocumentRestApiClient client = new DocumentRestApiClient();
                                client.documentPageSubmissionAsync(new ProcedureDocumentSubmissionAsyncCallHandler(ProcedureDocumentController.this),
                                        LocationSessionUtils.getConsumerLocationInfo(), documentSubmissions,
                                        document.getBusinessId().intValue(), document.getApplicationId().intValue());
                            } else {
                                //Check and add Submitted Pages.
                                submission.setApplicationId(new Long(document.getApplicationId().intValue()));
                                submission.setBusinessId(new Long(document.getBusinessId().intValue()));
                                String ids = submission.getCompletedPageIds();
                                if(ids == null){
                                    ids = ""+docPageId;
                                } else {
                                    ids = ids + "," + docPageId;
                                }
                                submission.setCompletedPageIds(ids);

                                String dates = submission.getCompletedDates();
                                if(dates == null){
                                    dates = ""+getGMTTime();
                                } else {
                                    dates = dates + "," + getGMTTime();
                                }
                                submission.setCompletedDates(dates);

                                String actionIds = submission.getCompletedPageActionIds();
                                if(actionIds == null){
                                    actionIds = ""+input.getId();
                                } else {
                                    actionIds = actionIds + "," + input.getId();
                                }
                                submission.setCompletedPageActionIds(actionIds);
                                updateFeedBackValues(page, submission);
                                updateDocument();
                            }
                        }
                    });
                }

            }

        }

    }

	/*
	 Android Common Fields
	 */

    private Document getDocument() {
        // Returns the serialized "DOCUMENT" extra, or null when the intent carries no extras.
        Bundle b = getActivity().getIntent().getExtras();
        return b==null ? null : (Document)getActivity().getIntent().getSerializableExtra("DOCUMENT");
    }

    private void setDocument(Document doc) {
        this.document = doc;
    }

    /**
     * Bundle.getLong defaults to 0, so a missing "SUBMISSION_ID" entry and missing extras both
     * give 0.
     */
    private long getSubmissionId(){
        Bundle b = getActivity().getIntent().getExtras();
        return b==null ? 0 : b.getLong("SUBMISSION_ID");
    }

    /**
     * Loads the module by the "MODULE_ID" string extra and caches it in module; returns null
     * without extras, and tries again on the next call if the load found nothing.
     */
    @Override
    public Object getModule(){
        if(module != null){
            return module;
        }
        Bundle b= getActivity().getIntent().getExtras();
        if(b!=null){
            String moduleId = b.getString("MODULE_ID");
            module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(moduleId);
        }
        return module;
    }

    @Override
    public void handlePermission(int requestCode, String[] permissions, int[] grantResults){}

    /**
     * Builds a checked/default color list for the button tint; on Lollipop and later it is then
     * replaced by a single-color list of checkedColor, and older versions also get checkedColor as
     * highlight color. Both callers pass the same color for both states, so the button ends up one
     * color either way.
     */
    private void setRadioButtonColor(final RadioButton btn, final int checkedColor, final int uncheckedColor){
        //setup color state list
        int[][] states = new int[][] { new int[] { android.R.attr.state_checked },  // checked
                new int[] {}                                           // default
        };
        int[] colors = new int[] { checkedColor,  uncheckedColor, };

        ColorStateList radioColorSelector = new ColorStateList(states, colors);

        //Add Color
        CompoundButtonCompat.setButtonTintList(btn, radioColorSelector);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btn.setButtonTintList(ColorStateList.valueOf(checkedColor));
        }else {
            btn.setHighlightColor(checkedColor);
        }
    }

    /**
     * Same coloring as setRadioButtonColor, applied to a check box.
     */
    private void setCheckBoxColor(final CheckBox box, final int checkedColor, final int uncheckedColor) {


        int[][] states = new int[][]{new int[]{android.R.attr.state_checked},  // checked
                new int[]{}                                           // default
        };
        int[] colors = new int[]{checkedColor, uncheckedColor,};


        ColorStateList radioColorSelector = new ColorStateList(states, colors);
        CompoundButtonCompat.setButtonTintList(box, radioColorSelector);
        //Add Color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            box.setButtonTintList(ColorStateList.valueOf(checkedColor));
        } else {
            box.setHighlightColor(checkedColor);
        }

    }

    /**
     * Current time in UTC as yyyy-MM-dd'T'HH:mm:ss followed by a literal Z, to whole seconds. A
     * new SimpleDateFormat is made on each call, so no formatter is shared between calls.
     */
    private String getGMTTime(){
        Date date = new Date();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        TimeZone gmtTime = TimeZone.getTimeZone("UTC");
        simpleDateFormat.setTimeZone(gmtTime);

        return simpleDateFormat.format(date);
    }

    /**
     * Restarts per-page timing on the activity (start time, start millis, duration 0) and sets the
     * viewed item id; runs for the first page and for each page updateDocument moves to.
     */
    private void startItemActivity(long itemId){
        RalravoActivity beeBasic = (RalravoActivity) getActivity();
        beeBasic.setStartTime(beeBasic.getGMTTime());
        beeBasic.setStartTimeMillis(System.currentTimeMillis());
        beeBasic.setDuration(0L);
        setViewItemId(itemId);
    }

    /**
     * Adds one VIEW_SUB_MODULE activity row covering the whole document, from subModuleStartTime
     * to now in whole seconds, so 95,400 ms gives 95. insert adds a new row on every call; the
     * action listeners call it only for FINAL actions.
     */
    public void updateSubModuleViewActivityData(){
        if(document != null) {
            long fallbackTime = System.currentTimeMillis();
            long deltaTime = fallbackTime - subModuleStartTimeMillis ;
            deltaTime = deltaTime / 1000;
            ActivityData data = new ActivityData();
            data.setName("VIEW_SUB_MODULE");
            data.setStartTime(subModuleStartTime);
            data.setDuration(deltaTime);
            data.setApplicationId(BusinessContext.getInstance().getLaunchedAppId());
            data.setBusinessId(BusinessContext.getInstance().getLaunchedBusinessId());
            if(getModule() != null){
                data.setModuleId(((Module)getModule()).getId());
            }
            data.setSubModuleId( document.getId());
            data.setIsAuthenticated(ConsumerAccountContext.getInstance().isAuthendicated());
            DatabaseContext.getInstance().getDaoSession().getActivityDataDao().insert(data);
        }
    }

    /**
     * Restarts the document-level timer together with the base class's timing.
     */
    @Override
    public void startActivityData(){
        super.startActivityData();
        subModuleStartTimeMillis = System.currentTimeMillis();
        subModuleStartTime = getGMTTime();
    }

    /**
     * Empty string when no document was loaded.
     */
    public String getDocumentTitle(){
        return document == null ? "" : document.getTitle();
    }

    /**
     * HTML page wrapped around each description, whose {{content}} placeholder
     * initializeDocumentPage replaces. The transparent background lets the activity background
     * show through, and tables, images and iframes are held to the screen width. As an instance
     * field it is set during construction, before initialize can use it.
     */
    String htmlWrap = "\n" +
            "<!doctype html>\n" +
            "<html lang=\"en\">\n" +
            "    <head>\n" +
            "        <meta charset=\"utf-8\">\n" +
            "        <meta name=\"viewport\" content=\"width=device-width, minimum-scale=1, maximum-scale=1\">\n" +
            "        <style>\n" +
            "            html, body {\n" +
            "                color: #1b1b1b;\n" +
            "                /* Don't set body background : for background images per-module the clients need to do this */\n" +
            "                background-color: transparent;\n" +
            "                /*background-color: #ffffff ;*/\n" +
            "            }\n" +
            "\n" +
            "            p {\n" +
            "                /* reduce the top margin so newlines in RTE don't appear double spaced. */\n" +
            "                margin: 0;\n" +
            "                padding: 0;\n" +
            "            }\n" +
            "\n" +
            "            a, a:visited, h1, h2, h3, h4, h5, h6, table, p, td {\n" +
            "                color: #1b1b1b;\n" +
            "                background-color: transparent;\n" +
            "            }\n" +
            "\n" +
            "            a {\n" +
            "                text-decoration: underline;\n" +
            "            }\n" +
            "\n" +
            "            * {\n" +
            "                border-color: #1b1b1b;\n" +
            "            }\n" +
            "\n" +
            "            /* don't let table be wider than 100% ... even with fixed pixel width */\n" +
            "            table {\n" +
            "                /* RTE seems to set fixed pixel width for tables... force them back to auto\n" +
            "                //width: auto !important;\n" +
            "                // NOTE : width auto doesn't work to constrain it below max.  Max-width not supported on tables.\n" +
            "                // So, we will force all tables to be 100%  That seems to be the best solution and users wouldn't want it to be wider\n" +
            "                */\n" +
            "                width: 100% !important;\n" +
            "\n" +
            "                /* // THIS WON'T WORK. SMALL TABLES GET CRUSHED TOGETHER WHILE LARGE TABLES WORK Try to get tables that are too wide to include a scroll bar horizontally\n" +
            "                // http://stackoverflow.com/questions/14834198/table-scroll-with-html-and-css*/\n" +
            "                /*display: block;\n" +
            "                overflow-x: auto;*/\n" +
            "            }\n" +
            "\n" +
            "            /* never allow images to be wider than screen. */\n" +
            "            img {\n" +
            "                max-width: 100%;\n" +
            "                height: auto;\n" +
            "            }\n" +
            "\n" +
            "            iframe {\n" +
            "                max-width: 100% !important;\n" +
            "            }\n" +
            "        </style>\n" +
            "    </head>\n" +
            "    <body>\n" +
            "        {{content}}\n" +
            "    </body>\n" +
            "</html>";


}
