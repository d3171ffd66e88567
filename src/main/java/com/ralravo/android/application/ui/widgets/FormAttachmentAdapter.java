/*
 * Lists a form input's attachments in a list view and lets the user pick, delete or upload them.
 * getView binds each row by the item's runtime type: an AttachmentData row shows its size and can
 * be picked, while a LocalAttachmentData row shows a reload button that runs
 * upLoadLocalAttachment. That method reads the local content according to the record's loading
 * type, Base64-encodes it and passes it to addAttachment, whose name dialog sends it through
 * AttachmentRestApiClient. Every dialog, toast, result and finish goes through the shared
 * controller's activity, and a local deletion ends with controller.rebindFieldsToUI so the list is
 * rebuilt.
 */
package com.ralravo.android.application.ui.widgets;

import android.Manifest;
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
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.domainmodel.InputValues;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class FormAttachmentAdapter extends BaseAdapter {
	/**
	 * Holds AttachmentData and LocalAttachmentData items; the constructor replaces this default
	 * with the caller's list, and a null list makes getCount report 0.
	 */
	List<Object> attachments = new ArrayList<Object>();
	/**
	 * One inflater per adapter, from its own controller's activity.
	 */
	private LayoutInflater inflater = null;
	/**
	 * Supplies the activity for dialogs, toasts, results and finishing, and is asked to rebind its
	 * fields after a local deletion.
	 */
	IController controller;
	/**
	 * Key under which InputValues stores the id of the attachment the user picks.
	 */
	String inputId;

	public FormAttachmentAdapter(List<Object> attachments, IController controller, String id) {

		this.controller = controller;
		this.attachments = attachments;
		this.inputId = id;
		// Needs controller.getActivity() to be non-null at construction, since the inflater is
		// taken from it once and reused for every new row.
		inflater = (LayoutInflater) controller.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return attachments == null ? 0 : attachments.size();
	}

	@Override
	public Object getItem(int position) {
		return attachments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the row position as the id; no attachment id is exposed to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Object obj = getItem(position);
		Activity context = (Activity) parent.getContext();
		RelativeLayout itemView;

		// A recycled row is reused as is, so each type branch below sets the reload button's
		// visibility explicitly.
		if (convertView != null) {
			itemView = (RelativeLayout) convertView;
		} else {
			itemView = (RelativeLayout) inflater.inflate(R.layout.snippet_attachment_row, null);

		}
		ImageButton loadingButton = (ImageButton) itemView.findViewById(R.id.reloadButton);
		if (obj instanceof AttachmentData) {
			loadingButton.setVisibility(View.GONE);
			final AttachmentData attachmentData = (AttachmentData) obj;
			String name = attachmentData.getName();
			((TextView) itemView.findViewById(R.id.attchmentNameText)).setText(name);
			String type = attachmentData.getMimeType();
			((TextView) itemView.findViewById(R.id.typeView)).setText("Type: " + type);
			long size = attachmentData.getFileSize();
			// The comparisons are strict, so 1,572,864 bytes shows "1.50 mb", 2048 shows "2.00 kb"
			// and exactly 1024 falls through to "1024 bytes".
			if (size > 1048576) {
				((TextView) itemView.findViewById(R.id.sizeView)).setText("Size: " + String.format("%.2f", size / 1048576.0) + " mb");
			} else if (size > 1024) {
				((TextView) itemView.findViewById(R.id.sizeView)).setText("Size: " + String.format("%.2f", size / 1024.0) + " kb");
			} else {
				((TextView) itemView.findViewById(R.id.sizeView)).setText("Size: " + size + " bytes");
			}
		} else if (obj instanceof LocalAttachmentData) {
			final LocalAttachmentData localData = (LocalAttachmentData) obj;
			// A local item has not reached the server yet, so its row offers the reload button to
			// retry the upload.
			loadingButton.setVisibility(View.VISIBLE);
			loadingButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The network is checked first, then storage permission, and the upload starts
					// only when both pass.
					if (!AppSettings.getInstance().isNetworkAvailable(controller.getActivity())) {
						AlertDialog dialog = UIUtils.NetworkMessageDialog(controller.getActivity(), R.string.noNetworkTitleText,
								R.string.noNetworkMessageText);
						dialog.show();
					} else {
						// The permission must already be granted; this listener only reports a
						// refusal with a toast and does not request it.
						int result = ContextCompat.checkSelfPermission(controller.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
						if (result != PackageManager.PERMISSION_GRANTED) {
							Toast.makeText(controller.getActivity(), "Storage Permission not granted!", Toast.LENGTH_SHORT).show();
							return;

						}
						// The click listener already runs on the UI thread, so runOnUiThread runs
						// the upload straight away; it must stay there because the upload path
						// builds dialogs and toasts.
						controller.getActivity().runOnUiThread(new Runnable() {
							public void run() {
								upLoadLocalAttachment(localData);
							}
						});

					}
				}
			});
			String name = localData.getName();
			((TextView) itemView.findViewById(R.id.attchmentNameText)).setText(name);
			String mime = localData.getMimeType();
			((TextView) itemView.findViewById(R.id.typeView)).setText("Type: " + mime);
		}
		final Button deleteButton = (Button) itemView.findViewById(R.id.deleteButton);
		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The network check comes before the type branch, so even a purely local deletion
				// needs a connection.
				if (!AppSettings.getInstance().isNetworkAvailable(controller.getActivity())) {
					AlertDialog dialog = UIUtils.NetworkMessageDialog(controller.getActivity(), R.string.noNetworkTitleText,
							R.string.noNetworkMessageText);
					dialog.show();
				} else {
					String filename;
					// The item must be one of the two attachment types, because anything else goes
					// to the else branch and fails the AttachmentData cast.
					if (obj instanceof LocalAttachmentData) {
						LocalAttachmentData data = (LocalAttachmentData) obj;
						filename = data.getName();
					} else {
						AttachmentData data = (AttachmentData) obj;
						filename = data.getName();
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(controller.getActivity());
					builder.setMessage("Would you like to remove " + filename + " from your attachment list?");
					builder.setTitle("Remove Attachment");
					builder.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							// A local record is only deleted from its DAO and the list is rebound;
							// a server attachment is removed asynchronously by id, with
							// AttachmentDeleteAsyncCallHandler receiving the result.
							if (obj instanceof LocalAttachmentData) {
								LocalAttachmentData data = (LocalAttachmentData) obj;
								DatabaseContext.getInstance().getDaoSession().getLocalAttachmentDataDao().delete(data);
								Toast.makeText(controller.getActivity(), "Attachment removed successfully", Toast.LENGTH_SHORT).show();
								controller.rebindFieldsToUI();
							} else {
								// Connectivity is checked again when the user confirms, because it
								// can change while the dialog is open.
								if (CoreSettings.isNetworkAvailable(controller.getActivity())) {
									AttachmentRestApiClient attachmentRestApiClient = new AttachmentRestApiClient();
									attachmentRestApiClient.removeAttachmentsAsync(new AttachmentDeleteAsyncCallHandler(controller,
											(AttachmentData) obj), LocationSessionUtils.getConsumerLocationInfo(), ((AttachmentData) obj).getId());
								} else {
									UIUtils.NetworkMessageDialog(controller.getActivity(), R.string.noNetworkTitleText,
											R.string.noNetworkMessageText).show();
								}
							}
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
					AlertDialog popDialog = builder.create();
					popDialog.show();
				}
			}
		});

		itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Picking a server attachment stores its id in InputValues under inputId, marks
				// the input as attached, returns the name and id with RESULT_FORM_ATTACHMENT and
				// finishes the activity.
				if (obj instanceof AttachmentData) {
					AttachmentData data = (AttachmentData) obj;
					Intent resultIntent = new Intent();
					resultIntent.putExtra("name", data.getName());
					resultIntent.putExtra("id", data.getId());
					InputValues.setValue(inputId, data.getId());
					InputValues.setAttached(true);
					controller.getActivity().setResult(IInputWidgetConstants.RESULT_FORM_ATTACHMENT, resultIntent);
					controller.getActivity().finish();
				} else if (obj instanceof LocalAttachmentData) {
					LocalAttachmentData local = (LocalAttachmentData) obj;
				}

			}
		});
		return itemView;

	}

	/**
	 * Dispatches on the loading type stored with the local record, and every branch parses the
	 * stored path as a URI; a loading type matching no branch does nothing.
	 */
	private void upLoadLocalAttachment(LocalAttachmentData data) {
		int requestCode = data.getLoadingType();

		if (requestCode == IInputWidgetConstants.RESULT_LOAD_IMAGE) {
			Uri selectedImage = Uri.parse(data.getPath());
			ContentResolver cr = controller.getActivity().getBaseContext().getContentResolver();
			String mimeType = cr.getType(selectedImage);

			// Resolves the MediaStore DATA column so the file can be opened directly; when no
			// cursor is returned the path is "", and opening it lands in the FileNotFoundException
			// handler.
			String realPath = getRealPathFromURI(selectedImage);

			File imagefile = new File(realPath);
			FileInputStream fis = null;

			try {
				fis = new FileInputStream(imagefile);
				// The image is decoded and re-encoded as JPEG at quality 100, so the bytes
				// uploaded are a fresh JPEG rather than the file's original bytes; a null bitmap
				// means the file could not be decoded as an image.
				Bitmap bm = BitmapFactory.decodeStream(fis);
				if (bm == null) {
					UIUtils.createErrorDialog(controller.getActivity(), "Attachment Failed", "Unable to read image").show();
					return;
				}

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] b = baos.toByteArray();
				String encImage = Base64.encodeToString(b, Base64.DEFAULT);
				if (encImage != null) {
					// The content URI string, not the file path, is recorded as the attachment's
					// path.
					this.addAttachment(data.getId(), selectedImage.toString(), data.getName(), data.getDescription(), mimeType, encImage);
				}
			} catch (FileNotFoundException e) {

				UIUtils.createErrorDialogAndClose(controller.getActivity(), "Attachment Failed", "File size is too large. Unable to process").show();
			} catch (OutOfMemoryError e) {

				UIUtils.createErrorDialogAndClose(controller.getActivity(), "Attachment Failed", e.getMessage()).show();
			} catch (IOException e) {
				UIUtils.createErrorDialog(controller.getActivity(), "Attachment Failed", e.getMessage()).show();
			}

		} else if (requestCode == IInputWidgetConstants.RESULT_CAMERA_IMAGE) {

			Uri selectedImage = Uri.parse(data.getPath());
			ContentResolver cr = controller.getActivity().getBaseContext().getContentResolver();
			String mimeType = cr.getType(selectedImage);
			String realPath = getRealPathFromURI(selectedImage);
			// Camera images are not re-encoded: their raw bytes come through the content resolver,
			// and the resolved file path is recorded instead of the URI.
			String encImage = this.getBytes(cr, selectedImage);
			if (encImage != null) {
				this.addAttachment(data.getId(), realPath, data.getName(), data.getDescription(), mimeType, encImage);
			}
		} else if (requestCode == IInputWidgetConstants.RESULT_LOAD_VIDEO) {

			Uri selectedImage = Uri.parse(data.getPath());
			ContentResolver cr = controller.getActivity().getBaseContext().getContentResolver();
			String mimeType = cr.getType(selectedImage);
			String selectedImagePath = selectedImage.getPath();
			// The path is replaced by the MediaStore video DATA column; when the query returns no
			// cursor the path is null and nothing is uploaded or reported.
			selectedImagePath = getVideoPath(selectedImage);
			int readNum;
			if (selectedImagePath != null) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// The whole file is held in memory and then Base64 text is built from it, which is
				// about a third larger, so a 30 MB video needs roughly 30 MB plus 40 MB; an
				// OutOfMemoryError is caught below.
				byte[] buf = new byte[1048576];
				try {
					FileInputStream videofis = new FileInputStream(selectedImagePath);
					while ((readNum = videofis.read(buf)) != -1) {
						bos.write(buf, 0, readNum);
						System.out.println("read " + readNum + " bytes,");
					}
					String encImage = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
					this.addAttachment(data.getId(), selectedImage.toString(), data.getName(), data.getDescription(), mimeType, encImage);
				}

				catch (OutOfMemoryError e) {

					UIUtils.createErrorDialogAndClose(controller.getActivity(), "Attachment Failed", "File size is too large. Unable to process").show();

				}

				catch (IOException e) {
					UIUtils.createErrorDialog(controller.getActivity(), "Attachment Failed", e.getMessage()).show();
				}
			}
		}
		else if (requestCode == IInputWidgetConstants.RESULT_CAMERA_VIDEO) {
			// Recorded camera video takes the same route as a video picked from the gallery.
			Uri selectedImage = Uri.parse(data.getPath());
			ContentResolver cr = controller.getActivity().getBaseContext().getContentResolver();
			String mimeType = cr.getType(selectedImage);
			String selectedImagePath = selectedImage.getPath();
			selectedImagePath = getVideoPath(selectedImage);
			int readNum;
			if (selectedImagePath != null) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[1048576];
				try {
					FileInputStream videofis = new FileInputStream(selectedImagePath);
					while ((readNum = videofis.read(buf)) != -1) {
						bos.write(buf, 0, readNum);
						System.out.println("read " + readNum + " bytes,");
					}
					String encImage = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
					if (encImage != null) {
						this.addAttachment(data.getId(), selectedImage.toString(), data.getName(), data.getDescription(), mimeType, encImage);
					}

				}

				catch (OutOfMemoryError e) {

					UIUtils.createErrorDialogAndClose(controller.getActivity(), "Attachment Failed", "File size is too large. Unable to process").show();

				}

				catch (IOException e) {
					UIUtils.createErrorDialog(controller.getActivity(), "Attachment Failed", e.getMessage()).show();
				}
			}
		} else if (requestCode == IInputWidgetConstants.RESULT_LOAD_AUDIO) {
			Uri uri = Uri.parse(data.getPath());
			ContentResolver cr = controller.getActivity().getBaseContext().getContentResolver();
			String mimeType = cr.getType(uri);

			String encode = null;
			String audioFilePath = getAudioPath(uri);
			if (audioFilePath != null) {

			}
			// The audio bytes always come from the content resolver, whatever getAudioPath
			// returned.
			encode = getBytes(cr, uri);
			if (encode != null) {
				this.addAttachment(data.getId(), uri.toString(), data.getName(), data.getDescription(), mimeType, encode);
			}
		} else if (requestCode == IInputWidgetConstants.RESULT_RECORD_AUDIO) {
			if (data != null) {
				Uri uri = Uri.parse(data.getPath());
				// The MIME type is fixed here rather than asked of the resolver, and the URI
				// string itself is opened as a file, so the stored path must be a plain filesystem
				// path such as "/sdcard/rec.mp3"; any other form ends in the IOException handler.
				String mimeType = "audio/mp3";
				String filePath = uri.getPath();

				filePath = getAudioPath(uri);
				if (uri.toString() != null) {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] buf = new byte[1048576];
					try {
						FileInputStream fis = new FileInputStream(uri.toString());
						int theInt;
						while ((theInt = fis.read(buf)) != -1) {
							bos.write(buf, 0, theInt);
						}
						String encImage = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
						if (encImage != null) {
							this.addAttachment(data.getId(), uri.toString(), data.getName(), data.getDescription(), mimeType, encImage);
						}
					} catch (OutOfMemoryError e) {

						UIUtils.createErrorDialogAndClose(controller.getActivity(), "Attachment Failed", "File size is too large. Unable to process").show();

					} catch (IOException e) {
						UIUtils.createErrorDialog(controller.getActivity(), "Attachment Failed", e.getMessage()).show();
					}
				}
			}
		} else if (requestCode == IInputWidgetConstants.RESULT_LOAD_FILE) {
			Uri uri = Uri.parse(data.getPath());
			ContentResolver cr = controller.getActivity().getBaseContext().getContentResolver();
			String mimeType = cr.getType(uri);
			String filePath = uri.getPath();
			// Generic files are read through the content resolver, so any URI the resolver can
			// open works here.
			String encImage = getBytes(cr, uri);

			if (encImage != null) {
				this.addAttachment(data.getId(), uri.toString(), data.getName(), data.getDescription(), mimeType, encImage);
			}
		}
	}

	/**
	 * The upload does not start here: it starts only from the dialog's yes button, after the user
	 * confirms a name and description; id, path, mimeType and data are captured by that handler.
	 */
	private void addAttachment(final long id, final String path, String fileName, String description, final String mimeType, final String data) {
		class AttachmentNameEditDialog extends Dialog {
			Dialog d;
			Activity a;
			Button yes;
			Button no;
			EditText name;
			EditText desc;
			TextView title;

			public AttachmentNameEditDialog(Activity a) {
				super(a);

				setContentView(R.layout.screen_attachment_edit);
				this.a = a;
				yes = (Button) findViewById(R.id.btn_yes);
				no = (Button) findViewById(R.id.btn_no);
				name = (EditText) findViewById(R.id.name);
				// The file name is set before the filters are installed, so the prefilled name is
				// not filtered; the yes handler checks it again with a regex.
				name.setText(fileName);
				// Caps the name at 50 characters; nameFilter drops a whole inserted chunk when any
				// of its characters is not a letter, digit or underscore, so pasting "my file"
				// inserts nothing, while returning null keeps the input as typed.
				InputFilter filter = new InputFilter.LengthFilter(50);
				InputFilter nameFilter = new InputFilter() {
					@Override
					public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
						for (int i = start; i < end; i++) {
							if (!Character.isLetterOrDigit(source.charAt(i)) && source.charAt(i) != '_') {
								return "";
							}
						}
						return null;
					}
				};
				name.setFilters(new InputFilter[] { filter, nameFilter });
				desc = (EditText) findViewById(R.id.desc);
				if (description != null) {
					desc.setText(description);
				}
				title = (TextView) findViewById(R.id.title);
				yes.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String strName = name.getText().toString();

						// A name containing any of these punctuation characters, including '.', is
						// refused and the dialog stays open, so "photo.jpg" is refused because of
						// its dot.
						Pattern regex = Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]");

						if (regex.matcher(strName).find()) {

							title.setText("Not a valid name. Please enter valid name");
						} else {
							dismiss();
							// Builds a local record for the add handler; the name typed by the
							// user goes to the request, and the size sent is the length of the
							// Base64 text, including the line breaks that Base64.DEFAULT inserts.
							LocalAttachmentData attachment = new LocalAttachmentData();
							attachment.setId(id);
							attachment.setIsLocal(true);
							attachment.setPath(path);
							attachment.setMimeType(mimeType);
							attachment.setName(fileName);
							attachment.setDescription(desc.getText().toString());

							if (!AppSettings.getInstance().isNetworkAvailable(controller.getActivity())) {
								title.setText("No network connection at the movement. Try again later");
							} else {
								AttachmentRestApiClient attachmentRestApiClient = new AttachmentRestApiClient();
								attachmentRestApiClient.addAttachmentAsync(new AttachmentAddAysncCallHandler(controller, attachment), LocationSessionUtils.getConsumerLocationInfo(),
										strName, mimeType, data.getBytes().length, data);
							}
						}
					}
				});
				no.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
			}

			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);

			}

		}

		// The dialog is built on the controller's activity and shown at once.
		AttachmentNameEditDialog dialog = new AttachmentNameEditDialog(controller.getActivity());
		dialog.show();
	}

	/**
	 * Returns the MediaStore DATA column of the first row for the URI, or null when the resolver
	 * gives no cursor.
	 */
	private String getAudioPath(Uri uri) {
		String[] projection = { MediaStore.Audio.Media.DATA };
		Cursor cursor = controller.getActivity().getContentResolver().query(uri, projection, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} else
			return null;
	}

	/**
	 * Same lookup as getAudioPath, using the video DATA column.
	 */
	private String getVideoPath(Uri uri) {

		String[] projection = { MediaStore.Video.Media.DATA };
		Cursor cursor = controller.getActivity().getContentResolver().query(uri, projection, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} else
			return null;
	}

	/**
	 * Inserts the bitmap into the MediaStore images table with the title "Title" and parses the
	 * returned URI string.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}

	/**
	 * Returns "" when there is no content resolver or the query yields no cursor; otherwise it
	 * returns the DATA column of the first row and closes the cursor.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String res = "";
		if (controller.getActivity().getContentResolver() != null) {
			Cursor cursor = controller.getActivity().getContentResolver().query(contentUri, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
				res = cursor.getString(idx);
				cursor.close();
			}

		}

		return res;

	}

	/**
	 * Reads the whole stream into memory and returns it as Base64 text; any failure shows a toast
	 * and returns null, which callers treat as a reason to skip the upload.
	 */
	private String getBytes(ContentResolver cr, Uri uri) {

		InputStream iStream;
		// A small 1024-byte read buffer; the total size is bounded only by available memory.
		int maxBufferSize = 1 * 1024;
		try {
			iStream = cr.openInputStream(uri);
			java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
			final byte[] buffer = new byte[maxBufferSize];
			for (int readNum; (readNum = iStream.read(buffer)) != -1;) bos.write(buffer, 0, readNum);
			iStream.close();
			String encFile = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
			return encFile;

		} catch (FileNotFoundException e) {

			Toast.makeText(controller.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
		} catch (OutOfMemoryError e) {

			Toast.makeText(controller.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Toast.makeText(controller.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();

		}
		return null;
	}

}
