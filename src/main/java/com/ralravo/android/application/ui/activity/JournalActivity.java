/*
 * Shows one journal, passed as the serializable "APPLICATION" extra, in a three-tab screen (Home,
 * Articles, About) under a gold toolbar that shows the journal's name. Each tab's own content is a
 * placeholder. The tab change listener detaches every tagged fragment and puts a fresh fragment
 * for the chosen tab into realtabcontent. Fragments call back through onButtonClick to switch tabs
 * or to open TopicsActivity. Tapping Articles while it is already current reloads the list.
 */
package com.ralravo.android.application.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.ui.fragment.ArticleAboutFragment;
import com.ralravo.android.application.ui.fragment.ArticleHomeFragment;
import com.ralravo.android.application.ui.fragment.ArticlesListFragment;
import com.ralravo.android.application.ui.fragment.RalravoFragmentTabHost;
import com.ralravo.android.application.ui.fragment.DummyTabContent;
import com.ralravo.android.application.ui.interfaces.ArticleHandler;

public class JournalActivity extends BaseNavigationActivity implements ArticleHandler {

    /**
     * Button codes that onButtonClick receives: 0 opens Articles, 1 opens TopicsActivity, 2 opens
     * About.
     */
    public static final int ARTICLE_BUTTON = 0;
    public static final int TOPICS_BUTTON = 1;
    public static final int ABOUT_BUTTON = 2;
    /**
     * Each tag is both a tab spec id and the fragment tag. The listener matches ids to these tags
     * ignoring case.
     */
    private static final String TAB_1_TAG = "Home";
    private static final String TAB_2_TAG = "Articles";
    private static final String TAB_3_TAG = "About";

