package com.ralravo.android.application.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.ralravo.android.StandIn;
import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.attachments.AttachmentsActivity;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.model.AttachmentData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttachmentsTest {

    /** A file picked from the attachments screen is uploaded, listed, found by search and deleted. */
    @Test
    public void attachmentIsAddedListedSearchedAndDeleted() throws Exception {
        StandIn.start();
        Context app = RuntimeEnvironment.getApplication();
        InitializationApi.getInstance().setServerUrlProtocol("https");
        InitializationApi.getInstance().setServerUrlDomain(app.getString(R.string.server_domain));
        InitializationApi.getInstance().setServerUrlPort(Integer.parseInt(app.getString(R.string.server_port)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AttachmentsActivity screen = Robolectric.buildActivity(AttachmentsActivity.class).setup().get();
        StandIn.settle();
        ListView list = (ListView) screen.findViewById(R.id.attachmentList);

        ((Spinner) screen.findViewById(R.id.options)).setSelection(3);
        screen.findViewById(R.id.btnAdd).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        File notes = File.createTempFile("tide-notes", ".txt");
        Files.write(notes.toPath(), new byte[3000]);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        StandIn.settle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(3000L, (long) ((AttachmentData) list.getAdapter().getItem(0)).getFileSize());

        ((EditText) screen.findViewById(R.id.searchAttachment)).setText("nothing-like-it");
        screen.findViewById(R.id.btnSearch).performClick();
        assertEquals(0, list.getAdapter().getCount());
        ((EditText) screen.findViewById(R.id.searchAttachment)).setText("tide");
        screen.findViewById(R.id.btnSearch).performClick();
        assertEquals(1, list.getAdapter().getCount());

        list.getAdapter().getView(0, null, list).findViewById(R.id.deleteButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();
        ((EditText) screen.findViewById(R.id.searchAttachment)).setText("");
        screen.findViewById(R.id.btnSearch).performClick();
        assertEquals(0, list.getAdapter().getCount());
    }
}
