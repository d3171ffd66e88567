/*
 * Robolectric tests for forms, guides and documents. Some walk from the launcher with Start, and
 * others open a module's screen by id after open fetches an app's configuration. screen builds
 * GenericTabGroupActivity with a MODULE_ID and returns the screen it hosts. texts walks a view
 * tree depth-first, and title, labelled and documents build on it and on StandIn.settle. network
 * replaces the Wi-Fi and mobile connection state, and pending asks DocumentRestApiClient for the
 * ids of documents with pending submissions.
 */
package com.ralravo.android.application.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralravo.android.StandIn;
import com.ralravo.android.Start;
import com.ralravo.android.application.BaseAppInitializer;
import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.rest.api.AppFrameworkRestApiClient;
import com.ralravo.android.application.gaf.ui.widgets.RalravoEditText;
import com.ralravo.android.application.ui.activity.ATOMActivity;
import com.ralravo.android.application.ui.activity.ATOMDetailsActivity;
import com.ralravo.android.application.ui.activity.DocumentActivity;
import com.ralravo.android.application.ui.activity.DocumentGroupActivity;
import com.ralravo.android.application.ui.activity.GenericTabGroupActivity;
import com.ralravo.android.application.ui.attachments.AttachmentsActivity;
import com.ralravo.android.location.LocationSessionUtils;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Submission;
import com.sybetix.android.database.model.SubmissionDao;
import com.sybetix.android.document.rest.api.DocumentRestApiClient;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FormsJobsTest {

    /** The app's start for the app with the given code: server settings, then its configuration. */
    static JSONArray open(String appCode) throws Exception {
        // The posted array is returned so a test can read what was sent later, as
        // j13NotesTypedOfflineAreResentAsTyped does.
        JSONArray posted = StandIn.start().posted();
        BaseAppInitializer init = new BaseAppInitializer();
        // Server settings are set up before fetchAppConfig, and the fetch must report success or
        // the test fails here.
        init.initServerConfig();
        assertTrue(init.fetchAppConfig(new AppFrameworkRestApiClient(), RuntimeEnvironment.getApplication(), appCode));
        return posted;
    }

    /** A module's screen in the tab group DashboardActivity builds for a module without a group of its own. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T screen(Class<T> type, String moduleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenericTabGroupActivity.class).putExtra("MODULE_ID", moduleId);
        // Unchecked cast: a screen of another type surfaces as a ClassCastException at the
        // caller's assignment.
        return (T) Robolectric.buildActivity(GenericTabGroupActivity.class, intent).setup().get().getCurrentActivity();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> List<T> texts(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // A parent is added before its children, so results come in depth-first order.
        if (type.isInstance(view)) found.add((T) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i), type));
        return found;
    }

    @Test
    public void j12FeedbackTabBuildsTheFormValidatesOpensAttachmentsAndSubmits() throws Exception {
        Start app = new Start();
        app.launch();
        app.step("tap:Coffee and bakery");
        app.step("tap:Harbor Cafe");
        app.step("tap:Feedback");
        String invalid = app.step("tap:Send");
        // Sending the empty form must fail name validation.
        assertTrue(invalid, invalid.contains("[toast] Please enter valid Name"));

        // Two group levels: the dashboard's current tab group, then the form shown inside it.
        Activity form = ((ActivityGroup) ((ActivityGroup) app.top()).getCurrentActivity()).getCurrentActivity();
        List<RalravoEditText> inputs = texts(form.findViewById(R.id.formLayout), RalravoEditText.class);
        // The last input opens attachments, starting AttachmentsActivity with TYPE FORM.
        inputs.get(inputs.size() - 1).performClick();
        Intent attach = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AttachmentsActivity.class.getName(), attach.getComponent().getClassName());
        assertEquals("FORM", attach.getStringExtra("TYPE"));

        app.step("type:Your name=Alice");
        app.step("type:E-mail=alice@example.com");
        String sent = app.step("tap:Send");
        assertTrue(sent, sent.contains("[dialog]\n  Form Submission\n  Thank you!"));
        // The sent form must reach the posted data, including the e-mail typed.
        assertTrue(StandIn.start().posted().toString().contains("alice@example.com"));
        String cleared = app.step("tap:Dismiss");
        // Dismiss closes the dialog, and the screen again shows the empty name field as [(Your
        // name)].
        assertTrue(cleared, !cleared.contains("[dialog]") && cleared.contains("[(Your name)]"));
    }

    @Test
    public void j14GuidesListThreeLevelsAndOpenAtomDetails() throws Exception {
        open("HARBOR");
        ATOMActivity guides = screen(ATOMActivity.class, "1017");
        StandIn.settle();
        ExpandableListView list = guides.findViewById(R.id.arsListView);
        ExpandableListAdapter top = list.getExpandableListAdapter();
        assertEquals(2, top.getGroupCount());
        assertEquals("Espresso", title(top.getGroupView(0, true, null, list)));
        // Each level's child view is itself an ExpandableListView, so three nested adapters are
        // read to reach the leaf.
        ExpandableListView second = (ExpandableListView) top.getChildView(0, 0, true, null, list);
        assertEquals("Grind", title(second.getExpandableListAdapter().getGroupView(0, true, null, second)));
        ExpandableListView third = (ExpandableListView) second.getExpandableListAdapter().getChildView(0, 0, true, null, second);
        View burr = third.getExpandableListAdapter().getGroupView(0, false, null, third);
        assertEquals("Burr setting", title(burr));

        burr.performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ATOMDetailsActivity shown = Robolectric.buildActivity(ATOMDetailsActivity.class, details).setup().get();
        StandIn.settle();
        assertEquals("Burr setting", ((TextView) shown.findViewById(R.id.atomTitle)).getText().toString());
        // The details screen shows the leaf's title and its step summary.
        assertEquals("Step 3 of 10", ((TextView) shown.findViewById(R.id.atomSummary)).getText().toString());
    }

    @Test
    public void j13ZooTripIsSubmittedFromItsRadioButton() throws Exception {
        Start app = new Start();
        app.launch();
        app.steps("tap:Primary school;tap:Northside Parents;tap:More;tap:Permission slips;tap:Zoo trip");
        String sent = app.step("tap:Yes");
        // Tapping Yes alone submits the trip; no Send step is needed.
        assertTrue(sent, sent.contains("[toast] Zoo trip Submitted Successfully"));
    }

    static String title(View row) {
        // Takes the first TextView found depth-first, and throws IndexOutOfBoundsException if the
        // row has none.
        return texts(row, TextView.class).get(0).getText().toString();
    }

    @Test
    public void j13DocumentPagesShownAndSubmittedPageByPage() throws Exception {
        open("HARBORCLUB");
        ListView list = documents("1021");
        View opening = list.getAdapter().getView(0, null, list);
        assertEquals("Opening checklist", title(opening));
        opening.performClick();
        DocumentActivity document = Robolectric.buildActivity(DocumentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        StandIn.settle();
        assertEquals("Machines", ((TextView) document.findViewById(R.id.pageTitle)).getText().toString());
        texts(document.findViewById(R.id.pageWidget), EditText.class).get(0).setText("all on");
        // Done submits the current page, which leaves document 1101 pending and moves on to the
        // Counter page.
        labelled(document, "Done").performClick();
        StandIn.settle();
        assertTrue(pending().contains(1101L));
        assertEquals("Counter", ((TextView) document.findViewById(R.id.pageTitle)).getText().toString());

        // Finish completes the document, so it is no longer pending.
        labelled(document, "Finish").performClick();
        StandIn.settle();
        assertFalse(pending().contains(1101L));
    }

    @Test
    public void j13PageSubmittedOfflineIsQueuedAndResentWhenMobileDataComesBackOnAPhoneWithoutWifi() throws Exception {
        open("HARBORCLUB");
        ListView list = documents("1021");
        list.getAdapter().getView(1, null, list).performClick();
        DocumentActivity document = Robolectric.buildActivity(DocumentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        StandIn.settle();
        assertEquals("Clean", ((TextView) document.findViewById(R.id.pageTitle)).getText().toString());

        network(false);
        labelled(document, "No").performClick();
        StandIn.settle();
        SubmissionDao dao = DatabaseContext.getInstance().getDaoSession().getSubmissionDao();
        Submission queued = dao.queryBuilder().where(SubmissionDao.Properties.DocId.eq(1102L)).unique();
        // The offline page is queued with its completed page id and submission id 0; after
        // reconnecting the id must become positive.
        assertEquals("1113", queued.getCompletedPageIds());
        assertEquals(0L, (long) queued.getSubmissionId());

        network(true);
        // a phone without Wi-Fi: the system has no Wi-Fi network info at all
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // a pending-submissions reply replaces the stored submissions but keeps the queued one
        new DocumentRestApiClient().pendingDocuments(LocationSessionUtils.getConsumerLocationInfo());
        // The connectivity broadcast is what triggers the resend of the queued submission.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandIn.settle();
        assertTrue(dao.load(queued.getId()).getSubmissionId() > 0);
        assertTrue(pending().contains(1102L));
    }

    @Test
    public void j13NotesTypedOfflineAreResentAsTyped() throws Exception {
        JSONArray posted = open("HARBORCLUB");
        ListView list = documents("1021");
        list.getAdapter().getView(0, null, list).performClick();
        DocumentActivity document = Robolectric.buildActivity(DocumentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        StandIn.settle();
        network(false);
        texts(document.findViewById(R.id.pageWidget), EditText.class).get(0).setText("Grinder_2 on, milk off");
        labelled(document, "Done").performClick();
        StandIn.settle();
        network(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandIn.settle();
        assertTrue(posted.toString(), posted.toString().contains("\"Grinder_2 on, milk off\""));
        // Finish is tapped only after the posted notes are checked.
        labelled(document, "Finish").performClick(); // the document is done, so no other case finds it pending
        StandIn.settle();
        assertFalse(pending().contains(1101L));
    }

    /** The document list of a module, once its documents have come (they come after the module and pending submissions). */
    static ListView documents(String moduleId) {
        ListView list = screen(DocumentGroupActivity.class, moduleId).findViewById(R.id.documentListView);
        // Settles up to 40 times until the adapter is set, then returns the list whether or not it
        // was.
        for (int i = 0; i < 40 && list.getAdapter() == null; i++) StandIn.settle();
        return list;
    }

    static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both network types are replaced so no connection is left over from an earlier state.
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, type, 0, on, on);
            shadowOf(cm).setNetworkInfo(type, info);
            // The active info is set on each pass, so when on, the mobile info set last is active;
            // when off it is null.
            shadowOf(cm).setActiveNetworkInfo(on ? info : null);
        }
    }

    static List<Long> pending() throws Exception {
        List<Long> docs = new ArrayList<>();
        // Asks the backend for pending submissions and keeps only their document ids.
        for (Submission s : new DocumentRestApiClient().pendingDocuments(LocationSessionUtils.getConsumerLocationInfo()).getPendingSubmissions())
            docs.add(s.getDocId());
        return docs;
    }

    static View labelled(Activity activity, String label) {
        // Matches the exact button text anywhere in the window; the first match in depth-first
        // order wins.
        for (Button view : texts(activity.getWindow().getDecorView(), Button.class))
            if (label.equals(view.getText().toString())) return view;
        // Fails the test with the missing label when no button matches.
        throw new AssertionError("nothing labelled " + label);
    }
}
