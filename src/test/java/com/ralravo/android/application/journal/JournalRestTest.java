/*
 * Calls the journal REST client directly, with no screen, and checks both what fetchJournalInfo
 * returns and what it leaves in the local database. setUp starts StandIn and points
 * InitializationApi at the server domain and port from the app's string resources. This has to
 * happen before the client's first request, which is why it sits in @Before. The test then reads
 * topics and writers from the returned result, and a section's pages from the DAO session.
 */
package com.ralravo.android.application.journal;

import android.content.Context;

import com.ralravo.android.StandIn;
import com.ralravo.android.application.R;
import com.ralravo.android.application.journal.rest.FetchJournalInfoResult;
import com.ralravo.android.application.journal.rest.api.JournalApiClient;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Article;
import com.sybetix.android.database.model.SectionPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The journal's data as its REST calls bring it from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JournalRestTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own client.
     */
    private final JournalApiClient client = new JournalApiClient();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        Context app = RuntimeEnvironment.getApplication();
        InitializationApi.getInstance().setServerUrlDomain(app.getString(R.string.server_domain));
        // The port resource is a string, so it is parsed here; a non-numeric value fails with
        // NumberFormatException before the test body runs.
        InitializationApi.getInstance().setServerUrlPort(Integer.parseInt(app.getString(R.string.server_port)));
    }

    @Test
    public void journalInfoKeepsTopicsWritersAndTheSectionOfEachPage() throws Exception {
        FetchJournalInfoResult result = client.fetchJournalInfo(LocationSessionUtils.getConsumerLocationInfo(), 202);

        assertEquals("Campus life", result.getTopics().get(0).getTitle());
        assertEquals(2, result.getTopics().size());
        Article spring = result.getArticles().get(0);
        assertEquals("Eli", spring.getWriters().get(0).getFirstName());
        // The pages are loaded from the local database by the section's key, not taken from the
        // result. This line only passes if the fetch stored the section together with its pages.
        List<SectionPage> news = DatabaseContext.getInstance().getDaoSession().getSectionDao().load(1311L).getPages();
        // Comparing lists also checks order, so the stored pages must come back in exactly this
        // order.
        assertEquals(Arrays.asList("A new gym", "Library hours"), titles(news));
    }

    /**
     * Maps pages to their titles in the same order; an empty list gives an empty list.
     */
    private static List<String> titles(List<SectionPage> pages) {
        List<String> titles = new ArrayList<>();
        for (SectionPage p : pages) {
            titles.add(p.getTitle());
        }
        return titles;
    }
}
