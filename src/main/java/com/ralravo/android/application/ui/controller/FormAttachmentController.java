/*
 * Drives a screen that lists stored attachments and lets the user add new ones for one form input,
 * optionally limited to a single media kind. initialize reads the requested kind from the
 * launching intent, wires the views, and fills the kind spinner. The add button then routes
 * through a network check and a storage-permission check to a picker or capture intent, sent with
 * a request code to the activity's result callback. rebindFieldsToUI reloads every remote and
 * local attachment row from the database, filters them by kind, updates the space bar, and
 * rebuilds the list adapter. fetchData empties the remote table and starts an asynchronous
 * refresh.
 */
package com.ralravo.android.application.ui.controller;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ui.IInputWidgetConstants;
import com.ralravo.android.application.ui.activity.AudioRecorderActivity;
import com.ralravo.android.application.ui.asynccallhandler.AttachmentSearchAsyncCallHandler;
import com.ralravo.android.application.ui.widgets.FormAttachmentAdapter;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.ui.RalravoActivity;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.location.LocationSessionUtils;
import com.sybetix.android.attachment.AttachmentContext;
import com.sybetix.android.attachment.rest.api.AttachmentRestApiClient;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.AttachmentData;
import com.sybetix.android.database.model.LocalAttachmentData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class FormAttachmentController extends RalravoControllerBase {
	  /**
	   * Holds AttachmentData and LocalAttachmentData rows in one list, which is why the element
	   * type is Object. Remote rows come first, then local rows.
	   */
	  private List<Object> attachments = new ArrayList<>();

    private FormAttachmentAdapter adapter;
    private ListView attachmentList;

    private Button addButton;

    private TextView usedView;
    private TextView availableView;
    private TextView noItemsText;

    Random random;
    /**
     * Taken from the INPUT_ID extra and handed to every adapter built in initializeAttachments.
     */
    private String inputId;
    /**
     * Null when the intent gave no INPUT_TYPE. In that case the spinner offers every kind and no
     * filtering is done.
     */
    private String type;

    String RandomImageFileName = "ABCDEFGHIJKLMNOP";


    @Override
    public void initialize(Activity activity, Bundle bundle) {
        super.initialize(activity, bundle);
        // Keeps the soft keyboard hidden when the window first appears.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        random = new Random();
        inputId = activity.getIntent().getExtras().getString("INPUT_ID");

        String inputType = activity.getIntent().getExtras().getString("INPUT_TYPE");
        if(inputType!=null) {
			// The order of the checks decides overlapping names. A type holding "ATTACHMENT_VIDEO"
			// becomes video before "IMAGE" is ever tested. A type such as "ATTACHMENT_IMAGE"
			// reaches the third branch and becomes image. Anything else non-null becomes file.
			if (inputType.contains("ATTACHMENT_VIDEO"))
				type = "video";
			else if (inputType.contains("ATTACHMENT_AUDIO"))
				type = "audio";
			else if (inputType.contains("IMAGE"))
				type = "image";
			else
				type = "file";
		}


        attachmentList = getAttachmentListView();
        noItemsText = (TextView)activity.findViewById(R.id.noItemsText);
        final Activity act = activity;

        usedView = (TextView) activity.findViewById(R.id.used);
        availableView = (TextView) activity.findViewById(R.id.available);

        final Spinner dropdown = (Spinner)activity.findViewById(R.id.options);


        // the spinner offers only the requested type, or every type when none was requested
        String[] items;
		if (type != null)
			items = new String[]{type};
		else
			items = new String[]{"image", "audio", "video", "file"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_dropdown_item,items);
        //set the spinners adapter to the previously created one.
        dropdown.setAdapter(adapter);

        addButton = (Button) activity.findViewById(R.id.btnAdd);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Checks run in this order: network first, then storage permission, then the picker
            // chosen in the spinner. Each failed check shows a message and stops without launching
            // anything.
            if (!AppSettings.getInstance().isNetworkAvailable(getActivity())) {
                UIUtils.NetworkMessageDialog(getActivity(), R.string.noNetworkTitleText, R.string.noNetworkMessageText).show();
            } else {
                // Storage permission is only checked here, never requested. If it is missing, the
                // user just sees a toast.
                int res = ContextCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if(res != PackageManager.PERMISSION_GRANTED) {
                    Toast toast = Toast.makeText(act, "Storage Permission not granted!", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    // This act shadows the captured one. It is the current activity and may be
                    // swapped for its parent below.
                    Activity act = getActivity();
                    ((RalravoActivity) act).setNeedReloading(false);

                    // When the activity is nested in a parent, the intents are started from the
                    // parent. Their results then arrive in the parent's onActivityResult.
                    if (act.getParent() != null) {
                        act = act.getParent();
                    }

                    // Reads the selected spinner entry, not the type field. When no kind was
                    // requested, the user's choice among the four entries decides which loader
                    // runs.
                    String type = (String) dropdown.getSelectedItem();

                    if (type.equals("image")) {
                        loadImage(act);
                    } else if (type.equals("audio")) {
                        loadAudio(act);
                    } else if (type.equals("video")) {
                        loadVideo(act);
                    } else if (type.equals("file")) {
                        openFile(act);
                    }
                }
            }
            }
        });
    }

    @Override
    public Object getModule() {
        // The controller has no module object.
        return null;
    }

    @Override
    public void engage() {
        super.engage();
        if (actionBar1 != null) {
            actionBar1.setTitle("Select the attachment");
        }
    }


    @Override
    public void rebindFieldsToUI() {
        // The old list object is emptied before being replaced. The adapter built below therefore
        // always gets a fresh list.
        attachments.clear();
        attachments = new ArrayList<>();
        List<AttachmentData> attachs = DatabaseContext.getInstance().getDaoSession().getAttachmentDataDao().loadAll();

        List<LocalAttachmentData> localAttachments = DatabaseContext.getInstance().getDaoSession().getLocalAttachmentDataDao().loadAll();

        // Both DAO lists are reversed from their loadAll order before they are merged.
        Collections.reverse(attachs);
        Collections.reverse(localAttachments);
		// With a kind set, each source is filtered by mime type. Otherwise every row from both
		// tables is shown.
		if (type != null) {
			attachments.addAll(filteredList(attachs));
			attachments.addAll(filteredLocalList(localAttachments));
		} else {
			attachments.addAll(attachs);
			attachments.addAll(localAttachments);
		}
        // Visibility and the space bar are updated before the superclass rebind. The adapter is
        // rebuilt last.
        setAttachments();
        super.rebindFieldsToUI();
        initializeAttachments();
    }

    private void initializeAttachments() {
        // If the field is still null, the list view is looked up again from the current activity.
        if(attachmentList == null) {
            attachmentList = getAttachmentListView();
        }

        if (attachments != null) {
            adapter = new FormAttachmentAdapter(attachments, this, inputId);
            // A new adapter resets the list position. Saving and restoring the ListView state
            // around setAdapter keeps the user's scroll position across rebinds.
            Parcelable state = attachmentList.onSaveInstanceState();
            attachmentList.setAdapter(adapter);
            attachmentList.onRestoreInstanceState(state);
            adapter.notifyDataSetChanged();
        }
    }

    public void setAttachments() {
        // An empty list hides the ListView and shows the no-items text. A non-empty list does the
        // reverse.
        if (attachments != null && attachments.size() != 0) {
            noItemsText.setVisibility(View.GONE);
            attachmentList.setVisibility(View.VISIBLE);
        } else {
            noItemsText.setVisibility(View.VISIBLE);
            attachmentList.setVisibility(View.GONE);
        }
        long availableSpace = AttachmentContext.getInstance().getAvailableSpace();
        long allowedSpace = AttachmentContext.getInstance().getMaxAllowedSpace();

        // When the allowed space is zero, the bar and labels keep their previous values. This also
        // keeps the division below from running with a zero divisor.
        if (allowedSpace != 0) {
            // The division is done in long arithmetic before it becomes a float, so the percentage
            // is a whole number. For example, 30 MB available of 120 MB gives 100*30/120 = 25, and
            // usedPercentage is 75.
            float availablePercentage = (100 * availableSpace) / allowedSpace;
            float usedPercentage = 100 - availablePercentage;
            LinearLayout.LayoutParams left = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            left.weight = availablePercentage / 100;
            LinearLayout.LayoutParams right = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            right.weight = usedPercentage / 100;
            // With those numbers, availableView gets weight 0.75 and usedView gets weight 0.25 in
            // their shared row.
            availableView.setLayoutParams(right);
            // Bytes are shown as megabytes with two decimals. For example, 31457280 / (1024*1024)
            // is shown as "30.00mb".
            availableView.setText(String.format("%.2f", availableSpace / (1024f * 1024f)) + "mb");
            usedView.setLayoutParams(left);
            usedView.setText(String.format("%.2f", (allowedSpace - availableSpace) / (1024f * 1024f)) + "mb");
        }
    }

    public void updateLocalAttachmentData() {
        // Rebuilds the whole list from the database rather than patching it.
        rebindFieldsToUI();
    }

    public void addAttachment(AttachmentData attachmentData) {
    }

    public void deleteAttachment(AttachmentData attachmentData) {
        // Removes the row from the remote-attachment table, then reloads both tables so the list
        // and the space bar reflect the deletion.
        DatabaseContext.getInstance().getDaoSession().getAttachmentDataDao().delete(attachmentData);
        rebindFieldsToUI();
    }

    @Override
    public void fetchData() {
        if(CoreSettings.isNetworkAvailable(getActivity())){
            // The remote table and the in-memory list are emptied before the request starts. Until
            // the handler receives results, only what rebindFieldsToUI reloads from the local
            // table can appear.
            DatabaseContext.getInstance().getDaoSession().getAttachmentDataDao().deleteAll();
            attachments.clear();
            AttachmentRestApiClient accessClient = new AttachmentRestApiClient();
            // Results come back through an AttachmentSearchAsyncCallHandler that holds this
            // controller. The request also carries the consumer's location info.
            accessClient.fetchAttachmentsAsync(new AttachmentSearchAsyncCallHandler(this), LocationSessionUtils.getConsumerLocationInfo(), "");
        }else {
            // Without a network connection nothing is deleted, and a dialog is shown.
            UIUtils.NetworkMessageDialog(getActivity(), R.string.noNetworkTitleText, R.string.noNetworkMessageText).show();
        }

    }

    @Override
    public void handlePermission(int requestCode, final String[] permissions, int[] grantResults) {
    }

    private ListView getAttachmentListView(){
        // Resolves the list from the current activity's layout each time it is called.
        return (ListView)getActivity().findViewById(R.id.attachmentList);
    }

    private void openFile(Activity activity){
        // These are the only document types offered. "text/txt" is listed alongside "text/plain"
        // for .txt files.
        String[] mimeTypes =
                {"application/pdf",
                "text/plain", /* .txt */
                "text/txt" /* .txt */
                     };

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

        // Filter to only show results that can be "opened", such as a
        // file (as opposed to a list of contacts or timezones)
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // Accept any type here and narrow it down with the extra MIME types below.
        intent.setType("*/*");

        // EXTRA_MIME_TYPES narrows the wildcard type to the three entries above. The system picker
        // then shows only PDFs and text files that can be opened.
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        // The chosen document URI is delivered to this activity's result callback under
        // RESULT_LOAD_FILE.
        activity.startActivityForResult(intent, IInputWidgetConstants.RESULT_LOAD_FILE);
    }

    private void loadImage(Activity activity) {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(activity);
        myAlertDialog.setTitle("Attach Image Option");
        myAlertDialog.setMessage("How do you want to attach your image?");

        // The positive button opens the gallery and the negative button opens the camera. The
        // dialog itself does no permission check; the camera branch checks when it is tapped.
        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent pictureActionIntent = new Intent(Intent.ACTION_PICK, null);
                        pictureActionIntent.setType("image/*");
                        pictureActionIntent.putExtra("return-data", true);
                        // Results arrive under RESULT_LOAD_IMAGE in the result callback of the
                        // activity passed in.
                        activity.startActivityForResult(pictureActionIntent, IInputWidgetConstants.RESULT_LOAD_IMAGE);
                    }
                });

        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Camera permission is checked only at tap time and is never requested.
                        // Without it, a toast is shown and no intent starts.
                        int res = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
                        if(res != PackageManager.PERMISSION_GRANTED) {
                            Toast toast = Toast.makeText(activity, "Camera Permission not granted!", Toast.LENGTH_SHORT);
                            toast.show();
                        } else {
                            // No EXTRA_OUTPUT is supplied. Per the platform contract, the camera
                            // app returns only a small bitmap in the result data, under
                            // RESULT_CAMERA_IMAGE.
                            Intent pictureActionIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                            activity.startActivityForResult(pictureActionIntent, IInputWidgetConstants.RESULT_CAMERA_IMAGE);
                        }
                    }
                });

        myAlertDialog.show();
    }

    private void loadVideo(Activity activity) {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(activity);
        myAlertDialog.setTitle("Attach Video Option");
        myAlertDialog.setMessage("How do you want to attach your video?");

        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent pictureActionIntent = new Intent(
                                Intent.ACTION_PICK, null);
                        pictureActionIntent.setType("video/*");
                        pictureActionIntent.putExtra("return-data", true);
                        activity.startActivityForResult(pictureActionIntent, IInputWidgetConstants.RESULT_LOAD_VIDEO);
                    }
                });

        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Camera permission is checked at tap time, as in loadImage.
                        int res = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
                        if(res != PackageManager.PERMISSION_GRANTED) {
                            Toast toast = Toast.makeText(activity, "Camera Permission not granted!", Toast.LENGTH_SHORT);
                            toast.show();
                        } else {
                            Intent pictureActionIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            // 2 = video file
                            File videoFile = getOutputMediaFile(2);
                            // If the output file cannot be prepared, the capture intent is still
                            // sent, just without EXTRA_OUTPUT. The recorder then picks its own
                            // storage location.
                            if (videoFile != null) {
                                // A FileProvider content URI is passed rather than a file path.
                                // The authority is the app package name followed by
                                // AttachmentController.FILE_PROVIDER_AUTHORITY, which must match
                                // the provider declared for the app.
                                pictureActionIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                                        activity.getPackageName() + AttachmentController.FILE_PROVIDER_AUTHORITY, videoFile));
                            }
                            // EXTRA_VIDEO_QUALITY 1 asks the recorder for its high-quality
                            // setting; 0 would request low quality.
                            pictureActionIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            activity.startActivityForResult(pictureActionIntent, IInputWidgetConstants.RESULT_CAMERA_VIDEO);
                        }
                    }
                });
        myAlertDialog.show();
    }

    private void loadAudio(Activity activity) {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(activity);
        myAlertDialog.setTitle("Attach Audio Option");
        myAlertDialog.setMessage("How do you want to attach your audio?");

        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent pictureActionIntent = new Intent(
                                Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                        pictureActionIntent.putExtra("return-data", true);
                        activity.startActivityForResult(pictureActionIntent, IInputWidgetConstants.RESULT_LOAD_AUDIO);
                    }
                });

        myAlertDialog.setNegativeButton("Recorder",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Recording stays inside the app in AudioRecorderActivity. Its result
                        // returns under RESULT_RECORD_AUDIO.
                        Intent pictureActionIntent = new Intent(getActivity(),AudioRecorderActivity.class);
                        activity.startActivityForResult(pictureActionIntent, IInputWidgetConstants.RESULT_RECORD_AUDIO);
                    }
                });
        myAlertDialog.show();
    }

	/**
	 * Keeps rows whose mime type contains the current kind as a substring. For example, type
	 * "image" keeps "image/jpeg".
	 */
	private List<AttachmentData> filteredList(List<AttachmentData> attachmentList) {
		List<AttachmentData> tempList = new ArrayList<>();
		for (AttachmentData attachmentData : attachmentList) {
            String mimeType = attachmentData.getMimeType();
			// Kind "file" is the complement: it keeps rows mentioning none of audio, video or
			// image, such as "application/pdf". A "text/plain" row is kept, and a "video/mp4" row
			// is dropped.
			if (type.equals("file")) {
                if(!mimeType.contains("audio") && !mimeType.contains("video") && !mimeType.contains("image")) {
                    tempList.add(attachmentData);
                }
            } else if (mimeType.contains(type)) {
				tempList.add(attachmentData);
			}
		}

		return tempList;
	}

	/**
	 * Applies the same rules as filteredList, but to rows from the local attachment table.
	 */
	private List<LocalAttachmentData> filteredLocalList(List<LocalAttachmentData> attachmentList) {
		List<LocalAttachmentData> tempList = new ArrayList<>();
		for (LocalAttachmentData attachmentData : attachmentList) {
            String mimeType = attachmentData.getMimeType();
			if (type.equals("file")) {
                if(!mimeType.contains("audio") && !mimeType.contains("video") && !mimeType.contains("image")) {
                    tempList.add(attachmentData);
                }
            } else if (mimeType.contains(type)) {
				tempList.add(attachmentData);
			}
		}

		return tempList;
	}


    /** Create a File for saving audio (1), video (2) or an image (3) */
    private File getOutputMediaFile(int type){
        // Files go in a GadgetMedia subfolder of the public Pictures directory, whichever media
        // kind is asked for.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "GadgetMedia");

        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            // If the folder is missing and cannot be created, a toast is shown and null is
            // returned. Callers must handle null.
            if (! mediaStorageDir.mkdirs()){
                Toast.makeText(getActivity(), "Failed to create directory MyCameraVideo.", Toast.LENGTH_LONG).show();
                return null;
            }
        }

        // Create a media file name
        Date dateTaken = new Date();
        // Names carry a timestamp down to the second. Two calls within the same second, for the
        // same kind, produce the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(dateTaken.getTime());
        File mediaFile;
        // Only a File object is built here; nothing is written to disk. For example, type 2 gives
        // GadgetMedia/VID_<timestamp>.mp4. Any value other than 1, 2 or 3 returns null.
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "AUD_"+ timeStamp + ".mp3");
        } else if (type == 2) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_"+ timeStamp + ".mp4");
        } else if (type == 3) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_"+ timeStamp + ".jpeg");
        } else {
            return null;
        }

        return mediaFile;
    }

    private List<AttachmentData> filteredList(List<AttachmentData> attachmentList, String filter) {
        List<AttachmentData> tempList = new ArrayList<>();
        for (AttachmentData attachmentData : attachmentList) {
            String name = attachmentData.getName();
            String mimeType = attachmentData.getDescription();
            if (name.contains(filter)) {
                tempList.add(attachmentData);
            } else if (mimeType != null && !mimeType.isEmpty() && mimeType.contains(filter)) {
                tempList.add(attachmentData);
            }
        }

        return tempList;
    }

    private List<LocalAttachmentData> filteredLocalList(List<LocalAttachmentData> attachmentList, String filter) {
        List<LocalAttachmentData> tempList = new ArrayList<>();
        for (LocalAttachmentData attachmentData : attachmentList) {
            String name = attachmentData.getName();
            String mimeType = attachmentData.getDescription();
            if (name.contains(filter)) {
                tempList.add(attachmentData);
            } else if (mimeType != null && !mimeType.isEmpty() && mimeType.contains(filter)) {
                tempList.add(attachmentData);
            }
        }

        return tempList;
    }
}
