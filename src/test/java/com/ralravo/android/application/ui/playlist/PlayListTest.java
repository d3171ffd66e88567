package com.ralravo.android.application.ui.playlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralravo.android.StandIn;
import com.ralravo.android.application.R;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.ui.activity.BusinessTabActivity;
import com.ralravo.android.application.ui.widgets.AddToPLDialog;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.services.business.api.InitializationApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J21: items added to new playlists, the side menu's playlist screen lists them, deletes one, opens the other's items and an item's details. */
@RunWith(RobolectricTestRunner.class)
public class PlayListTest {

    @Test
    public void playlistsMadeFromItemsAreListedEditedAndOpened() throws Exception {
        StandIn.start();
        Context app = RuntimeEnvironment.getApplication();
        InitializationApi.getInstance().setServerUrlDomain(app.getString(R.string.server_domain));
        InitializationApi.getInstance().setServerUrlPort(Integer.parseInt(app.getString(R.string.server_port)));
        CoreContext.getInstance().setSessionToken("playlist-test");
        CoreContext.getInstance().setAuthendicated(true);
        BusinessContext.getInstance().setLaunchedBusinessId("1");
        BusinessTabActivity host = Robolectric.buildActivity(BusinessTabActivity.class).setup().get();
        StandIn.settle();
        addToNewPlaylist(host, 403L, "Mornings");
        addToNewPlaylist(host, 401L, "Evenings");

        ((NavigationView) host.findViewById(R.id.nvView)).getMenu().performIdentifierAction(R.id.navPlaylist, 0);
        Intent opened = shadowOf(host).getNextStartedActivity();
        PlayListActivity lists = Robolectric.buildActivity(PlayListActivity.class, opened).setup().get();
        StandIn.settle();
        assertEquals(java.util.Arrays.asList("Mornings", "Evenings"), names(lists));

        Button edit = (Button) lists.findViewById(R.id.btnEditPL);
        edit.performClick();
        StandIn.settle();
        rows(lists).getChildAt(0).findViewById(R.id.cbSelectedItemList).performClick();
        edit.performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();
        assertEquals(java.util.Arrays.asList("Evenings"), names(lists));

        rows(lists).getChildAt(0).performClick();
        PlayListItemActivity items = Robolectric.buildActivity(PlayListItemActivity.class, shadowOf(lists).getNextStartedActivity()).setup().get();
        StandIn.settle();
        RecyclerView itemRows = ((com.ralravo.android.application.journal.draglist.DragListView) items.findViewById(R.id.lvPlayListContent)).getRecyclerView();
        itemRows.measure(0, 0);
        itemRows.layout(0, 0, 1000, 2000);
        assertEquals("Latte", ((TextView) itemRows.getChildAt(0).findViewById(R.id.tvPlayListContentName)).getText().toString());
        itemRows.getChildAt(0).performClick();
        PlayListDetailsActivity details = Robolectric.buildActivity(PlayListDetailsActivity.class, shadowOf(items).getNextStartedActivity()).setup().get();
        StandIn.settle();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) details.findViewById(R.id.catalogViewPager);
        assertEquals("Latte", ((TextView) pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.catalog_title)).getText().toString());
    }

    private static void addToNewPlaylist(Activity host, long catalogId, String name) {
        AddToPLDialog dialog = new AddToPLDialog(catalogId, host, "CATALOG");
        dialog.show();
        StandIn.settle();
        ((EditText) dialog.findViewById(R.id.etCreateNewPL)).setText(name);
        dialog.findViewById(R.id.btnSaveNewPL).performClick();
        StandIn.settle();
    }

    private static RecyclerView rows(PlayListActivity lists) {
        RecyclerView rows = ((com.ralravo.android.application.journal.draglist.DragListView) lists.findViewById(R.id.lvPlayList)).getRecyclerView();
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows;
    }

    private static List<String> names(PlayListActivity lists) {
        List<String> names = new ArrayList<>();
        RecyclerView rows = rows(lists);
        for (int i = 0; i < rows.getChildCount(); i++) names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tvPlayListName)).getText().toString());
        return names;
    }
}
