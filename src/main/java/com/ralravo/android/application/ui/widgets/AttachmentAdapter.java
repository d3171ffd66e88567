/*
 * Backs a list view of attachments, drawing one row for each server-side AttachmentData or
 * device-side LocalAttachmentData and wiring up the row's open, delete and reload buttons. Opening
 * a server attachment runs ViewAttachmentAsync, which downloads the file through
 * OpenHttpConnection into external storage and then hands it to the audio or video player activity
 * or to a chooser. A local attachment is opened straight from its stored path. Reload passes a
 * local item to upLoadLocalAttachment, which turns its stored path into Base64 data according to
 * its loading type and then calls addAttachment, whose dialog lets the user edit the name before
 * the upload starts. All these paths use the controller's activity, and each click first checks
 * for a network.
 */
package com.ralravo.android.application.ui.widgets;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ui.IInputWidgetConstants;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.application.ui.attachments.AttachmentsActivity;
import com.ralravo.android.application.ui.controller.AttachmentController;
import com.ralravo.android.application.ui.activity.AudioPlayerActivity;
import com.ralravo.android.application.ui.activity.VideoPlayerActivity;
import com.ralravo.android.application.ui.asynccallhandler.AttachmentAddAysncCallHandler;
import com.ralravo.android.application.ui.asynccallhandler.AttachmentDeleteAsyncCallHandler;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.attachment.AttachmentContext;
import com.sybetix.android.attachment.rest.api.AttachmentRestApiClient;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.AttachmentData;
import com.sybetix.android.database.model.LocalAttachmentData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Items are held as plain Objects, and getView tells the two kinds apart with instanceof on every
 * call.
 */
public class AttachmentAdapter extends BaseAdapter{
	private LayoutInflater inflater=null;
	private com.sybetix.android.database.model.Module module;
	/**
	 * The constructor replaces this with the caller's list, so the adapter works on that same
	 * list. getCount treats a null list as empty.
	 */
	private List<Object> attachments=new ArrayList<>();
	/**
	 * Letter pool for CreateRandomFileName; each generated character is drawn from these 16
	 * letters.
	 */
	String RandomFileName = "ABCDEFGHIJKLMNOP";
	/**
	 * Created once in the constructor and reused for every generated prefix.
	 */
	Random random;
	/**
	 * Supplies the activity for dialogs, toasts, permission checks and intents, and receives
	 * rebindFieldsToUI after a local delete.
	 */
	private IController controller;
	
	public AttachmentAdapter(List<Object> attachments,IController controller){
		
		this.controller=controller;
		this.attachments=attachments;
		random = new Random();
		// Requires controller.getActivity() to be non-null when the adapter is built.
		inflater = (LayoutInflater) controller.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return attachments==null?0:attachments.size();
	}

	@Override
	public Object getItem(int i) {
		// Throws for a position outside the list, so callers must pass positions below getCount.
		return attachments.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return i;
	}
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// Captured as final so that the click listeners created below act on this row's item.
		final Object obj= getItem(i);
		Activity context=(Activity) viewGroup.getContext();
	
		RelativeLayout rootView;
	    // A recycled row is reused, so the visibility and listeners below are set again on each
	    // call for the current item.
	    if (view != null) {
	        rootView = (RelativeLayout) view;
	    } else {
	           LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
	         rootView =(RelativeLayout) inflater.inflate(R.layout.snippet_attachment_row, viewGroup, false);
	    }
	   
	    RelativeLayout itemLayout=(RelativeLayout)rootView.findViewById(R.id.itemContainer);
		ImageView reloadBtn = (ImageView)rootView.findViewById(R.id.reloadButton);
	    
