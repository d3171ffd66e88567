package com.ralravo.android.application.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ralravo.android.StandIn;
import com.ralravo.android.application.BaseAppInitializer;
import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.rest.api.AppFrameworkRestApiClient;
import com.ralravo.android.application.gaf.ui.widgets.RalravoEditText;
import com.ralravo.android.application.config.LocalConfigDetails;
import com.ralravo.android.application.ui.activity.ATOMActivity;
import com.ralravo.android.application.ui.activity.ATOMDetailsActivity;
import com.ralravo.android.application.ui.activity.FormActivity;
import com.ralravo.android.application.ui.activity.FormTabGroupActivity;
import com.ralravo.android.application.ui.attachments.AttachmentsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FormsJobsTest {

    /** The app's start for the app with the given code: server settings, then its configuration. */
    static JSONArray open(String appCode) throws Exception {
        JSONArray posted = StandIn.start().posted();
        BaseAppInitializer init = new BaseAppInitializer();
        init.initServerConfig();
        assertTrue(init.fetchAppConfig(new AppFrameworkRestApiClient(), RuntimeEnvironment.getApplication(), appCode));
        return posted;
    }

    /** A module's screen, started with the intent its tab group builds (Robolectric's LocalActivityManager starts no children). */
    static <T extends Activity> T screen(Class<T> type, String moduleId) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("MODULE_ID", moduleId)).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> List<T> texts(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add((T) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i), type));
        return found;
    }

    @Test
    public void j12FeedbackTabBuildsTheFormValidatesOpensAttachmentsAndSubmits() throws Exception {
        JSONArray posted = open("HARBOR");
        // DashboardActivity gives the feedback tab the form group, which shows FormActivity
        assertEquals(FormTabGroupActivity.class, LocalConfigDetails.moduleActivityGroupConfigDetails.get("feedback"));
        FormActivity form = screen(FormActivity.class, "1014");
        List<RalravoEditText> inputs = texts(form.findViewById(R.id.formLayout), RalravoEditText.class);
        View send = form.findViewById(R.id.submitButton);
        assertEquals("Send", ((TextView) send).getText().toString());

        send.performClick();
        assertEquals("Please enter valid Name", ShadowToast.getTextOfLatestToast());

        inputs.get(inputs.size() - 1).performClick();
        Intent attach = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AttachmentsActivity.class.getName(), attach.getComponent().getClassName());
        assertEquals("FORM", attach.getStringExtra("TYPE"));

        inputs.get(0).setText("Alice");
        inputs.get(1).setText("alice@example.com");
        int before = posted.length();
        send.performClick();
        StandIn.settle();
        assertEquals(before + 1, posted.length());
        JSONObject sent = posted.getJSONObject(before).getJSONObject("formSubmission");
        assertTrue(sent.toString(), sent.getJSONArray("values").toString().contains("alice@example.com"));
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
        assertEquals("Step 3 of 10", ((TextView) shown.findViewById(R.id.atomSummary)).getText().toString());
    }

    static String title(View row) {
        return texts(row, TextView.class).get(0).getText().toString();
    }
}
