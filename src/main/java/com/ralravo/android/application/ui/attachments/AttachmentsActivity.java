/*
 * The TYPE extra picks the controller before the base's onCreate runs. Media returned under
 * request codes 100 to 700 are read whole, wrapped in a LocalAttachmentData and uploaded
 * Base64-encoded, with the call handler reporting to the controller. On finish, a form or feedback
 * pick is looked up by the id its input holds. It is then written to shared preferences under keys
 * the input screens read, together with a JSON list of all stored attachments.
 */
package com.ralravo.android.application.ui.attachments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.ralravo.android.application.gaf.domainmodel.InputValues;
import com.ralravo.android.application.gaf.ui.IInputWidgetConstants;
import com.ralravo.android.application.ui.asynccallhandler.AttachmentAddAysncCallHandler;
import com.ralravo.android.application.ui.controller.AttachmentController;
import com.ralravo.android.application.ui.controller.FeedbackAttachmentController;
import com.ralravo.android.application.ui.controller.FormAttachmentController;
import com.ralravo.android.application.ui.widgets.GlobalSharedPrefs;
import com.ralravo.android.core.ui.RalravoActivity;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.LocationSessionUtils;
import com.google.gson.Gson;
import com.sybetix.android.attachment.rest.api.AttachmentRestApiClient;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.AttachmentData;
import com.sybetix.android.database.model.LocalAttachmentData;
import com.sybetix.android.document.FeedbackInputValues;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The attachments screen: the user's attachment library (no TYPE), the pick of an attachment for a
 * form input (TYPE "FORM") or for a document feedback input (TYPE "FEEDBACK"). The controller is
 * picked by TYPE; picked media (request codes 100 to 700) are uploaded here, and a pick for an input
 * is kept in the preferences the form and document screens read.
 */
public class AttachmentsActivity extends RalravoActivity {

	private IController controller;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		type = getIntent().getStringExtra("TYPE");
		// Set before super.onCreate so that getController already returns the chosen controller if
		// the base asks for it there.
		controller = "FORM".equals(type) ? (IController) new FormAttachmentController()
				: "FEEDBACK".equals(type) ? new FeedbackAttachmentController() : new AttachmentController();
		super.onCreate(savedInstanceState);
	}

	@Override
	public IController getController() {
		return controller;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The base sees every result first. A cancel, or a code below 100 or above 700, stops
		// here.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || requestCode < 100 || requestCode > 700) return;
		// camera photos and recordings are kept as file paths, picks as content URIs (as the adapters re-read them)
		String path = requestCode == IInputWidgetConstants.RESULT_CAMERA_IMAGE ? new GlobalSharedPrefs(this).getData("CURRENT_PHOTO_PATH")
				: data == null || data.getData() == null ? null : requestCode == IInputWidgetConstants.RESULT_RECORD_AUDIO ? data.getData().getPath() : data.getData().toString();
		if (path == null) return;
		// A path starting with / is a file path and becomes a file URI; anything else is parsed as
		// a URI. Example: a camera photo saved at /sdcard/a/photo.jpg gives a file URI, the name
		// photo.jpg and the type image/jpeg.
		Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
		String mimeType = requestCode == IInputWidgetConstants.RESULT_CAMERA_IMAGE ? "image/jpeg" : requestCode == IInputWidgetConstants.RESULT_RECORD_AUDIO ? "audio/mp3" : getContentResolver().getType(uri);
		try {
			// The whole file is held in memory, and its length becomes the size sent with the
			// upload. A read failure is only printed, so nothing is uploaded.
			byte[] bytes = readAll(getContentResolver().openInputStream(uri));
			LocalAttachmentData attach = new LocalAttachmentData(null, false, path, uri.getLastPathSegment(), (long) bytes.length, mimeType, "", requestCode);
			new AttachmentRestApiClient().addAttachmentAsync(new AttachmentAddAysncCallHandler(controller, attach),
					LocationSessionUtils.getConsumerLocationInfo(), attach.getName(), mimeType, bytes.length, Base64.encodeToString(bytes, Base64.DEFAULT));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finish() {
		String inputId = getIntent().getStringExtra("INPUT_ID");
		// The library screen (no TYPE) yields null and writes nothing. A feedback value is keyed
		// by PAGE_ID and INPUT_ID joined with an underscore.
		Object id = "FORM".equals(type) ? InputValues.getValue(inputId)
				: "FEEDBACK".equals(type) ? FeedbackInputValues.getValue(getIntent().getStringExtra("PAGE_ID") + "_" + inputId) : null;
		AttachmentData picked = id == null ? null : DatabaseContext.getInstance().getDaoSession().getAttachmentDataDao().load(Long.valueOf(String.valueOf(id)));
		if (picked != null) {
			GlobalSharedPrefs prefs = new GlobalSharedPrefs(this);
			// Example: TYPE FORM, INPUT_TYPE IMAGE and INPUT_ID 7 give keys such as
			// FORM&&IMAGE&&7&&Name, and feedback uses PAGE_ID in place of INPUT_TYPE.
			String key = "FORM".equals(type) ? "FORM&&" + getIntent().getStringExtra("INPUT_TYPE") + "&&" + inputId
					: "FEEDBACK&&" + getIntent().getStringExtra("PAGE_ID") + "&&" + inputId;
			prefs.setData(key + "&&Name", picked.getName());
			prefs.setData(key + "&&attachmentObjectKey", picked.getAttachmentObjectKey());
			prefs.setData(key + "&&mimeType", picked.getMimeType());
			// Every stored attachment is listed, not only the picked one, each with its id, name
			// and object key.
			List<AttachmentObject> known = new ArrayList<AttachmentObject>();
			for (AttachmentData a : DatabaseContext.getInstance().getDaoSession().getAttachmentDataDao().loadAll()) {
				AttachmentObject o = new AttachmentObject();
				o.setId(a.getId().intValue());
				o.setName(a.getName());
				o.setobjectKey(a.getAttachmentObjectKey());
				known.add(o);
			}
			prefs.setData("mLocalAttachmentData", new Gson().toJson(known));
		}
		super.finish();
	}

	/** Reads a whole stream (a picked or recorded file). */
	public static byte[] getByteArrFromFile(File file) {
		try {
			return readAll(new FileInputStream(file));
		} catch (IOException e) {
			e.printStackTrace();
			// Callers get null when the file cannot be opened or read.
			return null;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		// Reads up to 8192 bytes at a time until the end of the stream, then closes the stream.
		for (int n; (n = in.read(buf)) != -1;) bos.write(buf, 0, n);
		in.close();
		return bos.toByteArray();
	}
}