	    if(obj instanceof AttachmentData){
	    	// Server items hide the reload button and local items show it. Both branches set it
	    	// because a recycled row may come from the other kind.
	    	reloadBtn.setVisibility(View.GONE);
	    	AttachmentData attachment = ((AttachmentData)obj);
	    	String name =attachment.getName();
	    	((TextView)rootView.findViewById(R.id.attchmentNameText)).setText(name);
	    	String type =attachment.getMimeType();
	    	((TextView)rootView.findViewById(R.id.typeView)).setText("Type: "+type);
	    	long size =attachment.getFileSize();
	    	// Sizes above 1048576 bytes show in mb and sizes above 1024 in kb, each with two
	    	// decimals. For example, 1572864 gives "Size: 1.50 mb", 2048 gives "Size: 2.00 kb",
	    	// and exactly 1024 gives "Size: 1024 bytes".
	    	if(size>(1024*1024)){
	    		((TextView)rootView.findViewById(R.id.sizeView)).setText("Size: "+String.format("%.2f", (double)size/(1048576.0)) + " mb");
	    	}else if(size>(1024)){
	    		((TextView)rootView.findViewById(R.id.sizeView)).setText("Size: "+String.format("%.2f", (double)size/(1024.0)) + " kb");
	    	}else{
	    		((TextView)rootView.findViewById(R.id.sizeView)).setText("Size: "+size + " bytes");
	    	}
	    }else if(obj instanceof LocalAttachmentData){
	    	final LocalAttachmentData attachment = ((LocalAttachmentData)obj);
	    	reloadBtn.setVisibility(View.VISIBLE);
	    	// Reload uploads the local item again, but only when a network is available; otherwise
	    	// a dialog reports that there is none.
	    	reloadBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (!AppSettings.getInstance().isNetworkAvailable(
							controller.getActivity())) {
						UIUtils.NetworkMessageDialog(
								controller.getActivity(),
								R.string.noNetworkTitleText,
								R.string.noNetworkMessageText).show();
					} else {
						controller.getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// upLoadLocalAttachment builds and shows dialogs, so it is posted
								// to the UI thread.
								upLoadLocalAttachment(attachment);
							}
						});

					}
				}
			});
	    	String name =attachment.getName();
	    	((TextView)rootView.findViewById(R.id.attchmentNameText)).setText(name);
	    	String type =attachment.getMimeType();
	    	((TextView)rootView.findViewById(R.id.typeView)).setText("Type: "+type);
	    }
	    Button deleteBtn=(Button)rootView.findViewById(R.id.deleteButton);
	    // Delete asks for confirmation first. With no network it shows only the offline message
	    // and no dialog.
	    deleteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (!AppSettings.getInstance().isNetworkAvailable(
						controller.getActivity())) {
					OffLineUtils.showOfflineMessage(controller.getActivity());
				}else{
				final String Attachmentname;
				// The name is read only to build the confirmation message.
				if (obj instanceof LocalAttachmentData)
					Attachmentname = ((LocalAttachmentData) obj).getName();
				else
					Attachmentname = ((AttachmentData) obj).getName();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						controller.getActivity());

				builder.setMessage("Would you like to remove "
						+ Attachmentname + " from your attachment list?");
				builder.setTitle("Remove Attachment");
				builder.setPositiveButton("Remove", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// A local item lives only in the local database, so deleting its row and
						// rebinding the UI is enough; no server call is made.
						if (obj instanceof LocalAttachmentData) {
							DatabaseContext.getInstance()
									.getDaoSession()
									.getLocalAttachmentDataDao()
									.delete((LocalAttachmentData) obj);
							Toast.makeText(controller.getActivity(),
									"Attachment removed successfully",
									Toast.LENGTH_SHORT).show();
							controller.rebindFieldsToUI();
						} else {
							// A server item is removed through the REST client, and
							// AttachmentDeleteAsyncCallHandler gets the controller and the item to
							// handle the result. The network is checked again because the dialog
							// may stay open while connectivity changes.
							if (CoreSettings.isNetworkAvailable(controller
									.getActivity())) {
								new AttachmentRestApiClient()
										.removeAttachmentsAsync(
												new AttachmentDeleteAsyncCallHandler(
														controller,
														((AttachmentData) obj)),
												LocationSessionUtils
														.getConsumerLocationInfo(),
												((AttachmentData) obj).getId());
							} else {
								UIUtils.NetworkMessageDialog(
										controller.getActivity(),
										R.string.noNetworkTitleText,
										R.string.noNetworkMessageText).show();
							}
						}

					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
			}
		});
	   
	   
	  // Opening an item needs both a network and the storage write permission, even for a local
	  // item. Without the permission only a toast appears, and the permission is not requested.
	  itemLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				if (!AppSettings.getInstance().isNetworkAvailable(
							controller.getActivity())) {
						OffLineUtils.showOfflineMessage(controller.getActivity());
					}else if (ContextCompat.checkSelfPermission(controller.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							Toast.makeText(controller.getActivity(), "Storage Permission not granted!", Toast.LENGTH_SHORT).show();
					}else{
					controller.getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Local items open from the device; server items are downloaded first.
							if(obj instanceof LocalAttachmentData){
								viewLocalAttachment((LocalAttachmentData)obj);
							}else{
							viewAttachment((AttachmentData)obj);
							}
						}
					});
					
					}
			}
		});
	    return rootView;
	}
	
	
	/**
	 * The download and opening happen in ViewAttachmentAsync, so the network read stays off the UI
	 * thread.
	 */
	private void viewAttachment(AttachmentData attach){
		final long Id = attach.getId();
		final String mimeType = attach.getMimeType();
		new ViewAttachmentAsync(attach).execute();
	}
	
	/**
	 * Works in three steps. onPreExecute shows a full-screen progress dialog, doInBackground
	 * downloads the file and returns its path as a Uri or null, and onPostExecute closes the
	 * dialog and opens the file.
	 */
	class ViewAttachmentAsync extends AsyncTask<Void, Void, Uri> {
		Dialog progressDialog;
		AttachmentData attach;
		String mimeType;

		public ViewAttachmentAsync(AttachmentData data) {
			attach = data;
			// Kept so that onPostExecute can choose the viewer by MIME type.
			mimeType = attach.getMimeType();
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new Dialog(controller.getActivity(), android.R.style.Theme_Translucent);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setContentView(R.layout.custom_progress_dialog);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Uri doInBackground(Void... params) {
			long attachmentId = attach.getId();
			String mimeType = attach.getMimeType();
			// The download URL comes from InitializationApi for the attachment id, and the session
			// token is sent with the request.
			String url = InitializationApi.getInstance().getAttachmentUrlFromId(
					attachmentId);
			try {
				HttpURLConnection conn = OpenHttpConnection(new URL(url),
						ConsumerAccountContext.getInstance().getSessionToken());
				conn.setRequestMethod("GET");
				int responseCode = conn.getResponseCode();
				// Any status other than 200 skips the download and returns null, so onPostExecute
				// only closes the progress dialog.
				if (responseCode == HttpURLConnection.HTTP_OK) {
					String temp = null;
					// Files go under a gadget folder in external storage, named with a 5-letter
					// random prefix before the attachment name. For example, KCAPB plus report.pdf
					// gives KCAPBreport.pdf, so repeated downloads of the same name get different
					// files.
					if(checkPermission()){
						File root = Environment.getExternalStorageDirectory();
						File file = new File(root.getAbsolutePath() + "/gadget");
						if(!file.exists()) {
							file.mkdirs();
						}
						temp = root.getAbsolutePath() + "/gadget/" + CreateRandomFileName(5) + attach.getName();
						// Canonical paths resolve any .. segments in the name. A name that would
						// land outside the gadget folder raises IOException, which the catch below
						// turns into a null result.
						String targetPath = new File(temp).getCanonicalPath();
						if (!targetPath.startsWith(file.getCanonicalPath() + File.separator)) {
							throw new IOException("Invalid attachment name: " + attach.getName());
						}
					}
					InputStream inputStream = conn.getInputStream();
					FileOutputStream outputStream = new FileOutputStream(temp);
					// Copies the body in 4096-byte chunks until read returns -1 at the end of the
					// stream.
					byte[] buffer = new byte[4096];
					int bytesRead;

					while ((bytesRead = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, bytesRead);
					}

					outputStream.close();
					inputStream.close();
					// The Uri is parsed from a plain file path with no scheme, so onPostExecute
					// recovers the File from its getPath().
					return Uri.parse(temp);
				}
			} catch (IOException e) {
				// Every failure is only printed and then falls through to return null.
				e.printStackTrace();
			} catch (KeyManagementException e) {
				e.printStackTrace();
			} catch (CertificateException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (KeyStoreException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Uri fileUri) {
			// Runs on the UI thread, and the progress dialog is closed first whatever the result.
			if (progressDialog != null
					&& progressDialog.isShowing())
				progressDialog.dismiss();

			if(fileUri!=null){
				// Audio and video go to the app's own player activities. The source Uri is stored
				// in the AttachmentContext singleton before the activity starts rather than being
				// put in the intent.
				if (mimeType.startsWith("audio")) {
					Intent myIntent = new Intent(controller.getActivity(),
							AudioPlayerActivity.class);
					AttachmentContext.getInstance().setAudioSource(fileUri);
					controller.getActivity().startActivity(myIntent);
				} else if (mimeType.startsWith("video")) {
					Intent myIntent = new Intent(controller.getActivity(),
							VideoPlayerActivity.class);
					AttachmentContext.getInstance().setVideoSource(fileUri);
					myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					controller.getActivity().startActivity(myIntent);
				} else {
            	    // Any other type is offered to outside apps through a chooser.
            	    File file = new File(fileUri.getPath());
					Intent pdfViewIntent = new Intent(Intent.ACTION_VIEW);
					Uri pvdrUri;
					if (Build.VERSION.SDK_INT >= 24) {
						pvdrUri = FileProvider.getUriForFile(controller.getActivity(),controller.getActivity().getApplicationContext().getPackageName()+
								AttachmentController.FILE_PROVIDER_AUTHORITY, file);
					} else {
						pvdrUri = Uri.fromFile(file);
					}
					pdfViewIntent.setDataAndType(pvdrUri, mimeType);
					// Lets the chosen app read the content Uri without holding the storage
					// permission itself.
					pdfViewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					pdfViewIntent.addFlags(0x40000000);
					Intent intent3 =  Intent.createChooser(pdfViewIntent, "Open File");

				    try {
						controller.getActivity().startActivity(intent3);
					} catch (ActivityNotFoundException e) {
						// When no app handles the type, a toast names the MIME type instead of the
						// activity crashing.
						controller.getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(controller.getActivity(),
										"No Application Available to View " + mimeType, Toast.LENGTH_SHORT)
										.show();
							}
						});
					}
				}
			} 
			super.onPostExecute(fileUri);
		}
	}

	/**
	 * Opens a file that is already on the device without downloading it, so no progress dialog or
	 * background task is used.
	 */
	private void viewLocalAttachment(LocalAttachmentData attach){
		final String mimeType = attach.getMimeType();
		// PDF and text attachments are opened through the stored path with no MIME type set. The
		// file is on the device, so the outside viewer is given no session token.
		if(mimeType.contains("pdf")||mimeType.contains("text")||mimeType.contains("txt")){
			Uri uri = Uri.parse(attach.getPath());
	   
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	   
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			try {
				controller.getActivity().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				controller.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(controller.getActivity(),
								"No Application Available to View " + mimeType, Toast.LENGTH_SHORT)
								.show();
					}
				});
			}
		}else{
		
	    // Other types use the stored path as the Uri and choose a viewer the same way as for a
	    // download.
	    String localPath = attach.getPath();
		Uri uri = Uri.parse(localPath);
		
		if(uri!=null){
			if(mimeType.startsWith("audio")){
				Intent myIntent = new Intent(controller.getActivity(),
						AudioPlayerActivity.class);
				AttachmentContext.getInstance().setAudioSource(uri);
				myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				controller.getActivity().startActivity(myIntent);
			}else if(mimeType.startsWith("video")){
				Intent myIntent = new Intent(controller.getActivity(),
						VideoPlayerActivity.class);
				AttachmentContext.getInstance().setVideoSource(uri);
				myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				controller.getActivity().startActivity(myIntent);
				
			}else{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Here the MIME type is given, so only apps that declare support for it are
				// matched.
				intent.setDataAndType(uri, mimeType);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				try {
					controller.getActivity().startActivity(intent);
				} catch (ActivityNotFoundException e) {
					controller.getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(controller.getActivity(),
									"No Application Available to View " + mimeType, Toast.LENGTH_SHORT)
									.show();
						}
					});
				}
			}
		}
		
	
		}
	}
	/**
	 * Opens a connection for either the http or https scheme and adds the session token as a
	 * "token" request header when it is non-null. Callers set the method and read the response
	 * themselves. Connecting and reading each time out after 30 seconds, and redirects are
	 * followed.
	 */
	private static HttpURLConnection OpenHttpConnection(URL imageUrl, String token)
			throws IOException, KeyStoreException, NoSuchAlgorithmException,
			CertificateException, KeyManagementException {
	    HttpURLConnection conn =null;
	   if (imageUrl.getProtocol().toLowerCase().equals("https"))
       {
               KeyStore trustStore  = KeyStore.getInstance(KeyStore.getDefaultType());
               trustStore.load(null, null);
               TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
               tmf.init(trustStore);
               SSLContext context = SSLContext.getInstance("TLS");
               context.init(null, tmf.getTrustManagers(), null);
               conn = (HttpsURLConnection) imageUrl.openConnection();
       }
       else
       {            
              conn = (HttpURLConnection) imageUrl.openConnection();            
       }
	   
	    if (token != null) 
            conn.setRequestProperty("token", token);
	    conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		conn.setInstanceFollowRedirects(true);
		return conn;
	}
	/**
	 * Checked at call time from the background task; when it returns false, doInBackground builds
	 * no target path.
	 */
	public boolean checkPermission() {
		int result = ContextCompat.checkSelfPermission(controller.getActivity().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (result == PackageManager.PERMISSION_GRANTED){
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Returns a string of the given length, with each character drawn at random from
	 * RandomFileName; the parameter is both the length and the builder's initial capacity. For 5 a
	 * result might be HBPAD, and 0 returns an empty string.
	 */
	public String CreateRandomFileName(int string){

		StringBuilder stringBuilder = new StringBuilder( string );

		int length = string;

		for( int i = 0; i < length; i++ ) {
			stringBuilder.append( RandomFileName.charAt( random.nextInt(RandomFileName.length()) ) );
		}

		String randomString = stringBuilder.toString();

		return randomString ;
	}
	/**
	 * Shows a dialog to confirm the name and description before uploading. The parameters are
	 * captured by the local dialog class and used only when the user confirms. data is the Base64
	 * content, and id, path and mimeType are copied into the LocalAttachmentData handed to the
	 * upload callback.
	 */
	private void addAttachment(final long id, final String path,final String fileName,final String description,final String mimeType,final String data ) {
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
				this.a=a;
				yes=(Button)findViewById(R.id.btn_yes);
				no=(Button)findViewById(R.id.btn_no);
				name=(EditText)findViewById(R.id.name);
				name.setText(fileName);
				// Names are capped at 50 characters. Any typed or pasted chunk that contains a
				// character other than a letter, digit or underscore is dropped whole: the filter
				// returns an empty string to reject the chunk and null to accept it unchanged.
				// Typing a-b one key at a time keeps a and b but drops the hyphen.
				name.setFilters(new InputFilter[] {new InputFilter.LengthFilter(50),new InputFilter() {
				    @Override
				    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				        for (int i = start; i < end; i++) {
				            if (!Character.isLetterOrDigit(source.charAt(i)) && !(source.charAt(i) == '_')) {
				                return "";
				            }
				        }
				        return null;
				    }
				} , });
				desc=(EditText)findViewById(R.id.desc);
				if(description!=null){
				    desc.setText(description);
				}
				title=(TextView)findViewById(R.id.title);
				yes.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						String text=name.getText().toString();
						  // A second check on confirm: a name containing any of the listed
						  // punctuation keeps the dialog open and shows a message in the title
						  // instead.
						  Pattern regex = Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]");
						  if ( regex.matcher(text).find()) {
							  // Not a valid Attachment Name 
							  title.setText("Not a valid name. Please enter valid name");
						   }else{
						   dismiss();
						   // The rebuilt LocalAttachmentData keeps the original id and the
						   // original file name; the edited text is sent only as the upload name.
						   LocalAttachmentData attach=new LocalAttachmentData();
							attach.setId(id);   
							attach.setIsLocal(true);
						    attach.setPath(path);
						    attach.setMimeType(mimeType);
						    attach.setName(fileName);
						    attach.setDescription(desc.getText().toString());
						    if (!AppSettings.getInstance().isNetworkAvailable(
										controller.getActivity())){
						        title.setText("No network connection at the movement. Try again later");
					    }else{
					        // The size passed is the byte length of the Base64 text, not of the
					        // raw file. For example, 3 raw bytes encode to four characters plus
					        // the line break that Base64.DEFAULT appends, giving 5.
					        new AttachmentRestApiClient().addAttachmentAsync(new AttachmentAddAysncCallHandler(controller,attach),LocationSessionUtils.getConsumerLocationInfo(),text,mimeType,data.getBytes().length,data);	
					   
					    }
						}
					}
				});
				no.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						dismiss();
					}
				});
			}
            
            @Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
			}
        }
		
		   // Shown right away; the upload starts only from its confirm button.
		   AttachmentNameEditDialog dialog = new AttachmentNameEditDialog(controller.getActivity());
           dialog.show();
           
	}
	
    /**
     * Reads the MediaStore file-path column from the first row of the query for uri, and returns
     * null when the resolver gives no cursor.
     */
    private String getAudioPath(Uri uri) {
        String[] data = {MediaStore.Audio.Media.DATA};
        Cursor cursor = controller.getActivity().getContentResolver().query(uri, data, null, null, null);
        if (cursor != null) {
          int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
          cursor.moveToFirst();
          return cursor.getString(column_index);
        }
        else return null;
    }
    /**
     * Does the same lookup for a video Uri; upLoadLocalAttachment uses the result as the file to
     * read.
     */
    private String getVideoPath(Uri uri) {
        String[] data = {MediaStore.Video.Media.DATA};
        Cursor cursor = controller.getActivity().getContentResolver().query(uri, data, null, null, null);
        if (cursor != null) {
          int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
          cursor.moveToFirst();
          return cursor.getString(column_index);
        }
        else return null;
  }
    /**
     * Inserts the bitmap into the MediaStore image collection with the title Title and returns the
     * Uri parsed from the string that insertImage gives back.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Returns the image file-path column from the first row for uri, or an empty string when there
     * is no resolver or no cursor.
     */
    public String getRealPathFromURI(Uri uri) {
    	String result = "";
    	if (controller.getActivity().getContentResolver() != null) {
            Cursor cursor = controller.getActivity().getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                result = cursor.getString(idx);
                cursor.close();
            }
        }
        return result;
        
    }
    /**
     * Reads the whole stream into memory in 1024-byte chunks and returns it Base64-encoded. Any
     * failure shows its message in a toast and returns null, which callers check before uploading.
     * OutOfMemoryError is an Error, not an Exception, so it needs its own catch.
     */
    private String getBytes(ContentResolver cr, Uri uri) {
        try {
        	InputStream inputStream = cr.openInputStream(uri);
        	int maxBufferSize=1024;
            java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[maxBufferSize];
            for (int readNum; (readNum = inputStream.read(buffer)) != -1;) bos.write(buffer, 0, readNum);
            inputStream.close();
            String attachmentData = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
            return attachmentData;
        } catch(FileNotFoundException e) {
        	
           Toast.makeText(controller.getActivity() , e.getMessage(), Toast.LENGTH_LONG).show();
        } catch (OutOfMemoryError e) {
        	Toast.makeText(controller.getActivity() , e.getMessage(), Toast.LENGTH_LONG).show();
        } catch(Exception e)
        {
        	Toast.makeText(controller.getActivity() , e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return null;
     }
     /**
      * Decodes the whole image at full size and closes the descriptor afterwards. It returns null
      * when the content cannot be decoded, which the caller checks.
      */
     private Bitmap getBitmapFromUri(Uri uri) throws IOException {
    	    ParcelFileDescriptor parcelFileDescriptor =
    	         controller.getActivity().getContentResolver().openFileDescriptor(uri, "r");
    	    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
    	    Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
    	    parcelFileDescriptor.close();
    	    return image;
    }
     
     // Encodes a locally stored attachment according to how it was loaded and offers it for upload again
     private void upLoadLocalAttachment(LocalAttachmentData data){
    	   // The loading type selects how the stored path is turned into Base64 data. 100
    	   // re-encodes an image, 200 reads a plain file, 400 resolves a video through
    	   // MediaStore, 600 reads the path as a file, and 300, 500 and 700 read through the content
    	   // resolver. Any other value does nothing.
    	   int requestCode=data.getLoadingType();
			 // For RESULT_LOAD_IMAGE the MIME type comes from the content resolver, and the
			 // decoded image is re-encoded as JPEG at quality 25, which shrinks the upload.
			 if ((requestCode) == IInputWidgetConstants.RESULT_LOAD_IMAGE) {
					Uri uri = Uri.parse(data.getPath());
					ContentResolver cr = controller.getActivity().getBaseContext().getContentResolver();
					String mimeType = cr.getType(uri);
					String selectedImagePath = uri.getPath();
					
					try {
						Bitmap mBitmap = getBitmapFromUri(uri);
						if (mBitmap == null) {
							UIUtils.createErrorDialog(controller.getActivity(), "Attachment Failed", "Unable to read image").show();
							return;
						}
						ByteArrayOutputStream baos=new ByteArrayOutputStream();
				        mBitmap.compress(Bitmap.CompressFormat.JPEG,25, baos);
				        String attachmentData = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
				        
				      addAttachment(data.getId(),uri.toString(),data.getName(),data.getDescription(),mimeType,attachmentData);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
		 else if ((requestCode) == IInputWidgetConstants.RESULT_CAMERA_IMAGE) {

					 // RESULT_CAMERA_IMAGE reads the file at the stored path as raw bytes and
					 // keeps the stored MIME type.
					 String attachmentData = Base64.encodeToString(AttachmentsActivity.getByteArrFromFile(new File(data.getPath())), Base64.DEFAULT);
					 String mimeType = data.getMimeType();
					 if(attachmentData != null)
					 addAttachment(data.getId(),data.getPath(),data.getName(),data.getDescription(),mimeType,attachmentData);
					 
					}

		 else if ((requestCode) == IInputWidgetConstants.RESULT_LOAD_VIDEO) {

				 // A gallery video is kept as a content URI, so it is read through the content resolver.
				 String attachmentData = getBytes(controller.getActivity().getContentResolver(), Uri.parse(data.getPath()));
				 String mimeType = data.getMimeType();
		      
			      // The try also covers building the dialog. An OutOfMemoryError leads to
			      // createErrorDialogAndClose with a message about the file size.
			      try{
			      if(attachmentData != null)
			      addAttachment(data.getId(),data.getPath(),data.getName(),data.getDescription(),mimeType,attachmentData);
			      }
				  catch (OutOfMemoryError e) {
		        	UIUtils.createErrorDialogAndClose(controller.getActivity(),"Attachment Failed", "File size is too large. Unable to process").show();
		       } catch(Exception e)
		        {
		        	UIUtils.createErrorDialogAndClose(controller.getActivity(),"Attachment Failed", e.getMessage()).show();
		        }
				  
				}
         else if ((requestCode) == IInputWidgetConstants.RESULT_CAMERA_VIDEO) {
					Uri uri = Uri.parse(data.getPath());
					ContentResolver cr = controller.getActivity().getBaseContext().getContentResolver();
					String mimeType = cr.getType(uri);
		            String selectedImagePath = uri.getPath();
		            
		            // RESULT_CAMERA_VIDEO maps the content Uri to a file path through MediaStore.
		            // If no path comes back, nothing is uploaded and no message is shown.
		            selectedImagePath = getVideoPath(uri);
					if (null != selectedImagePath) { 
				        ByteArrayOutputStream bos  = new ByteArrayOutputStream();
				        String attachmentData = null;
				        // Reads in 1 MB chunks, but the whole file still ends up in memory before
				        // encoding, so a large video reaches the OutOfMemoryError catch.
				        byte[] buf = new byte[1024 * 1024];
				       try{
				      FileInputStream fis = new FileInputStream(selectedImagePath);
				      int readNum;
                      while ((readNum = fis.read(buf)) != -1) {
                          bos.write(buf, 0, readNum);
                          System.out.println("read " + readNum + " bytes,");
                      } 
                      attachmentData = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);

				     if(attachmentData!=null)
				      addAttachment(data.getId(),uri.toString(),data.getName(),data.getDescription(),mimeType,attachmentData);
				       }
					   catch (OutOfMemoryError e) {
			        	UIUtils.createErrorDialogAndClose(controller.getActivity(),"Attachment Failed", "File size is too large. Unable to process").show();
			        } catch(IOException e)
			        {
			        	UIUtils.createErrorDialog(controller.getActivity(),"Attachment Failed", e.getMessage()).show();
			        }
					  
					   } 
						}
		 else if ((requestCode) == IInputWidgetConstants.RESULT_LOAD_AUDIO) {
			 Uri uri = Uri.parse(data.getPath());
			 ContentResolver cr = controller.getActivity().getBaseContext().getContentResolver();
			 // RESULT_LOAD_AUDIO takes its MIME type from the resolver and reads the content
			 // through getBytes.
			 String mimeType = cr.getType(uri);
			 getAudioPath(uri);
			 String attachmentData = getBytes(cr, uri);
			 if(attachmentData!=null)
			 addAttachment(data.getId(),uri.toString(),data.getName(),data.getDescription(),mimeType,attachmentData);
		 }
		 else if ((requestCode) == IInputWidgetConstants.RESULT_RECORD_AUDIO && data != null) {
			 Uri selectedFileURI = Uri.parse(data.getPath());
			 // RESULT_RECORD_AUDIO always labels the upload audio/mp3 and opens the Uri string
			 // directly as a file path, so the stored path must be a plain path rather than a
			 // content Uri.
			 String mimeType = "audio/mp3";
			 selectedFileURI.getPath();
	            
	            getAudioPath(selectedFileURI);
	            
				if (null != selectedFileURI.toString()) { 
					 ByteArrayOutputStream bos  = new ByteArrayOutputStream();
				        String attachmentData = null;
				        byte[] buf = new byte[1024 * 1024];
				       try{
				      FileInputStream fis = new FileInputStream(selectedFileURI.toString());
				      int readNum;
                      while ((readNum = fis.read(buf)) != -1) {
                          bos.write(buf, 0, readNum);
                      } 
                      attachmentData = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
                      
                      if(attachmentData!=null)
				      addAttachment(data.getId(),selectedFileURI.toString(),data.getName(),data.getDescription(),mimeType,attachmentData);
					
			       }
				   catch (OutOfMemoryError e) {
		        	UIUtils.createErrorDialogAndClose(controller.getActivity(),"Attachment Failed", "File size is too large. Unable to process").show();
		        } catch(IOException e)
		        {
		        	UIUtils.createErrorDialog(controller.getActivity(),"Attachment Failed", e.getMessage()).show();
		        }
				   } 
			 
		 }
		 else if ((requestCode) == IInputWidgetConstants.RESULT_LOAD_FILE) {
			 Uri uri = Uri.parse(data.getPath());
			 ContentResolver cr = controller.getActivity().getBaseContext().getContentResolver();
			 // RESULT_LOAD_FILE reads the content through getBytes and uses the resolver's MIME
			 // type.
			 String mimeType = cr.getType(uri);
			 uri.getPath();
			 String attachmentData = getBytes(cr, uri);
			 if(attachmentData!=null)
			 addAttachment(data.getId(),uri.toString(),data.getName(),data.getDescription(),mimeType,attachmentData);
		 }

     }

}
