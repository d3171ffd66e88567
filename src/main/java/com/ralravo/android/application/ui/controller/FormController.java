/*
 * Builds and submits a server-defined form for one module, using the module named by the intent's
 * MODULE_ID extra. initialize resolves the module and the preference store. engage and
 * rebindFieldsToUI set the action bar title, and rebindFieldsToUI rebuilds the form through
 * initilizeForm when the FormActivity asks for reloading. The submit listener validates through
 * the form layout and checks the network. It then gathers attachment references stored in
 * preferences under "FORM&&" keys and starts an asynchronous submission, while confirmResult shows
 * the outcome and clears those keys. Entered values live in the shared InputValues and
 * FormBuilder.inputBitMap, which reset and dialog dismissal clear, recursing through sections.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.domainmodel.InputValues;
import com.ralravo.android.application.gaf.rest.api.AppFrameworkRestApiClient;
import com.ralravo.android.application.gaf.ui.FormBuilder;
import com.ralravo.android.application.gaf.ui.widgets.RalravoLinearLayout;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.application.ui.action.FetchModuleAction;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.activity.FormActivity;
import com.ralravo.android.application.ui.asynccallhandler.FormSubmissionAsyncCallHandler;
import com.ralravo.android.application.ui.attachments.AttachmentObject;
import com.ralravo.android.application.ui.widgets.RalravoWebView;
import com.ralravo.android.application.ui.widgets.GlobalSharedPrefs;
import com.ralravo.android.application.ui.widgets.ImageLoader;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.consumeraccount.ConsumerSessionUtils;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.AutomationHelperClass;
import com.ralravo.android.core.ui.RalravoActivity;
import com.ralravo.android.core.ui.RalravoActivityGroup;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.core.ui.widgets.CustomButton;
import com.ralravo.android.core.util.WebUtils;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.api.InitializationApi;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.ralravo.android.services.business.rest.RestParserException;
import com.ralravo.android.services.domainmodel.ConsumerLocationInfo;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Application;
import com.sybetix.android.database.model.AttachmentData;
import com.sybetix.android.database.model.Form;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.Input;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FormController extends RalravoControllerBase 
{
		
	/**
	 * Created in initialize and read by the submit listener and confirmResult, so those must run
	 * after initialize. It holds the JSON attachment list under "mLocalAttachmentData" and
	 * per-input attachment keys prefixed "FORM&&".
	 */
	private GlobalSharedPrefs prefs;
	/**
	 * Set false by an offline submit so that the next rebindFieldsToUI skips one rebuild and
	 * leaves the built form in place; that rebind then sets it back to true.
	 */
	private boolean needInitializeForm=true;
	
	@Override
	protected IModel createModel() {
		// The model is the process-wide session singleton, not a per-screen object.
		return SessionContext.getInstance();
	}
	

	@Override
	public void initialize(Activity activity, Bundle savedInstanceState)
	{
		super.initialize(activity, savedInstanceState);
		prefs = new GlobalSharedPrefs(activity);
		// The module is looked up from the intent only when none is set yet, so an already
		// assigned module is kept.
		if(module==null)
			module=getSelectedModule();
		
		
	}

	@Override
	public void engage()
	{
		
		// An unauthorized module skips super.engage entirely; a null module still engages.
		if(module==null || !(ApplicationContext.getInstance().isUnAuthorizedModule(module.getId())))
		{
           super.engage();
           
           // In engage the title is set only in TAB mode; rebindFieldsToUI covers the other
           // navigation modes.
           if(actionBar1!=null &&module!=null && navigationMode.equalsIgnoreCase("TAB"))
       	   {
       	    	actionBar1.setTitle(module.getTitle());
       	   }	
		}
		
	}

	@Override
	public void rebindFieldsToUI()
	{
		if(module==null || !(ApplicationContext.getInstance().isUnAuthorizedModule(module.getId())))
		{
			if(module!=null)
				module=DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId());
			 if(actionBar1!=null &&module!=null)
		    	{
			    	if(navigationMode.equalsIgnoreCase("TAB"))
			    	{
			    		
			    		// In TAB mode the dashboard's current activity is assumed to be a
			    		// RalravoActivityGroup. The title is set only when this form is that
			    		// group's visible child.
			    		RalravoActivityGroup group=((RalravoActivityGroup)DashboardActivity.getINSTANCE().getCurrentActivity());
			    		Activity cact=getActivity();
			    		if(group!=null)
			    		{
			    			Activity act=group.getLocalActivityManager().getCurrentActivity();
			    			if(cact==act)
			    				actionBar1.setTitle(module.getTitle());
			    		}
			    			
			    	}
					else
						actionBar1.setTitle(module.getTitle());
					
		    	}

			// The form is rebuilt only when the activity asks for reloading and no offline submit
			// has just cleared the flag. Otherwise no rebuild happens and the flag is restored for
			// the next call.
			if(((FormActivity)getActivity()).isNeedReloading()&&needInitializeForm)
				initilizeForm();
			else
				needInitializeForm=true;

		}
	}

	@Override
	public void disengage()
	{
		super.disengage();
	}

	@Override
	public void handlePermission(int requestCode, String[] permissions, int[] grantResults)
	{

	}

	private void initilizeForm()
	{
		final FormActivity activity = (FormActivity) getActivity();

		activity.findViewById(R.id.form_layout).setVisibility(View.VISIBLE);
		// In LIST mode the form gets its own background. A module body image wins over the global
		// style image, and with neither, the body colour is used.
		if(navigationMode.equalsIgnoreCase("LIST"))
		{
			View rootView=activity.findViewById(R.id.form_layout);
			Application application=ApplicationContext.getInstance().getApplication();
			
			Drawable drawable;
			ImageContent imageContent= null;
			if(getModule()!= null && ((com.sybetix.android.database.model.Module)getModule()).getBodyBackgroundContent()!= null)
			{
				imageContent = ((com.sybetix.android.database.model.Module)getModule()).getBodyBackgroundContent();
			}
			else if(application.getGlobalStyle().getBodyBackgroundContent() != null)
			{
				imageContent = application.getGlobalStyle().getBodyBackgroundContent();
			}
			if (imageContent!= null)
			{
				new ImageLoader(getActivity()).displayImage(null,
						InitializationApi.getInstance().getMediaImageUrlFromToken(imageContent.getId()),imageContent.getVersion(),ConsumerAccountContext.getInstance().getSessionToken());
				// The first loader call passes no target view. The bitmap used for the background
				// comes from getBitmap with the same URL, version and session token.
				Bitmap bmp = new ImageLoader(getActivity()).getBitmap(InitializationApi.getInstance().getMediaImageUrlFromToken(imageContent.getId()),imageContent.getVersion(),ConsumerAccountContext.getInstance().getSessionToken());
				drawable = new BitmapDrawable(bmp);
				rootView.setBackgroundDrawable(drawable);
			}	
			else 
			{
				String backgroundColor;
				// Without an application the default body colour from CoreSettings is used.
				if (application == null) 
				{
					backgroundColor = CoreSettings.BODY_BG_COLOR;
				} 
				else 
				{
					backgroundColor = ApplicationContext.getInstance()
							.getApplication().getGlobalStyle()
							.getBodyBackgroundColor();
				}
				rootView.setBackgroundColor(Color
						.parseColor(backgroundColor));
			}	
		}
		
		if (module!=null && module.getForm()!=null) 
		{
			Form form = module.getForm();
			
			// The form is reloaded by id so that its inputs, image and labels reflect the stored
			// copy rather than the one cached on the module.
			form = DatabaseContext.getInstance().getDaoSession().getFormDao().load(form.getId());
			
			ImageContent imageContent = form.getImageContent();
			
			ImageView formImage = (ImageView) activity.findViewById(R.id.form_image);
			if (imageContent != null) 
			{
				formImage.setVisibility(View.VISIBLE);

				WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();

				int width = display.getWidth(); // deprecated
				display.getHeight(); // deprecated
				
			
				// The image gets a square minimum of half the screen width and is centre-cropped.
				// For example, a display 1080 pixels wide gives at least 540 by 540.
				formImage.setMinimumHeight(width / 2);
				formImage.setMinimumWidth(width / 2);
				formImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				
				
				new ImageLoader(activity).displayImage(formImage,InitializationApi.getInstance().getMediaImageUrlFromToken(imageContent.getId()),imageContent.getVersion(),ConsumerAccountContext.getInstance().getSessionToken());
			}
			else
			{
				formImage.setVisibility(View.GONE);
			}

			String formDescription = form.getDescription();

			if (formDescription != null && !formDescription.equals("")) 
			{
				RelativeLayout formdescLayout=(RelativeLayout) activity.findViewById(R.id.formdesc_Layout);
				formdescLayout.setVisibility(View.VISIBLE);
				RalravoWebView formDescView = (RalravoWebView) activity.findViewById(R.id.form_desc);
				formDescView.setLabel(module.getTitle());
				
				String htmlWrapper;
				if(ApplicationContext.getInstance().getApplication() == null)
				{
					htmlWrapper = CoreSettings.HTML_WRAPPER;
								
				}
				else
				{
					htmlWrapper = ApplicationContext.getInstance().getApplication().getGlobalStyle().getHtmlWrapper();
				}
				if(htmlWrapper != null)
				{
					try 
					{
						// The description is linkified and placed where {{content}} stands in the
						// wrapper. URLEncoder writes spaces as "+", so each "+" becomes %20 and
						// the spaces decode back as spaces in the web view.
						formDescView.loadData(URLEncoder.encode(htmlWrapper.replace("{{content}}", WebUtils.linkifyHtml(formDescription)),"utf-8").replaceAll("\\+", "%20")
								, "text/html; charset=utf-8", "UTF-8");
					} 
					catch (UnsupportedEncodingException e1) 
					{
						e1.printStackTrace();
					}
				}
				else
					formDescView.loadData(WebUtils.linkifyHtml(formDescription).toString(), "text/html; charset=utf-8", "UTF-8");
			} 
			else 
			{
				activity.findViewById(R.id.formdesc_Layout).setVisibility(View.GONE);
			}
		
			final RalravoLinearLayout layout = (RalravoLinearLayout) activity
					.findViewById(R.id.formLayout);

			// Views are cleared first because reset and dialog dismissal call this method again,
			// and building again without clearing would duplicate the fields.
			layout.removeAllViews();

			final List<Input> inputs = form.getInputs();

			// The form's own input list is sorted in place by the natural order of Input, so the
			// build order and the list later submitted match.
			Collections.sort(inputs);

			// The layout is registered as the activity's form container before FormBuilder adds
			// the input views to it.
			activity.setFormContainer(layout);
			FormBuilder.buildForm(layout, inputs, activity, false);

			CustomButton submitBtn = (CustomButton) activity.findViewById(R.id.submitButton);

			submitBtn.setText(form.getSubmissionLabel());

			GradientDrawable gd = new GradientDrawable();
			// The button colour and border come from the global style, with a fixed 10 pixel
			// corner radius and a 1 pixel stroke.
			gd.setColor(Color.parseColor(ApplicationContext
					.getInstance().getApplication()
					.getGlobalStyle()
					.getButtonBackgroundColor())); 
			gd.setCornerRadius(10);
			gd.setStroke(1, Color.parseColor(ApplicationContext
					.getInstance().getApplication()
					.getGlobalStyle().getBodyTextColor()));
			submitBtn.setBackgroundDrawable(gd);

			// A click listener is attached only when the form has at least one input.
			if (module.getForm()!= null && module.getForm().getInputs().size() > 0) 
			{
			
				
				submitBtn.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
                          
						// A null message from the layout means every field passed validation.
						String message = layout.getFormErrorMessage();

						if (message == null) 
						{
							
							if(!AppSettings.getInstance().isNetworkAvailable(FormController.this.getActivity()))
							{
								// When offline, the form is not submitted, and the next rebind
								// keeps the current views instead of rebuilding.
								needInitializeForm=false;
								OffLineUtils.showOfflineMessage(FormController.this.getActivity());
							}
							else
							{
							
								try 
								{
									List<HashMap<String, AttachmentData>> dataBundle = new ArrayList<HashMap<String, AttachmentData>>();
									List<String> attachmentObjKeys = new ArrayList<String>();
								    List<AttachmentObject> attachments = new ArrayList<AttachmentObject>();
								    boolean isAttachmentDeleted = false;
									// The locally kept attachment list is stored as JSON; with no
									// entry, the list stays empty, so any stored attachment key
									// counts as deleted.
									String data = prefs.getData("mLocalAttachmentData");
									 if (data != null) {
										   Gson gson = new Gson();
										   Type type = new TypeToken<List<AttachmentObject>>(){}.getType();
										   attachments = gson.fromJson(data, type);
										}
									 for (AttachmentObject obj : attachments) 
										{
										 attachmentObjKeys.add(obj.getObjectKey());
										}
									// For each "FORM&&" key that names a top-level input or one of
									// its direct children, a one-entry map is added. For input
									// type IMAGE with id 7, the key
									// "FORM&&IMAGE&&7&&attachmentObjectKey" gives {"7": data},
									// holding that key's value and the mime type from
									// "FORM&&IMAGE&&7&&mimeType".
									for(String key: prefs.getAllKeys())
									{
										
										if(key.startsWith("FORM&&"))
										{
											for(Input input: inputs)
											{
												if(key.startsWith("FORM&&"+input.getType()+"&&"+input.getId()+"&&attachmentObjectKey"))
												{
													HashMap<String, AttachmentData> dd = new HashMap<String, AttachmentData>();
													Log.e("prefs.getData(key)", prefs.getData(key));
													// An attachment key missing from the local
													// attachment list marks the attachment as deleted,
													// and this blocks the whole submission below.
													if(!attachmentObjKeys.contains(prefs.getData(key))) {
														isAttachmentDeleted = true;
													}
													AttachmentData mAttachmentData = new AttachmentData();
													String attachmentObjectKey = prefs.getData(key);
													mAttachmentData.setAttachmentObjectKey(attachmentObjectKey);
													String mimeType = prefs.getData("FORM&&"+input.getType()+"&&"+input.getId()+"&&mimeType");
													mAttachmentData.setMimeType(mimeType);
													dd.put(input.getId(), mAttachmentData);
													dataBundle.add(dd);
													
												}
												// Only direct children of each input are checked
												// here, one level deep, unlike the recursive
												// clearing in removeSectionValues.
												for(Input input1: input.getInputs()){
													if(key.startsWith("FORM&&"+input1.getType()+"&&"+input1.getId()+"&&attachmentObjectKey")){
														Log.e("prefs.getData(key)", prefs.getData(key));
														if(!attachmentObjKeys.contains(prefs.getData(key))) {
															isAttachmentDeleted = true;
														}
														HashMap<String, AttachmentData> dd = new HashMap<String, AttachmentData>();
														AttachmentData mAttachmentData = new AttachmentData();
														String attachmentObjectKey = prefs.getData(key);
														mAttachmentData.setAttachmentObjectKey(attachmentObjectKey);
														String mimeType = prefs.getData("FORM&&"+input1.getType()+"&&"+input1.getId()+"&&mimeType");
														mAttachmentData.setMimeType(mimeType);
														dd.put(input1.getId(), mAttachmentData);
														dataBundle.add(dd);
													}
												}
												
											}
										}
									}
									// When any referenced attachment is gone, the user is told to
									// attach it again and nothing is sent.
									if (isAttachmentDeleted) {
										Toast.makeText(getActivity(), "The attached file used in the form has been deleted. Please re attach and submit the form.", Toast.LENGTH_LONG).show();
									}else {
										ConsumerLocationInfo consumerLocationInfo = LocationSessionUtils.getConsumerLocationInfo();

										AppFrameworkRestApiClient appFrameworkRestApiClient = new AppFrameworkRestApiClient();

										// The submission runs asynchronously with the device,
										// location, sorted inputs, path values and attachment
										// bundle. Its outcome is handled by
										// FormSubmissionAsyncCallHandler, which is given this
										// controller and the form.
										appFrameworkRestApiClient.formSubmissionAsync(
												new FormSubmissionAsyncCallHandler(((IController)FormController.this),module.getForm()), consumerLocationInfo,
												ConsumerSessionUtils.getDeviceInfo(((IController) FormController.this).getActivity()),
												inputs, module.getForm().getId(),
												layout.getPathValuesMap(), dataBundle);
									}
								} 
								catch (RestApiInvocationException e) 
								{
									// A failure to invoke the REST call or to parse its response
									// is shown as the status message in a short toast.
									RestApiResponseStatus status = e.getInvocationStatus();
									Toast.makeText(getActivity(), status.getResponseMessage(), Toast.LENGTH_SHORT).show();
								}
								catch (RestParserException e)
								{
									RestApiResponseStatus status = e.getInvocationStatus();
									Toast.makeText(getActivity(), status.getResponseMessage(), Toast.LENGTH_SHORT).show();
								} 
								catch (RemoteMethodHttpErrorException e) 
								{
									// An HTTP error shows the server's response message instead.
									Toast.makeText(getActivity(), e.getResponseMessage(), Toast.LENGTH_SHORT).show();
								}

							}
							
						} 
						else 
						{
							// The validation message is both shown to the user and passed to
							// AutomationHelperClass.
							UIUtils.showLongToast((IController) FormController.this,message);
							AutomationHelperClass.setMessage(message);
						}

						
					}
				});
			}
			CustomButton resetBtn = (CustomButton) activity
					.findViewById(R.id.resetButton);
			resetBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view)
				{
					
					// Reset clears every top-level value. IMAGE inputs also drop their cached
					// bitmap and SECTION inputs are cleared recursively, after which the form is
					// rebuilt from the stored definition.
					for (Input input : inputs) 
					{
						if(input.getType().equals("IMAGE"))
						{
							FormBuilder.inputBitMap.remove(input.getId());
							InputValues.removeValue(input.getId());
						}
						else if (input.getType().equals("SECTION")) {
							removeSectionValues(input);
						}
						else
							InputValues.removeValue(input.getId());
					}
					InputValues.setUpdated(false);
					initilizeForm();

				}
			});

		} 
		else 
		{
			// A module without a form hides the whole form area.
			activity.findViewById(R.id.form_layout).setVisibility(View.GONE);
		}
		
		// When InputValues is not marked attached, the updated flag is cleared after every build;
		// an attached state leaves both flags unchanged.
		if(!InputValues.isAttached())
		{
			InputValues.setUpdated(false);
			InputValues.setAttached(false);
		}
	}

	/**
	 * Clears values depth-first through nested sections of any depth, with the same per-type rules
	 * as reset.
	 */
	private void removeSectionValues(Input section){


		List<Input> inputs =  section.getInputs();

		for(Input input : inputs){
			if(input.getType().equals("IMAGE"))
			{
				FormBuilder.inputBitMap.remove(input.getId());
				InputValues.removeValue(input.getId());
			}
			else if (input.getType().equals("SECTION")) {
				removeSectionValues(input);
			}
			else
				InputValues.removeValue(input.getId());
		}
	}
	/**
	 * Returns null when the intent has no extras; otherwise it loads the module whose id is the
	 * MODULE_ID string.
	 */
	private com.sybetix.android.database.model.Module getSelectedModule()
	{
		Bundle b = getActivity().getIntent().getExtras();

		com.sybetix.android.database.model.Module module=null;
		
		if (b != null)
		{
			String id = b.getString("MODULE_ID");
			module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(id);
		}
		
		return module;
	}
	
	
		 
	@Override
	public Object getModule() 
	{
		return module;
	}	
	
	@Override
	public void fetchData() 
	{
		if( module != null ) {
			// With no module nothing is fetched; otherwise this controller is passed to
			// FetchModuleAction in both argument positions.
			new FetchModuleAction(module).run(this, this);			
		}
	}
	
	@Override
	public void fetchAllData() 
	{
		((RalravoActivity)getActivity()).setNeedReloading(true);
		// The reload flag is forced on first, so this rebind rebuilds the form unless an offline
		// submit has just cleared needInitializeForm.
		rebindFieldsToUI();
	
	}

	/**
	 * The dialog is shown before every "FORM&&" preference key is cleared, so attachment
	 * references from this submission are not sent again with a later one.
	 */
	public void confirmResult(RestApiResult result, String message) 
	{
		Dialog dialog = createMessageDialog(result, "Form Submission",message);
		dialog.show();
		
		prefs.clearWithStartsWith("FORM&&");
	}
	
