/*
 * Signs in through the screens, makes a Mornings playlist from Daily special's details, and adds
 * Latte to a new Evenings playlist. It then opens the side menu's Playlists screen to search,
 * delete Mornings, and open Evenings down to Latte's details. Each steps() string runs its steps
 * in order, and the returned text is what the test asserts on.
 */
package com.ralravo.android.application.ui.playlist;

import android.os.Looper;

import com.ralravo.android.Start;
import com.ralravo.android.core.CoreContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21 walked from the launcher: items added from their details to new playlists, the side menu's playlist screen lists and searches them, deletes one, opens the other's items and an item's details. */
@RunWith(RobolectricTestRunner.class)
public class PlayListTest {

    private final Start app = new Start();

    @Test
    public void playlistsMadeFromItemsAreListedEditedAndOpened() throws Exception {
        CoreContext.getInstance().setAuthendicated(false); // signed out
        app.launch();
        app.steps("tap:Coffee and bakery;tap:Harbor Cafe;swipe:right;tap:Sign In;type:E-mail=ann@example.com;type:Password=annpass1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the button's 2 s guard
        // image:1 on Daily special's details opens the add-to-playlist dialog, where Mornings is
        // created. That is why Latte's dialog later offers Mornings as an existing list.
        app.steps("tap:Log in;tap:Daily special;image:1;type:Max. 100 characters=Mornings;tap:Create and save;back;tap:Drinks;tap:Latte");
        String add = app.step("image:1"); // the add-to-playlist button
        assertTrue(add, add.contains("Add to existing\n  Mornings"));
        String lists = app.steps("type:Max. 100 characters=Evenings;tap:Create and save;swipe:right;tap:Playlists");
        assertTrue(lists, lists.contains("Mornings") && lists.contains("Evenings"));
        String found = app.step("type:Search=Morn");
        assertTrue(found, found.contains("Mornings") && !found.contains("Evenings"));

        // The search is cleared first so both lists show. The list checked with check:1 is deleted
        // through Save and Continue, and only Evenings must remain.
        String left = app.steps("type:Search=;tap:Edit;check:1;tap:Save;tap:Continue");
        assertTrue(left, !left.contains("Mornings") && left.contains("Evenings"));
        // Opening Evenings must list Latte in PlayListItemActivity, and tapping it must open
        // PlayListDetailsActivity.
        String items = app.step("tap:Evenings");
        assertTrue(items, app.top() instanceof PlayListItemActivity && items.contains("Latte"));
        String details = app.step("tap:Latte");
        assertTrue(details, app.top() instanceof PlayListDetailsActivity && details.contains("Latte"));
    }
}
