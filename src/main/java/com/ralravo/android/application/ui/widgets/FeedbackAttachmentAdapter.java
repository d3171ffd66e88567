/*
 * Binds a list of attachment records to list rows and handles the actions on each row. Rows for
 * AttachmentData show name, type and a formatted size. Rows for LocalAttachmentData show name,
 * type and a retry button. Tapping an AttachmentData row stores its id under the key pageId + "_"
 * + inputId, returns it as the activity result and finishes the activity. The delete button asks
 * for confirmation, then removes a local record from the database or a remote one through an
 * asynchronous REST call. Retry runs upLoadLocalAttachment, which reads and Base64-encodes the
 * file according to the record's loading type, then calls addAttachment, whose dialog starts the
 * upload.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ui.IInputWidgetConstants;
import com.ralravo.android.application.ui.asynccallhandler.AttachmentAddAysncCallHandler;
import com.ralravo.android.application.ui.asynccallhandler.AttachmentDeleteAsyncCallHandler;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.LocationSessionUtils;
import com.sybetix.android.attachment.rest.api.AttachmentRestApiClient;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.AttachmentData;
import com.sybetix.android.database.model.LocalAttachmentData;
import com.sybetix.android.document.FeedbackInputValues;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedbackAttachmentAdapter extends BaseAdapter
{

    /**
     * Created once in the constructor from the controller's activity and reused for every row that
     * getView has to inflate.
     */
    private LayoutInflater inflater = null;
    /**
     * Together with inputId, forms the key pageId + "_" + inputId under which a chosen attachment
     * id is stored.
     */
    String pageId;
    /**
     * Holds the row items; getView fills a row only for AttachmentData and LocalAttachmentData
     * items.
     */
    List<Object> attachments = new ArrayList<>();
    /**
     * Supplies the activity used for every dialog, toast, content resolver query, the activity
     * result and finish, and is refreshed through rebindFieldsToUI after a local delete.
     */
    IController controller;
    String inputId;

    /**
     * Keeps the caller's list reference rather than copying it; the controller's activity must
     * already be available because the inflater is taken from it here.
     */
    public FeedbackAttachmentAdapter(List<Object> attachments, IController controller,String inputId,String inputPageId)
    {

        this.controller = controller;
        this.attachments = attachments;
        this.inputId = inputId;
        this.pageId = inputPageId;

        inflater = (LayoutInflater) controller.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount()
    {

        // A null list gives a count of 0, so an adapter built with null simply shows no rows.
        return (this.attachments == null) ? 0 : this.attachments.size();
    }

    public Object getItem(int position)
    {

        // The position must be between 0 and getCount() - 1, or the list's get throws.
        return this.attachments.get(position);
    }

    public long getItemId(int position)
    {

        // The id is the position itself, so it changes whenever items before it are added or
        // removed.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final Object obj = getItem(position);
        Activity activity = (Activity) parent.getContext();
        View view = convertView;
        // A recycled convertView is reused as is; the retry button's visibility and all click
        // listeners are set again below, so a reused row does not keep the previous item's
        // behaviour.
        if (view == null)
        {
            view = inflater.inflate(R.layout.snippet_attachment_row, null);
        }

        // The retry button is hidden for remote records and shown for local ones, because only
        // local records still need an upload.
        final ImageView retryBtn = (ImageView) view.findViewById(R.id.reloadButton);

        if (obj instanceof AttachmentData)
        {
            retryBtn.setVisibility(View.GONE);
            AttachmentData data = (AttachmentData) obj;
            String name = data.getName();
            TextView attachmentName = (TextView) view.findViewById(R.id.attchmentNameText);
            attachmentName.setText(name);


            String tmp = data.getMimeType();
            TextView type = (TextView) view.findViewById(R.id.typeView);
            type.setText("Type: " + tmp);


            long size = data.getFileSize();
            // Chooses the unit by thresholds. For example, 1,572,864 bytes is over 1,048,576, so
            // it shows "Size: 1.50 mb". 2,048 bytes shows "Size: 2.00 kb". Exactly 1,024 bytes is
            // not over 1,024, so it shows "Size: 1024 bytes".
            if (size > 1048576//1 MB
                    ) {
                TextView sizeView = (TextView) view.findViewById(R.id.sizeView);
                // String.format uses the default locale, so the decimal separator can be a comma
                // on some devices.
                sizeView.setText("Size: " + String.format("%.2f", (double) size / (1024 * 1024)) + " mb");
            }
            else if(size > 1024 //1KB
                    ) {
                TextView sizeView = (TextView) view.findViewById(R.id.sizeView);
                sizeView.setText("Size: " + String.format("%.2f", (double) size / 1024) + " kb");
            }
            else {
                TextView sizeView = (TextView) view.findViewById(R.id.sizeView);
                sizeView.setText("Size: " + size + " bytes");
            }
        }
        else if (obj instanceof LocalAttachmentData)
        {

            final LocalAttachmentData data = (LocalAttachmentData) obj;

            retryBtn.setVisibility(View.VISIBLE);
            retryBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Checks run in a fixed order: network first, then the storage permission,
                    // then the upload. With no network, the permission is never checked.
                    if ( !AppSettings.getInstance().isNetworkAvailable(controller.getActivity()))
                    {
                        {
                            UIUtils.NetworkMessageDialog(controller.getActivity(), R.string.noNetworkTitleText, R.string.noNetworkMessageText)
                                    .show();
                        }

                    }
                    else if(ContextCompat.checkSelfPermission(controller.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")!= PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(controller.getActivity(), "Storage Permission not granted!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Posts the upload to the UI thread, because upLoadLocalAttachment builds
                        // and shows dialogs and toasts.
                        controller.getActivity().runOnUiThread(new Runnable(){
                                                        @Override
                                                        public void run() {
                                                            upLoadLocalAttachment(data);
                                                        }
                                                    }
                        );
                    }

                }
            });

            String name = data.getName();
            TextView attachmentName = (TextView) view.findViewById(R.id.attchmentNameText);
            attachmentName.setText(name);

            String mimeType = data.getMimeType();
            TextView type = (TextView) view.findViewById(R.id.typeView);
            type.setText("Type: " + mimeType);
        }

        Button deleteButton = (Button) view.findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked before the confirmation is shown. The remote branch
                // checks again when Remove is pressed, so a connection lost while the dialog is
                // open is caught before the REST call.
                if ( !AppSettings.getInstance().isNetworkAvailable(controller.getActivity()))
                {
                    {
                        UIUtils.NetworkMessageDialog(controller.getActivity(), R.string.noNetworkTitleText, R.string.noNetworkMessageText)
                                .show();
                    }

                }
                else
                {
                    final String attName;

                    // The dialog text takes the name from whichever record type the row holds.
                    if(obj instanceof LocalAttachmentData)
                        attName = ((LocalAttachmentData)obj).getName();
                    else
                        attName = ((AttachmentData)obj).getName();

                    AlertDialog.Builder confirm_alert = new AlertDialog.Builder(controller.getActivity());
                    confirm_alert.setMessage("Would you like to remove "+attName+" from your attachment list?");
                    confirm_alert.setTitle("Remove Attachment");
                    confirm_alert.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            if(obj instanceof LocalAttachmentData)
                            {
                                // Local records exist only in the local database, so they are
                                // deleted there with no server call, and the form is rebound to
                                // drop the row.
                                DatabaseContext.getInstance().getDaoSession().getLocalAttachmentDataDao().delete((LocalAttachmentData) obj);
                                Toast.makeText(controller.getActivity(),"Attachment removed successfully",Toast.LENGTH_SHORT).show();
                                controller.rebindFieldsToUI();
                            }
                            else
                            {
                                if(CoreSettings.isNetworkAvailable(controller.getActivity()))
                                {
                                    AttachmentRestApiClient client = new AttachmentRestApiClient();

                                    // The removal runs asynchronously.
                                    // AttachmentDeleteAsyncCallHandler receives the controller and
                                    // the record to handle the outcome, and nothing in this method
                                    // changes the list itself.
                                    client.removeAttachmentsAsync(
                                            new AttachmentDeleteAsyncCallHandler(controller, (AttachmentData)obj)
                                            , LocationSessionUtils.getConsumerLocationInfo()
                                            , ((AttachmentData)obj).getId());
                                } else
                                {
                                    UIUtils.NetworkMessageDialog(controller.getActivity(),
                                            R.string.noNetworkTitleText, R.string.noNetworkMessageText).show();
                                }
                            }
                        }
                    });
                    confirm_alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    confirm_alert.create().show();
                }
            }
        });

        // The whole row acts as a selector, but only for AttachmentData items.
        view.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                if (obj instanceof AttachmentData)
                {
                    AttachmentData data = (AttachmentData) obj;


                    Intent i = new Intent();
                    i.putExtra("name", data.getName());
                    i.putExtra("id", data.getId());

                    // Records the chosen id for this page input. For example, pageId "p1" and
                    // inputId "photo" give the key "p1_photo".
                    FeedbackInputValues.setValue(pageId + "_" + inputId, data.getId());
                    // Returns the name and id to the calling activity under
                    // RESULT_DOCUMENT_ATTACHMENT, then closes this screen.
                    controller.getActivity().setResult(IInputWidgetConstants.RESULT_DOCUMENT_ATTACHMENT, i);
                    controller.getActivity().finish();
                }
                else if (obj instanceof LocalAttachmentData)
                {
                    LocalAttachmentData data = (LocalAttachmentData) obj;
                }
            }

        });


        return view;

    }

    /**
     * Dispatches on the loading type saved with the local record. Each branch produces a Base64
     * string and passes it to addAttachment together with the record's id, name and description. A
     * type that matches no branch does nothing.
     */
    private void upLoadLocalAttachment(LocalAttachmentData data) {
        int sel_type = data.getLoadingType();
        if (sel_type == IInputWidgetConstants.RESULT_LOAD_IMAGE)
        {
            // For a gallery image, the content Uri is resolved to a file path through the
            // MediaStore DATA column, and the MIME type comes from the content resolver.
            Uri selectedImageUri = Uri.parse(data.getPath());

            ContentResolver cR = controller.getActivity().getBaseContext().getContentResolver();
            String mime = cR.getType(selectedImageUri);

            String selectedImagePath = getRealPathFromURI(selectedImageUri);
            File sizechk = new File(selectedImagePath);

            try {
                    Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(sizechk));
                    // decodeStream returns null when the file cannot be decoded as an image, so
                    // the upload stops with an error dialog.
                    if (bitmap == null) {
                        UIUtils.createErrorDialog(controller.getActivity(), "Attachment Failed", "Unable to read image").show();
                        return;
                    }
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The image is re-encoded as JPEG at quality 100, so the uploaded bytes are
                    // JPEG even when the source was another format, while the MIME type still
                    // comes from the resolver.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] byteArrayImage = baos.toByteArray();

                    String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);


                    if (encodedImage != null)
                    addAttachment(data.getId(),selectedImageUri.toString(), data.getName(), data.getDescription(), mime, encodedImage);
            } catch (FileNotFoundException e1) {
                UIUtils.createErrorDialogAndClose(controller.getActivity(), "Attachment Failed", "File size is too large. Unable to process").show();
            } catch (OutOfMemoryError e1) {
                UIUtils.createErrorDialogAndClose(controller.getActivity(), "Attachment Failed", e1.getMessage()).show();
            } catch(IOException e) {
                UIUtils.createErrorDialog(controller.getActivity(), "Attachment Failed", e.getMessage()).show();
            }
        }
        else if (sel_type == IInputWidgetConstants.RESULT_CAMERA_IMAGE)
        {
            // A camera image is read through the content resolver by getBytes rather than from a
            // file. Unlike the other branches, it passes the resolved file path, not the Uri
            // string, as the path.
            Uri selectedVideoUri = Uri.parse(data.getPath());

            ContentResolver cR = controller.getActivity().getBaseContext().getContentResolver();
            String mime = cR.getType(selectedVideoUri);
            String path = getRealPathFromURI(selectedVideoUri);

            String bytes = getBytes(cR, selectedVideoUri);
            if (bytes != null)
                addAttachment(data.getId(), path, data.getName(), data.getDescription(), mime, bytes);
        }
        else if(sel_type == IInputWidgetConstants.RESULT_LOAD_VIDEO)
        {

            // A picked video is located through getVideoPath. When the query yields no cursor,
            // nothing is uploaded and no message is shown.
            Uri path_url = Uri.parse(data.getPath());

            ContentResolver cR = controller.getActivity().getBaseContext().getContentResolver();
            String mime = cR.getType(path_url);
            String real_path = path_url.getPath();

            String selectedImagePath = getVideoPath(path_url);
            if (selectedImagePath != null) {

                ByteArrayOutputStream bos = new ByteArrayOutputStream();


                // Reads in 1 MB chunks. The whole file is then held in memory twice, as raw bytes
                // and as Base64 text, which is why OutOfMemoryError is caught. For example, a 3 MB
                // video becomes about 4 MB of text.
                byte[] buf = new byte[1024 * 1024];
                try {
                    FileInputStream fis = new FileInputStream(selectedImagePath);
                    for (int readNum; (readNum = fis.read(buf)) != -1;) {
                        bos.write(buf, 0, readNum); //no doubt here is 0
                        //Writes len bytes from the specified byte array starting at offset off to this byte array output stream.
                        System.out.println("read " + readNum + " bytes,");
                    }
                    String encodedVideo = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);

                    addAttachment(data.getId(),path_url.toString(), data.getName(), data.getDescription(), mime, encodedVideo);
                } catch (OutOfMemoryError e) {
                    UIUtils.createErrorDialogAndClose(controller.getActivity(), "Attachment Failed","File size is too large. Unable to process").show();
                } catch (IOException e) {
                    UIUtils.createErrorDialog(controller.getActivity(), "Attachment Failed", e.getMessage()).show();
                }
            }
        }
        else if(sel_type == IInputWidgetConstants.RESULT_CAMERA_VIDEO)
        {

            // Recorded video is handled exactly like a picked video: same path lookup, same
            // chunked read and the same encoding.
            Uri path_url = Uri.parse(data.getPath());

            ContentResolver cR = controller.getActivity().getBaseContext().getContentResolver();
            String mime = cR.getType(path_url);
            String real_path = path_url.getPath();

            String selectedImagePath = getVideoPath(path_url);
            if (selectedImagePath != null) {

                ByteArrayOutputStream bos = new ByteArrayOutputStream();


                byte[] buf = new byte[1024 * 1024];
                try {
                    FileInputStream fis = new FileInputStream(selectedImagePath);
                    for (int readNum; (readNum = fis.read(buf)) != -1;) {
                        bos.write(buf, 0, readNum);
                        System.out.println("read " + readNum + " bytes,");
                    }
                    String encodedVideo = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);

                    if (encodedVideo != null)
                        addAttachment(data.getId(),path_url.toString(), data.getName(), data.getDescription(), mime, encodedVideo);
                } catch (OutOfMemoryError e) {
                    UIUtils.createErrorDialogAndClose(controller.getActivity(), "Attachment Failed","File size is too large. Unable to process").show();
                } catch (IOException e) {
                    UIUtils.createErrorDialog(controller.getActivity(), "Attachment Failed", e.getMessage()).show();
                }
            }
        }
        else if (sel_type == IInputWidgetConstants.RESULT_LOAD_AUDIO)
        {
            // A picked audio file is read through the content resolver by getBytes.
            Uri path_url = Uri.parse(data.getPath());

            ContentResolver cR = controller.getActivity().getBaseContext().getContentResolver();
            String mime = cR.getType(path_url);

            String selectedAmrPath = getAudioPath(path_url);if (selectedAmrPath != null) {
            }

            String bytes = getBytes(cR, path_url);
            if (bytes != null)

                addAttachment(data.getId(),path_url.toString(), data.getName(), data.getDescription(), mime, bytes);
        }
        else if (sel_type == IInputWidgetConstants.RESULT_RECORD_AUDIO)
        {
            if (data == null)
                return;

            Uri path_url = Uri.parse(data.getPath());

            // The MIME type for a recording is fixed here rather than asked of the content
            // resolver.
            String mime = "audio/mp3";

            String real_path = path_url.getPath();

            String selectedMp3Path = getAudioPath(path_url);
            if (path_url.toString() != null) {

                ByteArrayOutputStream bos = new ByteArrayOutputStream();


                byte[] buf = new byte[1024 * 1024];
                try {
                    // The Uri string is opened directly as a file name, so this branch expects the
                    // stored path to be a plain filesystem path rather than a content Uri.
                    FileInputStream fis = new FileInputStream(path_url.toString());
                    for (int readNum; (readNum = fis.read(buf)) != -1;) {
                        bos.write(buf, 0, readNum); //no doubt here is 0
                        //Writes len bytes from the specified byte array starting at offset off to this byte array output stream.
                    }
                    String encodedVideo = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);

                    if (encodedVideo != null)
                        addAttachment(data.getId(),path_url.toString(), data.getName(), data.getDescription(), mime, encodedVideo);
                } catch (OutOfMemoryError e) {
                    UIUtils.createErrorDialogAndClose(controller.getActivity(), "Attachment Failed","File size is too large. Unable to process").show();
                } catch (IOException e) {
                    UIUtils.createErrorDialog(controller.getActivity(), "Attachment Failed", e.getMessage()).show();
                }
            }

        }
        else if (sel_type == IInputWidgetConstants.RESULT_LOAD_FILE)
        {
            // Any other picked file is read through the content resolver. Its MIME type is
            // whatever the resolver reports, which may be null.
            Uri path_url = Uri.parse(data.getPath());

            ContentResolver cR = controller.getActivity().getBaseContext().getContentResolver();
            String mime = cR.getType(path_url);
            String real_path = path_url.getPath();

            String bytes = getBytes(cR, path_url);
            if (bytes != null)
            addAttachment(data.getId(),path_url.toString(), data.getName(), data.getDescription(), mime, bytes);
        }
    }

    /**
     * Shows a dialog to rename and describe the attachment and returns at once. The upload starts
     * only if the user confirms with a valid name while the network is available.
     */
    private void addAttachment(final long id,final String path, final String fileName, final String inputDesc, final String mimeType, final String data)
    {
        // A local class, so the dialog can use the final parameters id, path, fileName, inputDesc,
        // mimeType and data.
        class AttachmentNameEditDialog extends Dialog
        {
            Dialog d;
            Activity a;
            Button yes, no;
            EditText name;
            EditText desc;
            TextView title;

            public AttachmentNameEditDialog(Activity a)
            {
                super(a);
                setContentView(R.layout.screen_attachment_edit);
                this.a = a;
                this.yes = (Button) findViewById(R.id.btn_yes);
                this.no = (Button) findViewById(R.id.btn_no);
                name = (EditText) findViewById(R.id.name);
                this.name.setText(fileName);
                // The first filter limits the name to 50 characters. The second rejects a whole
                // insertion if any character is not a letter, digit or underscore: returning ""
                // drops the insertion and returning null accepts it. For example, pasting "my
                // file" is refused entirely, while "my_file" is accepted.
                this.name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50), new InputFilter() {
                    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
                        for (int i = start; i < end; i++) {
                            if (!Character.isLetterOrDigit(src.charAt(i)) && src.charAt(i) != '_') {
                                return "";
                            }
                        }
                        return null;
                    }
                }});
                desc = (EditText) findViewById(R.id.desc);

                // The description is prefilled only when the local record has one.
                if (inputDesc != null)
                    this.desc.setText(inputDesc);

                title = (TextView) findViewById(R.id.title);
                this.yes.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        final String str = AttachmentNameEditDialog.this.name.getText().toString();

                        // Any one of the listed characters anywhere in the name makes it invalid.
                        // For example, "report.pdf" is refused because of the dot, and the dialog
                        // stays open with a message in its title.
                        String regex = "[$&+,:;=\\\\?@#|/'<>.^*()%!-]";
                        Pattern p = Pattern.compile(regex);
                        Matcher fileNameMatcher = p.matcher(str);

                        if (fileNameMatcher.find())
                        {
                            title.setText("Not a valid name. Please enter valid name");
                        }
                        else
                        {
                            // The local record is rebuilt from the original path, MIME type and
                            // file name. The edited name str is sent to the server only as the
                            // attachment's name, while localData keeps fileName.
                            AttachmentNameEditDialog.this.dismiss();
                            final LocalAttachmentData localData = new LocalAttachmentData();
                            // The new record reuses the local record's id, and it is handed to
                            // AttachmentAddAysncCallHandler along with the controller.
                            localData.setId(id);
                            localData.setIsLocal(true);
                            localData.setPath(path);
                            localData.setMimeType(mimeType);
                            localData.setName(fileName);
                            localData.setDescription(desc.getText().toString());

                            if (!AppSettings.getInstance().isNetworkAvailable(controller.getActivity()))
                            {
                                title.setText("No network connection at the movement. Try again later");
                            } else
                            {

                                AttachmentRestApiClient client = new AttachmentRestApiClient();

                                // The size argument is the byte length of the Base64 text in the
                                // default charset, not the raw file size. For example, a 3 MB file
                                // is reported as roughly 4 MB.
                                client.addAttachmentAsync(
                                        new AttachmentAddAysncCallHandler(controller, localData)
                                        , LocationSessionUtils.getConsumerLocationInfo()
                                        , str
                                        , mimeType
                                        , data.getBytes().length
                                        , data);
                            }

                        }

                    }
                });
                // Cancelling only closes the dialog, so the local record stays and can be retried.
                this.no.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        AttachmentNameEditDialog.this.dismiss();
                    }
                });
            }

            @Override
            protected void onCreate(Bundle savedInstanceState)
            {
                super.onCreate(savedInstanceState);
            }
        }

        // The dialog is attached to the controller's activity and shown straight away.
        AttachmentNameEditDialog cdd = new AttachmentNameEditDialog(this.controller.getActivity());
        cdd.show();
    }

    /**
     * Queries only the MediaStore DATA column and reads it from the first row. It returns null
     * only when the query gives no cursor.
     */
    private String getAudioPath(Uri uri)
    {
        String[] data ={ MediaStore.Audio.Media.DATA };
        Cursor cursor = controller.getActivity().getContentResolver().query(uri, data, null, null, null);
        if (cursor != null)
        {

            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);

            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
        return null;
    }

    /**
     * Same lookup as getAudioPath, but using the video DATA column.
     */
    private String getVideoPath(Uri uri) {
        String[] data = {MediaStore.Video.Media.DATA};

        Cursor cursor = controller.getActivity().getContentResolver().query(uri, data, null, null, null);
        if (cursor != null) {

            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);

            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
        return null;
    }

    /**
     * Inserts the bitmap into the MediaStore image collection with the title "Title" and returns
     * the Uri string the insert reports, parsed back into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage)
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Returns "" when there is no content resolver or the query gives no cursor. Otherwise it
     * reads the image DATA column of the first row and closes the cursor.
     */
    public String getRealPathFromURI(Uri contentUri)
    {
        String res = "";
        if (controller.getActivity().getContentResolver() != null)
        {
            Cursor cursor = controller.getActivity().getContentResolver().query(contentUri, null, null,
                    null, null);
            if (cursor != null)
            {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                res = cursor.getString(idx);
                cursor.close();
            }
        }
        return res;
    }

    /**
     * Reads the whole stream behind the Uri in 1 KB chunks and returns it Base64-encoded. Any
     * failure, including running out of memory, shows a toast with the error message and returns
     * null. Every caller checks for null before calling addAttachment, so a failed read never
     * opens the naming dialog.
     */
    private String getBytes(ContentResolver cr, Uri uri)
    {
        int maxBufferSize = 1024;
        try
        {

            InputStream inputStream = cr.openInputStream(uri);

            // read the whole stream in chunks of maxBufferSize
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[maxBufferSize];
            for (int readNum; (readNum = inputStream.read(buffer)) != -1;) {
                bos.write(buffer, 0, readNum);
            }
            inputStream.close();
            // Base64.DEFAULT wraps the output with line breaks, so the text is a little longer
            // than 4/3 of the raw size.
            return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        }
        catch (FileNotFoundException e)
        {
            Toast.makeText(controller.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
        catch (OutOfMemoryError e)
        {
            Toast.makeText(controller.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
        catch (Exception e)
        {
            Toast.makeText(controller.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

        return null;
    }

}