private Dialog createMessageDialog(RestApiResult result, String title, String message) 
{
	Activity parent =((IController) this).getActivity();
	
	// Inside an activity group the dialog is built on the hosting parent activity, so it attaches
	// to that activity's window.
	if(parent.getParent()!=null)
	{
		parent=parent.getParent();
	}
	
	
	Dialog alert = null;
	
	// The dialog cannot be cancelled, so the neutral button is the only way to dismiss it and run
	// the clearing below.
	alert = new AlertDialog.Builder(parent)
	.setTitle(title)
	.setMessage(message)
	.setCancelable(false)
	.setNeutralButton(parent.getText(R.string.messageDialogDismissButtonText).toString()
			, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					
					//clear all inputValues 
					for (Input input : module.getForm().getInputs()) 
					{
						if(input.getType().equals("IMAGE"))
						{
							FormBuilder.inputBitMap.remove(input.getId());
							InputValues.removeValue(input.getId());
						}
						else if (input.getType().equals("SECTION"))
						{
							removeSectionValues(input);
						}
						else
							InputValues.removeValue(input.getId());
					}
					InputValues.setUpdated(false);
					initilizeForm();
					// After the values are cleared and the form is rebuilt, the activity is
					// finished, except when it is the only activity left in its group, where it
					// stays as the group's sole screen.
					boolean isGrouped = getActivity().getParent() instanceof RalravoActivityGroup;
					if (isGrouped) 
					{
						RalravoActivityGroup group = (RalravoActivityGroup)getActivity().getParent();
					      
						if(group.getActivityIdList().size()<=1)
				        	return;
				     }
					getActivity().finish();
				}
			}
			)
			.create();
	return alert;
}

}