    private RalravoFragmentTabHost mTabHost;
    private TabWidget mTabs;
    /**
     * The initial tab index, kept as a string and parsed in handleInitialization; "0" opens Home
     * and "1" would open Articles.
     */
    private String tabSelection = "0";
    private Application journal;
    private TextView toolbarTitle;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setActivity(this);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.screen_journal);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setBackgroundColor(Color.parseColor("#B4A269"));
        toolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setSingleLine(true);
        toolbarTitle.setSelected(true);
        // The launching intent must carry an APPLICATION extra. Without extras getJournal returns
        // null, and getName below then throws.
        journal = getJournal();
        toolbarTitle.setText(journal.getName());
        handleInitialization();
    }

    @Override
    void doReset() {
    }

    public Application getJournal() {
        Bundle b = getIntent().getExtras();
        // The cast expects the domain-model Application from the business REST package, not the
        // database model of the same name.
        return b == null ? null : (Application) b.getSerializable("APPLICATION");
    }

    private void handleInitialization() {
        mTabHost = (RalravoFragmentTabHost) findViewById(android.R.id.tabhost);
        mTabs = (TabWidget) findViewById(android.R.id.tabs);
        // setup must run before any tab is added to a TabHost.
        mTabHost.setup();

        mTabHost.getTabWidget().setStripEnabled(true);

        TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onTabChanged(String tabId) {

                FragmentManager fm = getSupportFragmentManager();
                ArticleHomeFragment homeFrag = (ArticleHomeFragment) fm.findFragmentByTag(TAB_1_TAG);
                ArticlesListFragment articlesFrag = (ArticlesListFragment) fm.findFragmentByTag(TAB_2_TAG);
                ArticleAboutFragment aboutFrag = (ArticleAboutFragment) fm.findFragmentByTag(TAB_3_TAG);

                // Every tagged fragment is detached first, and a new instance is created for the
                // chosen tab. Tab content is therefore rebuilt on each switch, not reused.
                FragmentTransaction ft = fm.beginTransaction();

                if (articlesFrag != null)
                    ft.detach(articlesFrag);

                if (homeFrag != null)
                    ft.detach(homeFrag);

                if (aboutFrag != null)
                    ft.detach(aboutFrag);

                // A tab id matching none of the three tags only detaches the fragments, which
                // leaves the content area empty.
                if (tabId.equalsIgnoreCase(TAB_1_TAG)) {
                    ft.replace(R.id.realtabcontent, new ArticleHomeFragment(), TAB_1_TAG);
                } else if (tabId.equalsIgnoreCase(TAB_2_TAG)) {
                    ft.replace(R.id.realtabcontent, new ArticlesListFragment(), TAB_2_TAG);
                } else if (tabId.equalsIgnoreCase(TAB_3_TAG)) {
                    ft.replace(R.id.realtabcontent, new ArticleAboutFragment(), TAB_3_TAG);
                }
                ft.commit();
                updateTabSelectionColor(mTabHost, mTabHost.getCurrentTab());

            }
        };

        mTabHost.setOnTabChangedListener(tabChangeListener);
        mTabHost.getTabWidget().setBackgroundDrawable(null);

        TabHost.TabSpec tSpecFavorites = mTabHost.newTabSpec(TAB_1_TAG);

        View tabIndicator1 = LayoutInflater.from(this).inflate(R.layout.fragment_tab_indicator, mTabHost.getTabWidget(), false);
        ((TextView) tabIndicator1.findViewById(R.id.title)).setText(TAB_1_TAG);
        ((TextView) tabIndicator1.findViewById(R.id.title)).setTextColor(getResources().getColorStateList(R.color.tab_text_changer));
        ((ImageView) tabIndicator1.findViewById(R.id.icon)).setImageResource(R.drawable.ic_button_home_home);

        tSpecFavorites.setIndicator(tabIndicator1);
        // The tab's own content is a placeholder; the visible content comes from the fragments
        // placed in realtabcontent.
        tSpecFavorites.setContent(new DummyTabContent(getBaseContext()));
        mTabHost.addTab(tSpecFavorites);

        TabHost.TabSpec tSpecFind = mTabHost.newTabSpec(TAB_2_TAG);
        View tabIndicator = LayoutInflater.from(this).inflate(R.layout.fragment_tab_indicator, mTabHost.getTabWidget(), false);
        ((TextView) tabIndicator.findViewById(R.id.title)).setText(TAB_2_TAG);
        ((TextView) tabIndicator.findViewById(R.id.title)).setTextColor(getResources().getColorStateList(R.color.tab_text_changer));
        ((ImageView) tabIndicator.findViewById(R.id.icon)).setImageResource(R.drawable.ic_menu_list);
        tSpecFind.setIndicator(tabIndicator);
        tSpecFind.setContent(new DummyTabContent(getBaseContext()));
        mTabHost.addTab(tSpecFind);

        // Set after addTab, this replaces the tab widget's own click handler. Tapping Articles
        // selects that tab, or loads a new list when it is already the current tab.
        tabIndicator.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Index 1 is the Articles tab, the second one added. When Articles is not current,
                // it only switches to it, and the listener loads the list.
                if (mTabHost.getCurrentTab() != 1) {
                    mTabHost.setCurrentTab(1);
                    return;
                }
                // Articles is already showing, so its fragment is replaced with a new list under
                // the same tag.
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.realtabcontent, new ArticlesListFragment(), TAB_2_TAG);
                ft.commit();

            }
        });

        // About Tab
        TabHost.TabSpec tSpecSearch = mTabHost.newTabSpec(TAB_3_TAG);
        View tabIndicator2 = LayoutInflater.from(this).inflate(R.layout.fragment_tab_indicator, mTabHost.getTabWidget(), false);
        ((TextView) tabIndicator2.findViewById(R.id.title)).setText(TAB_3_TAG);
        ((TextView) tabIndicator2.findViewById(R.id.title)).setTextColor(getResources().getColorStateList(R.color.tab_text_changer));
        ((ImageView) tabIndicator2.findViewById(R.id.icon)).setImageResource(R.drawable.ic_button_home_info);

        tSpecSearch.setIndicator(tabIndicator2);
        tSpecSearch.setContent(new DummyTabContent(getBaseContext()));
        mTabHost.addTab(tSpecSearch);

        // tabSelection starts as "0", so Home is selected unless the field is changed first. A
        // non-numeric value would make parseInt throw.
        if (tabSelection == null)
            mTabHost.setCurrentTab(0);
        else
            mTabHost.setCurrentTab(Integer.parseInt(tabSelection));

        // The listener recolors tabs on each change; this call also covers the initial selection.
        updateTabSelectionColor(mTabHost, mTabHost.getCurrentTab());
    }

    @Override
    boolean isGridActive() {
        return false;
    }

    /**
     * The journal hides the back arrow, so the back key closes it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Paints every tab indicator in the toolbar's gold. The selected tab is distinguished only by
     * the title colors from tab_text_changer, not by its background.
     */
    @SuppressLint("ResourceAsColor")
    private void updateTabSelectionColor(TabHost tabHost, int selected) {
        int tabs = tabHost.getTabWidget().getChildCount();
        int darkerColor = Color.parseColor("#B4A269");
        for (int i = 0; i < tabs; i++) {
            View view = tabHost.getTabWidget().getChildAt(i);
            view.setBackgroundColor(darkerColor);

        }
    }

    @Override
    public void onButtonClick(int buttonNumber) {

        // ARTICLE and ABOUT switch to tabs 1 and 2, which triggers the fragment swap. TOPICS opens
        // a separate activity. Any other number is ignored.
        if (buttonNumber == ARTICLE_BUTTON) {
            mTabHost.setCurrentTab(1);
        } else if (buttonNumber == ABOUT_BUTTON) {
            mTabHost.setCurrentTab(2);
        } else if (buttonNumber == TOPICS_BUTTON) {
            Intent intent = new Intent(this, TopicsActivity.class);
            startActivity(intent);
        }
    }
}
