/*
 * Shows the favorites list by hosting a FavoritesFragment in frameContainer, under a toolbar with
 * the app title and a hidden menu button. It saves SessionContext whenever the screen stops and
 * blocks back navigation while an app launch task runs. After an OK sign-in result it resumes a
 * pending app launch.
 */
package com.ralravo.android.application.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.config.Utilities;
import com.ralravo.android.application.config.Utils;
import com.ralravo.android.application.dataservices.SessionContextDataService;
import com.ralravo.android.application.ui.asynctask.AppLauncherTask;
import com.ralravo.android.application.ui.fragment.FavoritesFragment;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.consumeraccount.domainmodel.Subscription;

import java.util.List;

public class FavoriteActivity extends BaseNavigationActivity {

    private FrameLayout container;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.setActivity(this);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.screen_favorite_activity);

        // The navigation drawer is locked closed on this screen.
        appDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        container = (FrameLayout) findViewById(R.id.frameContainer);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("" + getResources().getText(R.string.app_title));
        ImageView mOpenMenu = (ImageView) mToolbar.findViewById(R.id.openMenu);
        mOpenMenu.setVisibility(View.INVISIBLE);
        // The fragment is added only on a first start; after recreation the fragment manager
        // restores the existing one, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fm = new FavoritesFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(container.getId(), fm).commit();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean activity;
        switch (item.getItemId()) {
            // The toolbar home button closes the screen and reports the item as handled.
            case android.R.id.home:
                finish();
                activity = true;
                break;
            default:
                activity = super.onOptionsItemSelected(item);
                break;
        }
        return activity;
    }

    @Override
    boolean isGridActive() {
        return false;
    }

    @Override
    void doReset() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The shared SessionContext is saved each time this screen stops, including when it
        // finishes.
        SessionContext sessionContext = SessionContext.getInstance();
        new SessionContextDataService().save(this, sessionContext);
    }

    @Override
    public void onBackPressed() {
        // While AppLauncherTask.isRunning is true, back presses are ignored entirely.
        if (!AppLauncherTask.isRunning) {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Unlike the channel screen, this does not check GoogleLoginContext. Any OK result for
        // SIGNIN_REQUEST_CODE resumes launching the app Utilities holds as current, with the
        // consumer's subscriptions or null when no consumer is loaded.
        if (requestCode == SIGNIN_REQUEST_CODE && resultCode == RESULT_OK) {
            List<Subscription> subscriptions = null;
            if (ConsumerAccountContext.getInstance().getConsumer() != null) {
                subscriptions = ConsumerAccountContext.getInstance().getConsumer().getSubscription();
            }
            Application app = Utilities.getInstance().getmCurrentvPub();
            Utils.handlePrevPubLunch(FavoriteActivity.this, app, subscriptions, false);
        }
    }
}
