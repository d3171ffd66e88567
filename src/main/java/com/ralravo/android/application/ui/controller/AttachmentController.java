/*
 * Drives a screen that lists attachments and adds new ones from the gallery, camera, audio
 * recorder or document picker. On each rebind, the list is rebuilt by loading both attachment
 * tables from the database, reversing them, filtering them by the search box and handing them to a
 * fresh adapter; the same rebind refreshes a used/available storage bar. The add button checks
 * network and storage permission, then routes by the dropdown choice to a chooser dialog or picker
 * that starts an activity for result with a per-type request code. Captured media go to files
 * exposed through a FileProvider whose authority is the package name plus a fixed suffix. The
 * attachment list is a shared field: fetchData clears it and the database table before an
 * asynchronous server fetch.
 */
package com.ralravo.android.application.ui.controller;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ui.IInputWidgetConstants;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.application.ui.activity.AudioRecorderActivity;
import com.ralravo.android.application.ui.asynccallhandler.AttachmentSearchAsyncCallHandler;
import com.ralravo.android.application.ui.widgets.AttachmentAdapter;
import com.ralravo.android.application.ui.widgets.GlobalSharedPrefs;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.RalravoActivity;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.ControllerBase;
import com.ralravo.android.location.LocationSessionUtils;
import com.sybetix.android.attachment.AttachmentContext;
import com.sybetix.android.attachment.rest.api.AttachmentRestApiClient;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.AttachmentData;
import com.sybetix.android.database.model.LocalAttachmentData;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class AttachmentController extends ControllerBase {

    /**
     * Suffix appended to the package name to form the FileProvider authority;
     * FileProvider.getUriForFile only resolves files for an authority that a provider in the app
     * declares.
     */
    public static final String FILE_PROVIDER_AUTHORITY = ".filecompressor.provider";
    private ListView attachmentList;
    private Button addButton;
    private Button searchButton;
    /**
     * Replaced with a new instance on every initializeAttachments call instead of being updated in
     * place.
     */
    private AttachmentAdapter adapter;
    /**
     * Holds remote AttachmentData rows first, then LocalAttachmentData rows, so the adapter
     * receives a mixed list of Object.
     */
    private List<Object> attachments = new ArrayList<>();
    private EditText searchText;
    private TextView noItemsText;
    private TextView usedView, availableView;
    /**
     * Used by createMediaFile to store the path of the photo file it creates.
     */
    private GlobalSharedPrefs prefs;
    /**
     * Created in initialize; CreateRandomAudioFileName throws a NullPointerException if it is
     * called before initialize.
     */
    Random random;
    /**
     * Alphabet for CreateRandomAudioFileName: each generated character is taken from this string
     * at a random index.
     */
    String RandomImageFileName = "ABCDEFGHIJKLMNOP";

    /**
     * This controller has no model.
     *
     * @return null
     */
    @Override
    protected IModel createModel() {
        return null;
    }

    @Override
    public void initialize(Activity a, Bundle savedinstance) {
        // The base class must run first because getActivity(), used below, relies on the activity
        // it stores.
        super.initialize(a, savedinstance);
        a.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        random = new Random();
        this.attachmentList = getAttachmentListView();
        final Activity activity = a;
        prefs = new GlobalSharedPrefs(activity);
        final TextView tv = (TextView) a.findViewById(R.id.abs_title);
        // Appending "" converts the CharSequence resource text to a String.
        tv.setText(getActivity().getResources().getText(R.string.app_title) + "");

        noItemsText = (TextView) a.findViewById(R.id.noItemsText);

        ImageView close = (ImageView) a.findViewById(R.id.ivClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        usedView = (TextView) a.findViewById(R.id.used);
        availableView = (TextView) a.findViewById(R.id.available);

        searchText = (EditText) a.findViewById(R.id.searchAttachment);
        searchButton = (Button) a.findViewById(R.id.btnSearch);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCurrentFocus() can be null when no view has focus, and the keyboard can only
                // be hidden through a focused view's window token.
                if (getActivity() != null && getActivity().getCurrentFocus() != null) {
                    InputMethodManager inputManager =
                            (InputMethodManager) getActivity()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputManager.hideSoftInputFromWindow(
                            getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Both branches do the same thing, since rebindFieldsToUI reads the search text
                // itself and chooses between filtered and full lists.
                if (searchText.getText().toString().length() > 0) {
                    rebindFieldsToUI();
                } else {
                    rebindFieldsToUI();
                }
            }
        });

        final Spinner dropdown = (Spinner) a.findViewById(R.id.options);
        // These strings are compared literally in the add handler, so renaming an item here means
        // changing the matching equals check there.
        String[] items = new String[]{"image", "audio", "video", "file"};
        ArrayAdapter<String> dropDownAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, items);
        dropdown.setAdapter(dropDownAdapter);

        addButton = (Button) a.findViewById(R.id.btnAdd);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The network check comes before the permission check, so an offline user sees the
                // offline message even when storage permission is missing.
                if (!AppSettings.getInstance().isNetworkAvailable(getActivity())) {
                    OffLineUtils.showOfflineMessage(getActivity());
                } else {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(activity, "Storage Permission not granted!",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // The activity must be a RalravoActivity, or this cast throws. When it is
                        // hosted inside a parent activity, the picker is started from the parent,
                        // so the result is delivered there.
                        Activity act = getActivity();
                        ((RalravoActivity) act).setNeedReloading(false);
                        if (act.getParent() != null) act = act.getParent();

                        // An item that matches none of the four strings starts nothing.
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

    private void openFile(Activity act) {
        String[] mimeTypes = {"application/pdf", "text/plain", "text/txt"};

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        act.startActivityForResult(intent, IInputWidgetConstants.RESULT_LOAD_FILE);
    }

    /**
     * Offers a choice between gallery and camera; gallery needs storage permission, and camera
     * needs CAMERA permission before dispatchTakePictureIntent runs.
     */
    private void loadImage(final Activity act) {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(act);
        myAlertDialog.setTitle("Attach Image Option");
        myAlertDialog.setMessage("How do you want to attach your image?");

        myAlertDialog.setPositiveButton("Gallery", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
                if (ContextCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(act, "Storage Permission not granted!",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Intent pictureActionIntent = new Intent(Intent.ACTION_PICK, null);
                    pictureActionIntent.setType("image/*");
                    pictureActionIntent.putExtra("return-data", true);
                    act.startActivityForResult(pictureActionIntent, IInputWidgetConstants.RESULT_LOAD_IMAGE);
                }
            }
        });

        myAlertDialog.setNegativeButton("Camera", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
                if (ContextCompat.checkSelfPermission(act, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    // dispatchTakePictureIntent starts the camera from getActivity(), not from
                    // act, so this result is delivered to the controller's own activity even when
                    // act is its parent.
                    dispatchTakePictureIntent();
                } else {
                    Toast.makeText(act, "Camera Permission not granted!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        myAlertDialog.show();
    }

    /**
     * Offers a choice between gallery and camera for video; each option checks its own permission
     * at click time, because the choice can come long after the add button's check.
     */
    private void loadVideo(final Activity act) {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(act);
        myAlertDialog.setTitle("Attach Video Option");
        myAlertDialog.setMessage("How do you want to attach your video?");

        myAlertDialog.setPositiveButton("Gallery", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
                if (ContextCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    act.startActivityForResult(intent, IInputWidgetConstants.RESULT_LOAD_VIDEO);
                } else {
                    Toast.makeText(act, "Storage Permission not granted!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        myAlertDialog.setNegativeButton("Camera", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
                if (ContextCompat.checkSelfPermission(act, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    Intent pictureActionIntent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
                    // Type 2 yields a VID_<timestamp>.mp4 path in the GadgetMedia folder under the
                    // public Pictures directory; it is null if the folder cannot be created.
                    File videoFile = getOutputMediaFile(2);
                    if (videoFile != null) {
                        // The file is shared as a content URI through the FileProvider so the
                        // camera app can write to it; when videoFile is null, no EXTRA_OUTPUT is
                        // set and the camera app picks its own location.
                        pictureActionIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(act,
                                act.getPackageName() + FILE_PROVIDER_AUTHORITY, videoFile));
                    }
                    // In MediaStore, EXTRA_VIDEO_QUALITY 1 requests high quality and 0 requests
                    // low.
                    pictureActionIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    act.startActivityForResult(pictureActionIntent, IInputWidgetConstants.RESULT_CAMERA_VIDEO);
                } else {
                    Toast.makeText(act, "Camera Permission not granted!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        myAlertDialog.show();
    }

    /**
     * Offers a choice between picking existing audio from the media store and recording new audio;
     * only the gallery path checks storage permission here.
     */
    private void loadAudio(final Activity act) {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(act);
        myAlertDialog.setTitle("Attach Audio Option");
        myAlertDialog.setMessage("How do you want to attach your audio?");

        myAlertDialog.setPositiveButton("Gallery", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
                if (ContextCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    Intent pictureActionIntent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                    pictureActionIntent.putExtra("return-data", true);
                    act.startActivityForResult(pictureActionIntent, IInputWidgetConstants.RESULT_LOAD_AUDIO);
                } else {
                    Toast.makeText(act, "Storage Permission not granted!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        myAlertDialog.setNegativeButton("Recorder", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                // The intent is built from getActivity() but started from act, so the recorder's
                // result returns to act with RESULT_RECORD_AUDIO.
                Intent pictureActionIntent = new Intent(getActivity(), AudioRecorderActivity.class);
                act.startActivityForResult(pictureActionIntent, IInputWidgetConstants.RESULT_RECORD_AUDIO);
            }
        });
        myAlertDialog.show();
    }

    @Override
    public void engage() {
        super.engage();
    }

    /**
     * Reloads the attachment list from the database, applying the search filter.
     */
    @Override
    public void rebindFieldsToUI() {
        // The list is cleared before being replaced, so any other holder of the old list reference
        // also sees it empty.
        attachments.clear();
        attachments = new ArrayList<>();
        List<AttachmentData> attachs = DatabaseContext.getInstance().getDaoSession().getAttachmentDataDao().loadAll();
        List<LocalAttachmentData> localAttachments = DatabaseContext.getInstance().getDaoSession().getLocalAttachmentDataDao().loadAll();
        // Both lists are reversed from the order loadAll returns, and each table keeps its own
        // order; remote rows always come before local rows.
        Collections.reverse(attachs);
        Collections.reverse(localAttachments);

        // Search is a case-sensitive substring match on name or description; for example "Rep"
        // matches "Report" but not "report".
        if (searchText.getText().toString().length() > 0) {
            attachments.addAll(filteredList(attachs, searchText.getText().toString()));
            attachments.addAll(filteredList1(localAttachments, searchText.getText().toString()));
        } else {
            attachments.addAll(attachs);
            attachments.addAll(localAttachments);
        }

        // Visibility and the storage bar are updated before the adapter is rebuilt.
        setAttachments();
        super.rebindFieldsToUI();

        initializeAttachments();
    }

    /**
     * The list view is looked up again if it is missing, and its scroll state is saved before the
     * new adapter is set and restored afterwards, so a rebind keeps the user's position instead of
     * jumping to the top.
     */
    private void initializeAttachments() {
        if (this.attachmentList == null) {
            this.attachmentList = getAttachmentListView();
        }
        if (this.attachments != null) {
            adapter = new AttachmentAdapter(this.attachments, this);
            Parcelable state = this.attachmentList.onSaveInstanceState();
            this.attachmentList.setAdapter(adapter);
            this.attachmentList.onRestoreInstanceState(state);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows either the empty-state text or the list, then sizes and labels the storage bar from
     * the quota reported by AttachmentContext.
     */
    public void setAttachments() {
        if (this.attachments == null || this.attachments.size() == 0) {
            noItemsText.setVisibility(View.VISIBLE);
            this.attachmentList.setVisibility(View.GONE);
        } else {
            noItemsText.setVisibility(View.GONE);
            this.attachmentList.setVisibility(View.VISIBLE);
        }

        long availableSpace = AttachmentContext.getInstance().getAvailableSpace();
        long allowedSpace = AttachmentContext.getInstance().getMaxAllowedSpace();

        // When the allowed space is 0, the bar and its labels are left unchanged, which also
        // avoids dividing by zero.
        if (allowedSpace != 0) {
            // This is long integer division done before the float conversion: 25 MB available of
            // 100 MB gives 25 and used 75, while 1 of 3 gives 33, not 33.33.
            float availablePercentage = (100 * availableSpace) / allowedSpace;
            float usedPercentage = 100 - availablePercentage;

            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // p1 carries the available share and p2 the used share as weights in the range 0 to 1;
            // with 25 available, p1 is 0.25 and p2 is 0.75.
            p1.weight = availablePercentage / 100;

            LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            p2.weight = usedPercentage / 100;
            availableView.setLayoutParams(p2);
            // Bytes are shown as megabytes with two decimals; for example 26214400 bytes becomes
            // "25.00mb".
            availableView.setText(String.format("%.2f", (float) availableSpace / (1024 * 1024)) + "mb");
            usedView.setLayoutParams(p1);
            float used = allowedSpace - availableSpace;
            usedView.setText(String.format("%.2f", used / (1024 * 1024)) + "mb");
        }
    }

    public void updateLocalAttachmentData() {
        rebindFieldsToUI();
    }

    public void addAttachment(AttachmentData attachment) {
    }

    /**
     * Only the remote AttachmentData table is touched here; the list is then reloaded so the
     * deleted row disappears.
     */
    public void deleteAttachment(AttachmentData attachment) {
        DatabaseContext.getInstance().getDaoSession().getAttachmentDataDao().delete(attachment);
        rebindFieldsToUI();
    }

    @Override
    public Object getModule() {
        return null;
    }

    @Override
    public void fetchData() {
        // The cached remote table and the in-memory list are cleared before the request is sent,
        // so offline data is kept only when there is no network.
        if (CoreSettings.isNetworkAvailable(getActivity())) {
            DatabaseContext.getInstance().getDaoSession().getAttachmentDataDao().deleteAll();
            attachments.clear();
            // The request is asynchronous; the handler receives this controller, and the empty
            // string is passed as the last argument.
            new AttachmentRestApiClient().fetchAttachmentsAsync(
                    new AttachmentSearchAsyncCallHandler(this),
                    LocationSessionUtils.getConsumerLocationInfo(), "");
        } else
            UIUtils.NetworkMessageDialog(getActivity(), R.string.noNetworkTitleText, R.string.noNetworkMessageText).show();
    }

    @Override
    public void fetchAllData() {

    }

    @Override
    public void handlePermission(int requestCode, String[] permissions, int[] grantResults) {

    }

    private ListView getAttachmentListView() {
        return (ListView) getActivity().findViewById(R.id.attachmentList);
    }

    private Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Looks for a media store image row whose file path equals imageFile's path and returns its
     * content URI; if there is none and the file exists, it inserts a new row and returns that
     * URI; otherwise it returns null.
     */
    private Uri getImageContentUri(Context context, File imageFile) {
        Uri uri = null;
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                uri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        return uri;
    }

    /**
     * Builds a path only and creates no file; the name depends on type: 1 gives AUD_.mp3, 2 gives
     * VID_.mp4, 3 gives IMG_.jpeg, and any other type returns null.
     */
    private File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "GadgetMedia");

        File mediaFile = null;

        // mkdirs runs only when the folder is missing; if it fails, the method returns null after
        // showing a toast.
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Toast.makeText(getActivity(), "Failed to create directory MyCameraVideo.",
                    Toast.LENGTH_LONG)
                    .show();
        } else {
            Date date = new Date();
            // The timestamp has one-second resolution, so two calls in the same second with the
            // same type produce the same path.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(date.getTime());
            if (type == 1) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator
                        + "AUD_" + timeStamp + ".mp3");
            } else if (type == 2) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator
                        + "VID_" + timeStamp + ".mp4");
            } else if (type == 3) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpeg");
            }
        }
        return mediaFile;
    }

    /**
     * Keeps rows whose name contains value, or else whose non-empty description contains it; order
     * is kept, and each row is added at most once.
     */
    private List<AttachmentData> filteredList(List<AttachmentData> list, String value) {
        List<AttachmentData> tempList = new ArrayList<>();
        for (AttachmentData data : list) {
            String name = data.getName();
            String description = data.getDescription();
            if (name.contains(value)) {
                tempList.add(data);
            } else if (description != null && !description.isEmpty() && description.contains(value)) {
                tempList.add(data);
            }
        }
        return tempList;
    }

    /**
     * Applies the same rule as filteredList to local attachment rows.
     */
    private List<LocalAttachmentData> filteredList1(List<LocalAttachmentData> list, String value) {
        List<LocalAttachmentData> tempList = new ArrayList<>();
        for (LocalAttachmentData data : list) {
            String name = data.getName();
            String description = data.getDescription();
            if (name.contains(value)) {
                tempList.add(data);
            } else if (description != null && !description.isEmpty() && description.contains(value)) {
                tempList.add(data);
            }
        }
        return tempList;
    }

    /**
     * Returns a string of exactly the requested length, with each character drawn independently,
     * so repeats are possible; for example 5 might give "KADPA".
     */
    public String CreateRandomAudioFileName(int string) {
        StringBuilder stringBuilder = new StringBuilder(string);
        for (int i = 0; i < string; i++) {
            stringBuilder.append(RandomImageFileName.charAt(random.nextInt(RandomImageFileName.length())));
        }
        return stringBuilder.toString();
    }

    public void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The flag lets the camera app read the content URI given as output.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {

            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createMediaFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Log.d("Image Capture", "Error occurred while creating the file");
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri capturedUri = FileProvider.getUriForFile(
                        getActivity(),
                        getActivity().getPackageName() + FILE_PROVIDER_AUTHORITY,
                        photoFile);
                Log.d("Captured URI", "Log1: " + capturedUri);
                // "output" is the key MediaStore.EXTRA_OUTPUT uses, so the camera writes the full
                // image to this file.
                takePictureIntent.putExtra("output", capturedUri);
                // The result arrives with RESULT_CAMERA_IMAGE, and the intent carries no file
                // path, only the content URI.
                getActivity().startActivityForResult(takePictureIntent, IInputWidgetConstants.RESULT_CAMERA_IMAGE);
            }
        }
    }

    /**
     * Creates an empty file in the public Pictures directory, named JPEG_<timestamp>_<random
     * digits>.jpg; createTempFile adds the digits, so calls in the same second still get distinct
     * names.
     */
    private File createMediaFile() throws IOException {
        String timeStamp =
                new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir =
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Save the file path in the shared preferences
        String mCurrentPhotoPath = image.getAbsolutePath();
        // The absolute path is saved under CURRENT_PHOTO_PATH before the camera starts, and a
        // later capture overwrites it.
        prefs.setData("CURRENT_PHOTO_PATH", mCurrentPhotoPath);
        return image;
    }
}
