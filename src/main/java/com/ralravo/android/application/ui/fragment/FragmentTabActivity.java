/*
 * Shows three tabs (Search, Favorites, About) in a custom tab host and swaps each tab's fragment
 * into R.id.realtabcontent from a tab-change listener. onCreate reads the business secret key
 * resource and the intent extras, which decide the tab that opens first, whether Search shows the
 * applications list or the find screen, and whether the settings control works. onResume reloads
 * the session and module maps when the endpoint map is empty, colours the header and wires
 * settings. onStop saves the session. The selected tab indicator gets app_logo_color and the
 * others get a colour 80% as bright.
 */
package com.ralravo.android.application.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.config.LocalConfigDetails;
import com.ralravo.android.application.config.ServerConfigDetails;
import com.ralravo.android.application.dataservices.SessionContextDataService;
import com.ralravo.android.application.gaf.config.ModuleActivityConfig;
import com.ralravo.android.application.ui.activity.ServerSelectionActivity;
import com.ralravo.android.application.ui.asynctask.BusinessLauncherTask;
import com.ralravo.android.services.business.api.InitializationApi;

public class FragmentTabActivity extends FragmentActivity implements BusinessLauncherTask.BusinessAsyncResponse {

    private RalravoFragmentTabHost mTabHost;
    /**
     * These tags serve as both the tab spec tags and the fragment manager tags, so the listener
     * can find each tab's fragment from the tab id it receives.
     */
    private static final String TAB_1_TAG = "Search";
    private static final String TAB_2_TAG = "Favorites";
    private static final String TAB_3_TAG = "About";

    /**
     * Tag of the ApplicationsFragment that the Search tab shows when a secret key is set;
     * launchFinish looks the fragment up by this tag.
     */
    private static final String TAB_1_1_TAG = "APP";
    /**
     * A tab index kept as text and parsed with Integer.parseInt in initView: "0" is Search, "1"
     * Favorites, "2" About. An extra that is not a whole number makes parseInt throw.
     */
    private String tabSelection = "0";
    public static final String TAB_SELECTION = "Selection";
    public static final String MULTI_SERVER = "MULTI_SERVER";
    /**
     * getBoolean gives false when the extra is absent.
     */
    private boolean isForMultiServer;

