/*
 * Signs in through the screens, adds a checked permission slip to a new Trips procedure, and adds
 * a second slip to Trips as an existing procedure. It then opens Procedures from the side menu,
 * renames Trips to Outings, and opens a document. Each steps() string runs its steps in order, and
 * the returned text is what the test asserts on.
 */
package com.ralravo.android.application.ui.procedures;

import android.os.Looper;

import com.ralravo.android.Start;
import com.ralravo.android.application.ui.activity.ProcedureDocumentActivity;
import com.ralravo.android.core.CoreContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22 walked from the launcher: checked documents added to a new and to an existing procedure, listed from the side menu, renamed, a document opened with its pages. */
@RunWith(RobolectricTestRunner.class)
public class ProcedureTest {

    private final Start app = new Start();

    @Test
    public void documentsAddedToProceduresAreListedRenamedAndOpened() throws Exception {
        CoreContext.getInstance().setAuthendicated(false); // signed out
        app.launch();
        app.steps("tap:Primary school;tap:Northside Parents;swipe:right;tap:Sign In;type:E-mail=ann@example.com;type:Password=annpass1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the button's 2 s guard
        // The Ok after Add To Procedure leads to naming a new procedure, Trips, which the first
        // checked document goes into.
        app.steps("tap:Log in;tap:More;tap:Permission slips;check:1;tap:Add To Procedure;tap:Ok;type:Max. 100 characters=Trips;tap:Create and save");
        // The second document, added after Trips exists, must be offered Trips as an existing
        // procedure.
        String existing = app.steps("check:2;tap:Add To Procedure;tap:Ok");
        assertTrue(existing, existing.contains("Add to Existing Procedure\n  Trips"));
        // Choosing Trips, then Save, adds the document before the side menu's Procedures list is
        // opened.
        String listed = app.steps("tap:Trips;tap:Save;swipe:right;tap:Procedures");
        assertTrue(listed, listed.contains("Trips"));
        String items = app.step("tap:Trips");
        // Trips must hold both documents added, one from each path.
        assertTrue(items, items.contains("Zoo trip") && items.contains("Photo consent"));

        // Edit turns the name into a field labelled with the current name, Trips. After saving and
        // going back, the list must show only Outings.
        String renamed = app.steps("tap:Edit;type:Trips=Outings;tap:Save;back");
        assertTrue(renamed, renamed.contains("Outings") && !renamed.contains("Trips"));
        String document = app.steps("tap:Outings;tap:Zoo trip");
        // Opening Zoo trip must show ProcedureDocumentActivity with its Permission page text.
        assertTrue(document, app.top() instanceof ProcedureDocumentActivity && document.contains("Permission"));
    }
}
