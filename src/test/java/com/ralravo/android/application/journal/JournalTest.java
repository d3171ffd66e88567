package com.ralravo.android.application.journal;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralravo.android.StandIn;
import com.ralravo.android.application.R;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.ui.activity.BusinessTabActivity;
import com.ralravo.android.application.ui.activity.JournalActivity;
import com.ralravo.android.application.ui.activity.TopicsActivity;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.model.Article;
import com.sybetix.android.database.model.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J20: the journal app tapped in its business's app list opens; its topics and articles list, and a search hit opens its article. */
@RunWith(RobolectricTestRunner.class)
public class JournalTest {

    @Test
    public void journalFromTheAppListShowsArticlesAndOpensASearchHit() throws Exception {
        StandIn.start();
        Context app = RuntimeEnvironment.getApplication();
        InitializationApi.getInstance().setServerUrlDomain(app.getString(R.string.server_domain));
        InitializationApi.getInstance().setServerUrlPort(Integer.parseInt(app.getString(R.string.server_port)));
        BusinessContext.getInstance().setLaunchedBusinessId("2");
        BusinessTabActivity business = Robolectric.buildActivity(BusinessTabActivity.class,
                new Intent(app, BusinessTabActivity.class).putExtra("Selection", "1")).setup().get();
        StandIn.settle();
        ListView apps = (ListView) business.findViewById(R.id.lvAppSearch);
        int at = 0;
        while (!"Northside Journal".equals(((Application) apps.getItemAtPosition(at)).getName())) at++;
        apps.performItemClick(null, at, 0);
        StandIn.settle();

        Intent opened = shadowOf(business).getNextStartedActivity();
        JournalActivity journal = Robolectric.buildActivity(JournalActivity.class, opened).setup().get();
        assertEquals("Northside Journal", ((TextView) journal.findViewById(R.id.toolbar_title)).getText().toString());
        journal.findViewById(R.id.rlTopicsButton).performClick();
        TopicsActivity topics = Robolectric.buildActivity(TopicsActivity.class, shadowOf(journal).getNextStartedActivity()).setup().get();
        assertEquals("Campus life", ((Topic) ((ListView) topics.findViewById(R.id.listTopics)).getItemAtPosition(0)).getTitle());
        journal.findViewById(R.id.rlArticleButton).performClick();
        StandIn.settle();
        ListView articles = (ListView) journal.findViewById(R.id.listArticleMain);
        assertEquals("Spring issue", ((Article) articles.getItemAtPosition(0)).getTitle());

        EditText search = (EditText) journal.findViewById(R.id.etArticleSearchText);
        search.setText("climbing");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.settle();
        ListView hits = (ListView) journal.findViewById(R.id.listArticleMain);
        assertEquals(1, hits.getCount());
        hits.performItemClick(null, 0, 0);
        StandIn.settle();
        assertEquals("Spring issue", ((TextView) journal.findViewById(R.id.tvArticleTitle)).getText().toString());
        ViewPager pages = (ViewPager) journal.findViewById(R.id.pagerArticles);
        assertEquals("A new gym", ((TextView) pages.getChildAt(pages.getCurrentItem()).findViewById(R.id.tvSectionPageTitle)).getText().toString());
    }
}