    private View actionBar;
    /**
     * Set in onCreate before initView, because the tab listener reads it to choose the Search
     * tab's fragment.
     */
    private boolean hasBusinessSecretKey = false;
    private String business_secret_key = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_fragment_tab);
        // The window pans instead of resizing when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        business_secret_key = getResources().getString(R.string.business_secret_key);

        // An empty string resource counts as no key.
        if (business_secret_key != null && !business_secret_key.isEmpty()) {
            hasBusinessSecretKey = true;
        }

        // An explicit TAB_SELECTION extra wins; otherwise a non-empty favorites list opens tab
        // "1"; otherwise the default "0" stays.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isForMultiServer = extras.getBoolean(MULTI_SERVER);
            if (extras.getString(TAB_SELECTION) != null) {
                tabSelection = extras.getString(TAB_SELECTION);
            } else if (BusinessContext.getInstance().getFavAppIds().size() > 0) {
                // Open the Favorites tab when favorites exist
                tabSelection = "1";
            }
        } else if (BusinessContext.getInstance().getFavAppIds().size() > 0) {
            // Open the Favorites tab when favorites exist
            tabSelection = "1";
        }
        // Must run after tabSelection and hasBusinessSecretKey are set, since it selects the start
        // tab and its listener reads the key flag.
        initView();

        // The screen draws its own header, the R.id.actionBar view coloured in onResume, so the
        // platform action bar is hidden.
        getActionBar().hide();
    }


    private void initView() {
        mTabHost = (RalravoFragmentTabHost) findViewById(android.R.id.tabhost);
        // setup() must run before tabs are added.
        mTabHost.setup();
        mTabHost.getTabWidget().setStripEnabled(true);

        // Each change detaches every tagged fragment, then adds a new Search or Favorites
        // fragment, while About reuses its detached instance when one exists, all in one
        // transaction.
        TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {

            @Override
            @SuppressLint("ResourceAsColor")
            public void onTabChanged(String tabId) {
                FragmentManager fm = getSupportFragmentManager();

                FindFragment findFragment = (FindFragment) fm.findFragmentByTag(TAB_1_TAG);
                FavoritesFragment favoritesFragment = (FavoritesFragment) fm.findFragmentByTag(TAB_2_TAG);
                AboutFragment aboutFragment = (AboutFragment) fm.findFragmentByTag(TAB_3_TAG);
                ApplicationsFragment applicationFragment = (ApplicationsFragment) fm.findFragmentByTag(TAB_1_1_TAG);

                FragmentTransaction ft = fm.beginTransaction();

                if (findFragment != null)
                    ft.detach(findFragment);

                if (favoritesFragment != null)
                    ft.detach(favoritesFragment);

                if (aboutFragment != null)
                    ft.detach(aboutFragment);

                if (applicationFragment != null)
                    ft.detach(applicationFragment);

                if (tabId.equalsIgnoreCase(TAB_1_TAG)) {
                    if (hasBusinessSecretKey) {
                        ft.add(R.id.realtabcontent, new ApplicationsFragment(), TAB_1_1_TAG);
                    } else {
                        ft.add(R.id.realtabcontent, new FindFragment(), TAB_1_TAG);
                    }
                } else if (tabId.equalsIgnoreCase(TAB_2_TAG)) {
                    ft.add(R.id.realtabcontent, new FavoritesFragment(), TAB_2_TAG);
                } else if (tabId.equalsIgnoreCase(TAB_3_TAG)) {
                    if (aboutFragment == null) {
                        ft.add(R.id.realtabcontent, new AboutFragment(), TAB_3_TAG);
                    } else
                        ft.attach(aboutFragment);
                }


                ft.commit();

                updateTabSelectionColor(mTabHost, mTabHost.getCurrentTab());

            }
        };

        // Registered before addTab, so the listener also runs when the first tab becomes current
        // as tabs are added.
        mTabHost.setOnTabChangedListener(tabChangeListener);
        mTabHost.getTabWidget().setBackgroundDrawable(null);

        TabHost.TabSpec tSpecFind = mTabHost.newTabSpec(TAB_1_TAG);
        View findIndicator = LayoutInflater.from(this)
                .inflate(R.layout.fragment_tab_indicator, mTabHost.getTabWidget(), false);
        ((TextView) findIndicator.findViewById(R.id.title)).setText(TAB_1_TAG);
        ((ImageView) findIndicator.findViewById(R.id.icon)).setImageResource(R.drawable.tab_find);
        tSpecFind.setIndicator(findIndicator);
        // The TabHost content is a placeholder; the visible content is the fragment that the
        // listener puts in R.id.realtabcontent.
        tSpecFind.setContent(new DummyTabContent(getBaseContext()));
        mTabHost.addTab(tSpecFind);

        TabHost.TabSpec tSpecFavorites = mTabHost.newTabSpec(TAB_2_TAG);
        View favoritesIndicator = LayoutInflater.from(this)
                .inflate(R.layout.fragment_tab_indicator, mTabHost.getTabWidget(), false);
        ((TextView) favoritesIndicator.findViewById(R.id.title)).setText(TAB_2_TAG);
        ((ImageView) favoritesIndicator.findViewById(R.id.icon)).setImageResource(R.drawable.tab_favorites);
        tSpecFavorites.setIndicator(favoritesIndicator);
        tSpecFavorites.setContent(new DummyTabContent(getBaseContext()));
        mTabHost.addTab(tSpecFavorites);

        TabHost.TabSpec tSpecAbout = mTabHost.newTabSpec(TAB_3_TAG);
        View aboutIndicator = LayoutInflater.from(this)
                .inflate(R.layout.fragment_tab_indicator, mTabHost.getTabWidget(), false);
        ((TextView) aboutIndicator.findViewById(R.id.title)).setText(TAB_3_TAG);
        ((ImageView) aboutIndicator.findViewById(R.id.icon)).setImageResource(R.drawable.tab_about);
        tSpecAbout.setIndicator(aboutIndicator);
        tSpecAbout.setContent(new DummyTabContent(getBaseContext()));
        mTabHost.addTab(tSpecAbout);
        // Selecting the start index after all three tabs exist; for example, "1" opens Favorites.
        if (tabSelection == null) {
            mTabHost.setCurrentTab(0);
        } else
            mTabHost.setCurrentTab(Integer.parseInt(tabSelection));

    }
    @Override
    public void onResume(){
        super.onResume();
        // An empty endpoint map means the configuration is not in memory, so the saved session is
        // loaded and the module activity maps are rebuilt from local config.
        if (ServerConfigDetails.btnEndPointsMap.size() == 0) {
            new SessionContextDataService().load(this, SessionContext.getInstance());

            ModuleActivityConfig.setModuleActivityClassMap(LocalConfigDetails.moduleActivityConfigDetails);
            ModuleActivityConfig.setModuleActivityGroupClassMap(LocalConfigDetails.moduleActivityGroupConfigDetails);
        }

        actionBar = findViewById(R.id.actionBar);
        ImageView instanceLogo = (ImageView) findViewById(R.id.instanceLogo);
        // With a known server domain, the tab host and header take app_logo_color and the logo
        // view gets the action bar background bitmap.
        if (InitializationApi.getInstance().getServerUrlDomain() != null) {
            String domain = InitializationApi.getInstance().getServerUrlDomain();
            BitmapDrawable dr = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.actionbar_background));

            mTabHost.setBackgroundColor(getResources().getColor(R.color.app_logo_color));
            actionBar.setBackgroundColor(getResources().getColor(R.color.app_logo_color));
            instanceLogo.setBackgroundDrawable(dr);
        }

        if (isForMultiServer) {
            findViewById(R.id.settingsMenu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FragmentTabActivity.this, ServerSelectionActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            findViewById(R.id.settingsMenu).setVisibility(View.INVISIBLE);
        }

        // Recolours the indicators on every resume, so the highlight matches the current tab.
        updateTabSelectionColor(mTabHost, mTabHost.getCurrentTab());

    }
    @Override
    public void onStop(){
        super.onStop();

        // Saves the session that onResume may load back.
        new SessionContextDataService().save(this, SessionContext.getInstance());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (isForMultiServer) {
            // Item id 0 is the id onOptionsItemSelected matches to open server selection.
            menu.add(0, 0, 0, "Settings").setShortcut('0', 'o').
                    setIcon(android.R.drawable.ic_menu_preferences);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case 0:
                Intent intent = new Intent(FragmentTabActivity.this, ServerSelectionActivity.class);
                startActivity(intent);
                break;
        }
        return false;
    }

    @SuppressLint("ResourceAsColor")
    private void updateTabSelectionColor(TabHost tabHost, int selected) {
        int tabs = tabHost.getTabWidget().getChildCount();
        int colorDrawable = getResources().getColor(R.color.app_logo_color);
        int transparentDrawable = darker(colorDrawable, 0.8f);
        for (int i = 0; i < tabs; i++) {
            View view = tabHost.getTabWidget().getChildAt(i);
            if (i == selected) {
                view.setBackgroundColor(colorDrawable);
            } else {
                view.setBackgroundColor(transparentDrawable);
            }
        }
    }

    /**
     * Scales each RGB channel by factor and keeps alpha; for example, 0xFF204060 with 0.8 gives r
     * 32→25, g 64→51, b 96→76, so 0xFF194C4C.
     */
    public static int darker(int color, float factor) {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        return Color.argb(a,
                Math.max((int)(r * factor), 0),
                Math.max((int)(g * factor), 0),
                Math.max((int)(b * factor), 0));
    }

    /**
     * BusinessLauncherTask callback: refreshes the ApplicationsFragment by calling its onResume.
     * It relies on that fragment being in the manager, which happens only when the Search tab was
     * built with a secret key.
     */
    @Override
    public void launchFinish() {
        FragmentManager fm = getSupportFragmentManager();
        ApplicationsFragment applicationFragment = (ApplicationsFragment) fm.findFragmentByTag(TAB_1_1_TAG);
        applicationFragment.onResume();
    }

}
