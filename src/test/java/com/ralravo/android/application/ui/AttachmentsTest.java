/*
 * A Robolectric test that signs in and then adds, lists, opens, searches, deletes and re-offers
 * attachments, checking the intents and file contents each step produces. pick writes the given
 * bytes to a new temp file and passes its path to the open picker through Start. Before some adds
 * the R.id.options spinner is moved to another position. Row views come straight from the list
 * adapter so their buttons can be clicked.
 */
package com.ralravo.android.application.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.ralravo.android.StandIn;
import com.ralravo.android.Start;
import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.activity.AudioPlayerActivity;
import com.ralravo.android.application.ui.attachments.AttachmentsActivity;
import com.sybetix.android.attachment.AttachmentContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23 walked from the launcher: the side menu's Attachments, after sign-in, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentsTest {

    private final Start app = new Start();

    /** Answers the picker the add button opened with a file of the given name; returns the screen. */
    private String pick(String name, byte[] bytes) throws Exception {
        // A new temp directory on each call keeps picked names from clashing.
        File file = new File(Files.createTempDirectory("pick").toFile(), name);
        Files.write(file.toPath(), bytes);
        return app.step("pick:" + file);
    }

    @Test
    public void j23AttachmentsAreAddedListedSearchedViewedAndDeleted() throws Exception {
        // Write-storage permission is granted before the app starts, so every step runs with it
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.launch();
        app.steps("tap:Coffee and bakery;tap:List;tap:Staff;tap:Harbor Rooms;swipe:right;tap:Attachments;type:E-mail=ann@example.com;type:Password=annpass1");
        // Advances the main looper's clock by three seconds before Log in is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        app.step("tap:Log in");
        assertTrue(app.top() instanceof AttachmentsActivity);

        app.step("tap:Add");
        app.step("tap:Gallery");
        pick("harbor.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ((Spinner) app.top().findViewById(R.id.options)).setSelection(1);
        app.step("tap:Add");
        app.step("tap:Gallery");
        byte[] tune = new byte[3000];
        // A single non-zero byte marks the content. 3000 bytes / 1024 = 2.93 kb is the size the
        // list must show.
        tune[7] = 42;
        String listed = pick("tide.mp3", tune);
        assertTrue(listed, listed.contains("harbor.png") && listed.contains("Type: audio/mpeg") && listed.contains("Size: 2.93 kb"));

        ListView list = (ListView) app.top().findViewById(R.id.attachmentList);
        // Row 1 is the png, as the image/png type checked below confirms.
        list.getAdapter().getView(1, null, list).findViewById(R.id.itemContainer).performClick();
        StandIn.settle();
        Intent view = shadowOf(app.top()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/png", view.getType());
        byte[] shown = new byte[5];
        // read returns 4, so the viewer gets exactly the four picked bytes and the fifth slot
        // stays 0.
        assertEquals(4, app.top().getContentResolver().openInputStream(view.getData()).read(shown));
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G', 0}, shown);

        app.step("type:Search attachments=tide");
        String found = app.step("tap:Search");
        assertTrue(found, found.contains("tide.mp3") && !found.contains("harbor.png"));
        app.step("tap:tide.mp3");
        assertTrue(app.top() instanceof AudioPlayerActivity);
        // The player's source file must hold the same 3000 bytes that were picked.
        assertArrayEquals(tune, Files.readAllBytes(new File(AttachmentContext.getInstance().getAudioSource().getPath()).toPath()));
        app.step("back");

        app.step("tap:Delete");
        app.step("tap:Remove");
        app.step("type:Search attachments=");
        String left = app.step("tap:Search");
        // After Delete and Remove the empty search lists only harbor.png.
        assertTrue(left, !left.contains("tide.mp3") && left.contains("harbor.png"));

        // a file larger than the space left is kept on the device; its viewer gets no session token
        ((Spinner) app.top().findViewById(R.id.options)).setSelection(3);
        app.step("tap:Add");
        // 1,100,000 bytes is the size used here for a file that does not fit the space left.
        String kept = pick("notes.pdf", new byte[1100000]);
        assertTrue(kept, kept.contains("Not enough space") && kept.contains("notes.pdf"));
        list = (ListView) app.top().findViewById(R.id.attachmentList);
        list.getAdapter().getView(1, null, list).findViewById(R.id.itemContainer).performClick();
        Intent pdf = shadowOf(app.top()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        // No browser headers bundle means the viewer intent carries no session token.
        assertNull(pdf.getBundleExtra("com.android.browser.headers"));

        // a kept gallery video is offered for upload again
        ((Spinner) app.top().findViewById(R.id.options)).setSelection(2);
        app.step("tap:Add");
        app.step("tap:Gallery");
        pick("clip.mp4", new byte[1100000]);
        list = (ListView) app.top().findViewById(R.id.attachmentList);
        // The reload button opens a dialog prefilled with the kept file's name.
        list.getAdapter().getView(1, null, list).findViewById(R.id.reloadButton).performClick();
        assertEquals("clip.mp4", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.name)).getText().toString());
    }
}
