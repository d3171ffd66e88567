/*
 * Builds the attachment-picker screen: it lists stored remote and local attachments, shows how
 * much attachment space is used and still free, and starts the platform pickers, camera or
 * recorder to add new ones. The INPUT_TYPE extra read in initialize sets the type filter, which
 * limits both the dropdown choices and the listed entries. rebindFieldsToUI reloads both
 * attachment tables, filters them, toggles the empty-state text and storage bar in setAttachments,
 * then rebuilds the list adapter. The add button checks network and storage permission, then uses
 * the dropdown choice to pick one of four launchers. Each launcher starts an activity for result
 * on the hosting activity or its parent.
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
import com.ralravo.android.application.ui.widgets.FeedbackAttachmentAdapter;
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

public class FeedbackAttachmentController extends RalravoControllerBase {

    /**
     * Holds both AttachmentData and LocalAttachmentData entries, hence the Object element type;
     * the adapter receives this list whenever rebindFieldsToUI rebuilds it.
     */
    private List<Object> attachments = new ArrayList<>();
    private ListView attachmentList;
    private TextView noItemsText;
    private TextView usedView;
    private TextView availableView;
    private Button addButton;
    private FeedbackAttachmentAdapter adapter;
    Random random;
    String RandomImageFileName = "ABCDEFGHIJKLMNOP";

    private String inputId;
    private String pageId;

    /**
     * One of "image", "audio", "video" or "file", derived from the INPUT_TYPE extra; null means no
     * restriction, so every entry is listed and all four dropdown options are offered.
     */
    private String type;
    @Override
    public Object getModule() {
        return null;
    }

    @Override
    public void initialize(final Activity activity, Bundle savedInstanceState) {
        super.initialize(activity, savedInstanceState);
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        random = new Random();

        // The intent extras are read as the screen opens, so the caller is expected to supply
        // INPUT_ID, PAGE_ID and INPUT_TYPE; the two ids are only passed on to each new adapter.
        inputId = activity.getIntent().getExtras().getString("INPUT_ID");
        pageId = activity.getIntent().getExtras().getString("PAGE_ID");
        String mimeType= activity.getIntent().getExtras().getString("INPUT_TYPE");
        // Checks run in order and match substrings, so a value containing both ATTACHMENT_VIDEO
        // and IMAGE becomes "video"; any other non-null value falls through to "file".
        if(mimeType!=null)
        {
            if(mimeType.contains("ATTACHMENT_VIDEO"))
            {
                type="video";
            }
            else if(mimeType.contains("ATTACHMENT_AUDIO"))
            {
                type="audio";
            }
            else if(mimeType.contains("IMAGE"))
            {
                type="image";
            }
            else
            {
                type="file";
            }

        }

        attachmentList = getAttachmentListView();
        noItemsText = (TextView) activity.findViewById(R.id.noItemsText);
        final Activity act=activity;
        usedView=(TextView)activity.findViewById(R.id.used);
        availableView=(TextView)activity.findViewById(R.id.available);
        final Spinner dropdown = (Spinner)activity.findViewById(R.id.options);
        String items[];
        // With a known type the dropdown offers only that single entry, so the button always
        // launches the matching picker.
        if(type!=null) {
            items = new String[]{type};
        }

        else
        {
            items = new String[]{"image", "audio", "video", "file"};
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_spinner_dropdown_item,items);
        dropdown.setAdapter(adapter);


        addButton=(Button)activity.findViewById(R.id.btnAdd);
        addButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {

                // Network is checked before storage permission, so with no connection a dialog is
                // shown and no permission message appears.
                if (!AppSettings.getInstance().isNetworkAvailable(getActivity())) {
                    AlertDialog NoNetworkDialog= UIUtils.NetworkMessageDialog(getActivity(), R.string.noNetworkTitleText, R.string.noNetworkMessageText);
                    NoNetworkDialog.show();
                    return;
                }


                // Without write-storage permission only a toast is shown; the request is not made
                // here.
                if (ContextCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(act, "Storage Permission not granted!", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Shadows the outer act with the current activity returned by getActivity,
                    // which is the one cast to RalravoActivity.
                    final Activity act=getActivity();
                    ((RalravoActivity) act).setNeedReloading(false);
                    // When this screen is embedded in a parent activity, the picker is started
                    // from that parent, so the parent is the one that receives the activity
                    // result.
                    if(act.getParent()!=null)
                    {
                        final Activity par=act.getParent();
                        // The string comparisons must match the spinner item texts exactly; an
                        // item matching none of the four branches launches nothing.
                        String type=(String) dropdown.getSelectedItem();
                        if(type.equals("image"))
                        {
                            loadImage(par);

                        }
                        else if(type.equals("audio"))
                        {

                            loadAudio(par);
                        }
                        else if(type.equals("video"))
                        {
                            loadVideo(par);
                        }
                        else if(type.equals("file"))
                        {
                            openFile(par);
                        }
                    }
                    else {
                        String type=(String) dropdown.getSelectedItem();
                        if(type.equals("image"))
                        {
                            loadImage(act);

                        }
                        else if(type.equals("audio"))
                        {

                            loadAudio(act);
                        }
                        else if(type.equals("video"))
                        {
                            loadVideo(act);
                        }
                        else if(type.equals("file"))
                        {
                            openFile(act);
                        }

                    }
                }

            }
        });

    }





    @Override
    public void engage() {
        super.engage();
        if(actionBar1!=null)actionBar1.setTitle("Select the attachment");

    }

    @Override
    public void rebindFieldsToUI() {


        // The list is replaced with a new instance rather than just cleared, so the adapter built
        // earlier keeps a reference to the old, now empty list until initializeAttachments builds
        // a new one.
        attachments.clear();
        attachments = new ArrayList<>();
        List<AttachmentData> attachs= DatabaseContext.getInstance().getDaoSession().getAttachmentDataDao().loadAll();
        List<LocalAttachmentData> localAttachments= DatabaseContext.getInstance().getDaoSession().getLocalAttachmentDataDao().loadAll();
        // Both lists are reversed from the order loadAll returned; remote entries are then added
        // ahead of local ones.
        Collections.reverse(attachs);
        Collections.reverse(localAttachments);


        // Remote and local rows use separate filters because they are different types, but both
        // apply the same mime-type rule.
        if(type!=null)
        {
            attachments.addAll(filteredList(attachs));
            attachments.addAll(filteredLocalList(localAttachments));
        }
        else {
            attachments.addAll(attachs);
            attachments.addAll(localAttachments);
        }
        // Visibility and the storage bar are refreshed before the adapter is rebuilt, so the
        // empty-state text reflects the list just loaded.
        setAttachments();
        super.rebindFieldsToUI();
        initializeAttachments();
    }

    private void initializeAttachments() {
        // The view is fetched again if it was not found during initialize.
        if (attachmentList == null) {
            attachmentList = getAttachmentListView();
        }

        if (attachments != null) {
            adapter = new FeedbackAttachmentAdapter(attachments, this,inputId,pageId);
            // The list's scroll state is saved before the adapter is swapped and restored
            // afterwards, so a reload keeps the user's position instead of jumping to the top.
            Parcelable listState = attachmentList.onSaveInstanceState();
            attachmentList.setAdapter(adapter);
            attachmentList.onRestoreInstanceState(listState);
            adapter.notifyDataSetChanged();
        }

    }

    public void setAttachments() {
        if(attachments==null || attachments.size()==0) {
            noItemsText.setVisibility(View.VISIBLE);
            attachmentList.setVisibility(View.GONE);
        }
        else
        {
            noItemsText.setVisibility(View.GONE);
            attachmentList.setVisibility(View.VISIBLE);
        }
        // Both sizes come from AttachmentContext; judging by the mb formatting below, they are
        // byte counts.
        long availableSpace=AttachmentContext.getInstance().getAvailableSpace();
        long allowedSpace= AttachmentContext.getInstance().getMaxAllowedSpace();
        // Skipping a zero limit avoids dividing by zero; in that case the bar keeps its previous
        // layout and text.
        if(allowedSpace!=0) {
            // The division is done in long arithmetic before conversion to float, so the fraction
            // is truncated: 30 MB free of 100 MB gives 30*100/100 = 30, and 33.5 MB free gives 33,
            // leaving used at 67.
            float availablePercentage = availableSpace * 100 / allowedSpace;
            float usedPercentage= 100 - availablePercentage;
            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The weights are the percentages scaled to 0..1, so the two text views share the
            // bar's width in proportion when their parent is a weighted LinearLayout.
            p1.weight = availablePercentage / 100;
            LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            p2.weight = usedPercentage / 100;
            availableView.setLayoutParams(p2);
            // Divides by 1024 squared to show megabytes with two decimals; 52428800 bytes shows as
            // "50.00mb".
            availableView.setText(String.format("%.2f", availableSpace / (1024f * 1024)) + "mb");
            usedView.setLayoutParams(p1);
            usedView.setText(String.format("%.2f", (allowedSpace - availableSpace) / (1024f * 1024)) + "mb");
        }
    }

    /**
     * A full reload, since the local attachment table is read again in rebindFieldsToUI.
     */
    public void updateLocalAttachmentData() {
        rebindFieldsToUI();
    }

    public void addAttachment(AttachmentData attachment) {
    }

    /**
     * Only the remote attachment table is touched here; the list is then rebuilt from the database
     * so the deleted row disappears.
     */
    public void deleteAttachment(AttachmentData attachment) {
        DatabaseContext.getInstance().getDaoSession().getAttachmentDataDao().delete(attachment);
        rebindFieldsToUI();
    }



    @Override
    public void fetchData() {

        // When online, the cached remote attachments are wiped from the database and from memory
        // before the asynchronous fetch starts, so the handler created with this controller starts
        // from an empty set; when offline the cache is left alone.
        if (CoreSettings.isNetworkAvailable(getActivity())) {
            DatabaseContext.getInstance().getDaoSession().getAttachmentDataDao().deleteAll();
            attachments.clear();
            // Passes the consumer location and an empty string to the attachment search.
            new AttachmentRestApiClient().fetchAttachmentsAsync(new AttachmentSearchAsyncCallHandler(this), LocationSessionUtils.getConsumerLocationInfo(), "");
        } else {
            AlertDialog diaBox = UIUtils.NetworkMessageDialog(getActivity(), R.string.noNetworkTitleText, R.string.noNetworkMessageText);
            diaBox.show();
        }
    }

    @Override
    public void handlePermission(int requestCode, String[] permissions, int[] grantResults) {

    }

    private ListView getAttachmentListView() {
        return ((ListView) getActivity().findViewById(R.id.attachmentList));
    }

    private void openFile(Activity act)
    {

        // The wildcard type combined with EXTRA_MIME_TYPES lets the document picker offer only PDF
        // and plain-text files, and CATEGORY_OPENABLE limits results to files whose content can be
        // opened as a stream.
        String[] mimeTypes = {"application/pdf", "text/plain","text/txt"};
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        // The result code RESULT_LOAD_FILE lets the receiving activity tell which kind of pick
        // returned.
        act.startActivityForResult(intent, IInputWidgetConstants.RESULT_LOAD_FILE);
    }




    /**
     * Offers a choice between the gallery and the camera; each choice starts a different intent
     * and returns under its own request code.
     */
    private void loadImage(final Activity act)
    {



        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(act);

        // set dialog message
        myAlertDialog.setTitle("Attach Image Option");
        myAlertDialog.setMessage("How do you want to attach your image?");
        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent pictureActionIntent = new Intent(
                                Intent.ACTION_PICK, null);
                        pictureActionIntent.setType("image/*");
                        pictureActionIntent.putExtra("return-data", true);
                        act.startActivityForResult(
                                pictureActionIntent,
                                IInputWidgetConstants.RESULT_LOAD_IMAGE);
                    }
                });

        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Camera permission is checked when the button is tapped; without it only
                        // a toast is shown and nothing is launched.
                        if (ContextCompat.checkSelfPermission(act, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                            // No EXTRA_OUTPUT is supplied, so the camera app returns its capture
                            // in the result intent rather than writing to a chosen file.
                            Intent pictureActionIntent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            act.startActivityForResult(pictureActionIntent, IInputWidgetConstants.RESULT_CAMERA_IMAGE);
                        }
                        else
                        {
                            Toast.makeText(act,"Camera Permission not granted!",Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                });
        myAlertDialog.show();

    }

    /**
     * Same flow as loadImage, but the camera path records into a file prepared by
     * getOutputMediaFile.
     */
    private void loadVideo(final Activity act)
    {



        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(act);

        // set dialog message
        myAlertDialog.setTitle("Attach Video Option");
        myAlertDialog.setMessage("How do you want to attach your video?");
        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent pictureActionIntent = new Intent(
                                Intent.ACTION_PICK, null);
                        pictureActionIntent.setType("video/*");
                        pictureActionIntent.putExtra("return-data", true);
                        act.startActivityForResult(
                                pictureActionIntent,
                                IInputWidgetConstants.RESULT_LOAD_VIDEO);
                    }
                });

        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (ContextCompat.checkSelfPermission(act, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                            Intent pictureActionIntent = new Intent(
                                    MediaStore.ACTION_VIDEO_CAPTURE);
                            // 2 = video
                            File videoFile = getOutputMediaFile(2);
                            // If no file could be prepared, the intent is sent without
                            // EXTRA_OUTPUT and the camera app picks the location itself.
                            if (videoFile != null) {
                                // The file is exposed through a FileProvider content URI whose
                                // authority is the package name plus the shared constant; that
                                // authority must match the provider declared for the app or
                                // getUriForFile throws.
                                pictureActionIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(act,
                                        act.getPackageName() + AttachmentController.FILE_PROVIDER_AUTHORITY, videoFile));
                            }
                            // Per MediaStore, a quality of 1 requests high quality, where 0
                            // requests low.
                            pictureActionIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);

                            act.startActivityForResult(pictureActionIntent, IInputWidgetConstants.RESULT_CAMERA_VIDEO);
                        }
                        else
                        {
                            Toast.makeText(act,"Camera Permission not granted!",Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                });
        myAlertDialog.show();

    }

    /**
     * Choosing the gallery picks from the shared audio store; choosing the recorder opens the
     * in-app AudioRecorderActivity; each returns under its own request code.
     */
    private void loadAudio(final Activity act) {

        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(act);

        // set dialog message
        myAlertDialog.setTitle("Attach Audio Option");
        myAlertDialog.setMessage("How do you want to attach your audio?");
        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent pictureActionIntent = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                        pictureActionIntent.putExtra("return-data", true);
                        act.startActivityForResult(
                                pictureActionIntent,
                                IInputWidgetConstants.RESULT_LOAD_AUDIO);
                    }
                });

        myAlertDialog.setNegativeButton("Recorder",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // getActivity supplies the context that builds the intent, while act
                        // starts it, so the result goes to act, which may be the parent.
                        Intent pictureActionIntent = new Intent(getActivity(),AudioRecorderActivity.class);
                        act.startActivityForResult(
                                pictureActionIntent,
                                IInputWidgetConstants.RESULT_RECORD_AUDIO);
                    }
                });
        myAlertDialog.show();

    }

    /**
     * Called only when type is non-null. For "file", an entry is kept when its mime type mentions
     * none of audio, video or image, so "application/pdf" stays and "image/png" is dropped;
     * otherwise a substring match is used, so type "image" keeps "image/png".
     */
    private List<AttachmentData> filteredList(List<AttachmentData> list)
    {
        List<AttachmentData> tempList= new ArrayList<>();
        for(AttachmentData data:list)
        {
            String mimeType = data.getMimeType();
            if(type.equals("file"))
            {
                if(!mimeType.contains("audio") && !mimeType.contains("video") && !mimeType.contains("image")) {
                    tempList.add(data);
                }
            }
            else {
                if (mimeType.contains(type)) {
                    tempList.add(data);

                }
            }

        }
        return tempList;

    }
    /**
     * The same rule as filteredList, applied to locally stored attachment rows.
     */
    private List<LocalAttachmentData> filteredLocalList(List<LocalAttachmentData> list)
    {
        List<LocalAttachmentData> tempList= new ArrayList<>();
        for(LocalAttachmentData data:list)
        {
            String mimeType = data.getMimeType();
            if(type.equals("file"))
            {
                if(!mimeType.contains("audio") && !mimeType.contains("video") && !mimeType.contains("image")) {
                    tempList.add(data);
                }
            }
            else {
                if (mimeType.contains(type)) {
                    tempList.add(data);

                }
            }

        }
        return tempList;

    }


    // type: 1 = audio, 2 = video, 3 = image
    private File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "GadgetMedia");

        // Stays null when the directory cannot be created or when the type is not 1, 2 or 3, so
        // callers must handle a null return.
        File mediaFile =null;
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Toast.makeText(getActivity(), "Failed to create directory MyCameraVideo.",

                    Toast.LENGTH_LONG).show();
        }
        else
        {


            Date date = new Date();

            // Get a TimeStamp
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date.getTime());
            if (type == 1) {
                mediaFile = new File(mediaStorageDir.getPath()+File.separator +"AUD_"+timeStamp+".mp3");
            }

            else if (type == 2) {
                mediaFile = new File(mediaStorageDir.getPath()+File.separator +"VID_"+timeStamp+".mp4");
            } else if (type == 3) {
                mediaFile = new File(mediaStorageDir.getPath()+File.separator +"IMG_"+timeStamp+".jpeg");
            }
        }


        return mediaFile;
    }

    /**
     * Keeps entries whose name contains the value, and otherwise those whose non-empty description
     * contains it; the else branch means each entry is added at most once. The search is
     * case-sensitive, so "Invoice" does not match "invoice".
     */
    private List<AttachmentData> filteredList(List<AttachmentData> list,String value)
    {
        List<AttachmentData> tempList= new ArrayList<>();
        for(AttachmentData data:list)
        {
           String name=  data.getName();
            String description=data.getDescription();


                if (name.contains(value)) {
                 tempList.add(data);
                }
                else {
                    if(description!=null && !description.isEmpty())
                    {
                        if (description.contains(value)) {
                            tempList.add(data);
                        }
                    }
                }
            }

        return tempList;
    }

    /**
     * The same name-then-description search as the two-argument filteredList, for local attachment
     * rows.
     */
    private List<LocalAttachmentData> filteredList1(List<LocalAttachmentData> list, String value)
    {
        List<LocalAttachmentData> tempList= new ArrayList<>();
        for(LocalAttachmentData data:list)
        {
            String name=  data.getName();
            String description=data.getDescription();


            if (name.contains(value)) {
                tempList.add(data);
            }
            else {
                if(description!=null && !description.isEmpty())
                {
                    if (description.contains(value)) {
                        tempList.add(data);
                    }
                }
            }
        }

        return tempList;
    }

}
