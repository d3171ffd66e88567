package com.ralravo.android.application.journal;

import android.support.v4.view.ViewPager;

import com.ralravo.android.Start;
import com.ralravo.android.application.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** J20: the journal app from the launcher shows its topics and articles; a search keeps the matching page, which opens in its article with each section once and all its pages; after Back it opens again, and Home after Articles shows Home again. */
@RunWith(RobolectricTestRunner.class)
public class JournalTest {

    @Test
    public void journalFromTheAppListShowsArticlesAndOpensASearchHit() throws Exception {
        Start app = new Start();
        app.launch();
        for (String tap : new String[] {"Primary school", "All apps", "Northside Journal"}) app.step("tap:" + tap);
        String topics = app.step("tap:Topics");
        assertTrue(topics, topics.contains("Campus life") && topics.contains("School teams"));
        app.step("back");
        String articles = app.step("tap:Articles");
        assertTrue(articles, articles.contains("Spring issue") && articles.contains("Summer issue"));
        String hits = app.step("type:Search=library");
        assertTrue(hits, hits.contains("Library hours") && !hits.contains("Summer issue") && !hits.contains("A new gym"));
        String article = app.step("tap:Library hours");
        assertTrue(article, article.contains("Spring issue") && article.contains("The library now opens at 8 am."));
        assertTrue(article, article.split("\n  News\n", -1).length == 2 && article.split("\n  Sport\n", -1).length == 2);
        ((ViewPager) app.top().findViewById(R.id.pagerArticles)).setCurrentItem(2); // swiped on: the hit keeps its article's pages
        assertTrue(app.follow().contains("Year 3 won the football final 2-1."));
        String closed = app.step("back");
        assertTrue(closed, closed.contains("(the app has closed)") && app.step("launch").contains("Primary school"));
        for (String tap : new String[] {"Primary school", "All apps"}) app.step("tap:" + tap);
        assertTrue(app.step("tap:Northside Journal").contains("== JournalActivity"));
        app.step("tap:Articles");
        String home = app.step("tap:Home");
        assertTrue(home, home.contains("Topics") && !home.contains("Spring issue"));
    }
}
