/*
 * Opens the screen for one module inside a tab, as a child activity of this group. The module id
 * arrives as the MODULE_ID extra and is loaded from the database into the module field. onCreate
 * and onReOrder then run the same chain of checks to pick the child to start: authorization, web
 * content, sub-modules, a locally configured class, and finally the module type. Results that
 * arrive at the group are passed on to the child that is current. createDialog confirms leaving
 * and restarts in BusinessTabActivity.
 */
package com.ralravo.android.application.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.channel.ChannelContext;
import com.ralravo.android.application.config.LocalConfigDetails;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.action.ElementLaunchActivityAction;
import com.ralravo.android.application.gaf.ui.FormBuilder;
import com.ralravo.android.application.gaf.ui.IInputWidgetConstants;
import com.ralravo.android.application.ui.action.LaunchModuleActivityAction;
import com.ralravo.android.application.ui.asynctask.AppRefreshTask;
import com.ralravo.android.application.ui.controller.ATOMController;
import com.ralravo.android.application.ui.controller.ATOMDetailsController;
import com.ralravo.android.application.ui.controller.CatalogDetailsController;
import com.ralravo.android.application.ui.controller.CatalogsController;
import com.ralravo.android.consumeraccount.IConsumerAccountConstants;
import com.ralravo.android.core.ui.RalravoActivity;
import com.ralravo.android.core.ui.RalravoActivityGroup;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.DatabaseContext;

import java.io.FileNotFoundException;

public class GenericTabGroupActivity extends RalravoActivityGroup {
	/**
	 * Set in onCreate and reused by onReOrder; it stays null when MODULE_ID matches no stored row,
	 * and both methods then start nothing.
	 */
	private com.sybetix.android.database.model.Module module = null;

	/**
	 * Extra key under which the resolved web URL is passed to WebContentActivity.
	 */
	public static final String URL = "URL";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires an intent with extras holding MODULE_ID; a null getExtras() would throw here.
		String id = getIntent().getExtras().getString("MODULE_ID");
		module = DatabaseContext.getInstance().getDaoSession().getModuleDao()
				.load(id);
		if (module != null) {
			// Modules the application context marks as unauthorized get an empty BlankActivity
			// instead of their content, keyed by that class name.
			if (ApplicationContext.getInstance().isUnAuthorizedModule(
					module.getId())) {
				startChildActivity(
						BlankActivity.class.getName(),
						new Intent(GenericTabGroupActivity.this, BlankActivity.class));
			} else {
				// The module's display name; it is the child id given to startChildActivity and
				// the lookup key into LocalConfigDetails below.
				String name = ApplicationContext.getInstance().getIdNameMap()
						.get(module.getId());
				// A web block wins over sub-modules and type, so those are never checked for a web
				// module.
				if (module.getWeb() != null) {
					String type = module.getWeb().getContentType();
					// ICAL and RSS content is shown by WebContentActivity from a URL resolved here
					// from the endpoint token. Every other content type goes to
					// WebViewLaunchActivity, which gets only the module id. The content type must
					// be non-null for this comparison.
					if (type.equals("ICAL") || type.equals("RSS")) {
						Intent intent = new Intent(
								GenericTabGroupActivity.this,
								WebContentActivity.class);
						intent.putExtra(
								GenericTabGroupActivity.URL,
								InitializationApi.getInstance().getWebUrlFromToken(
										module.getWeb().getEndpoint()));
						intent.putExtra("MODULE_ID", module.getId());
						startChildActivity(name, intent);
					} else {
						Intent intent = new Intent(
								GenericTabGroupActivity.this,
								WebViewLaunchActivity.class);
						intent.putExtra("MODULE_ID", module.getId());
						startChildActivity(name, intent);
					}
				} else if (module.getChildren().size() > 0) {
					new LaunchModuleActivityAction(module).run(
							GenericTabGroupActivity.this,
							GenericTabGroupActivity.this);
				} else {
					// A class registered locally under this module name takes priority over the
					// type-based choice.
					Class<?> cl = LocalConfigDetails.moduleActivityConfigDetails
							.get(name);
					if (cl != null) {
						new ElementLaunchActivityAction(cl, false, module).run(
								GenericTabGroupActivity.this,
								GenericTabGroupActivity.this);
					} else {
						String type = module.getType();
						// CATALOG opens CatalogsActivity directly and forwards any NOTIFICATION
						// extra this group received.
						if (type.equals("CATALOG")) {
							Intent intent = new Intent(
									GenericTabGroupActivity.this,
									CatalogsActivity.class);
							intent.putExtra("MODULE_ID", module.getId());
							intent.putExtra("NOTIFICATION", getIntent().getSerializableExtra("NOTIFICATION"));
							startChildActivity(name, intent);
						} else {
							Intent newIntent = null;
							if (type.equals("BUSINESS_UNIT")) {
								newIntent = new Intent(
										GenericTabGroupActivity.this,
										BusinessUnitsActivity.class);
							} else if (type.equals("CUSTOM")) {
								// For CUSTOM, only the first page's template decides, compared
								// ignoring case. NAVIGATION_SLIDER gives HomeActivity and
								// IMAGE_LIST gives SocialMediaActivity. A module with no pages, or
								// with any other template, gets HtmlActivity.
								if (module.getPages().size() > 0
										&& module.getPages().get(0)
												.getTemplate()
												.equalsIgnoreCase(
														"NAVIGATION_SLIDER")) {
									newIntent = new Intent(
											GenericTabGroupActivity.this,
											HomeActivity.class);

								} else if (module.getPages().size() > 0
										&& module.getPages().get(0)
												.getTemplate()
												.equalsIgnoreCase("IMAGE_LIST")) {
									newIntent = new Intent(
											GenericTabGroupActivity.this,
											SocialMediaActivity.class);

								} else {
									newIntent = new Intent(
											GenericTabGroupActivity.this,
											HtmlActivity.class);
								}
							} else if (type.equals("IMAGE_SLIDER")) {
								newIntent = new Intent(
										GenericTabGroupActivity.this,
										ImageSliderActivity.class);
							} else if (type.equals("DOCUMENT")) {
								newIntent = new Intent(
										GenericTabGroupActivity.this,
										DocumentGroupActivity.class);
							} else if (type.equals("DOCUMENT_CONDITIONAL")) {
								// DOCUMENT_CONDITIONAL uses the same DocumentGroupActivity as
								// DOCUMENT.
								newIntent = new Intent(
										GenericTabGroupActivity.this,
										DocumentGroupActivity.class);
							} else if (type.equals("ARS")) {
								newIntent = new Intent(
										GenericTabGroupActivity.this,
										ATOMActivity.class);
							} else {
								// Type names are compared exactly, so any unlisted type, or a
								// listed one in different case, falls back to ModuleActivity.
								newIntent = new Intent(
										GenericTabGroupActivity.this,
										ModuleActivity.class);
							}
							// Every type-based screen gets the module only through the MODULE_ID
							// extra (and the push's NOTIFICATION the dashboard gave this tab).
							Bundle modBundle = new Bundle();
							modBundle.putString("MODULE_ID", module.getId());
							modBundle.putSerializable("NOTIFICATION", getIntent().getSerializableExtra("NOTIFICATION"));
							newIntent.putExtras(modBundle);
							startChildActivity(name, newIntent);
						}
					}
				}
			}
		}
	}

	/**
	 * Repeats onCreate's routing for the module loaded there, with these differences. A web module
	 * opens only when the network is available; otherwise a no-network dialog is shown.
	 * WebViewLaunchActivity also gets NEED_WEB_VIEW_TOP. The dashboard's action bar is shown again
	 * for modules that are not web modules. No NOTIFICATION extra is forwarded.
	 */
	public void onReOrder() {
		super.onReOrder();
		if (module != null) {

			if (ApplicationContext.getInstance().isUnAuthorizedModule(
					module.getId())) {
				startChildActivity(
						BlankActivity.class.getName(),
						new Intent(GenericTabGroupActivity.this, BlankActivity.class));
			} else {
				String name = ApplicationContext.getInstance().getIdNameMap()
						.get(module.getId());
				if (module.getWeb() != null) {
					// Both the network check and the no-network dialog use the dashboard's static
					// instance as context, not this group.
					if (AppSettings.getInstance().isNetworkAvailable(
							DashboardActivity.getINSTANCE())) {
						String type = module.getWeb().getContentType();
						if (type.equals("ICAL") || type.equals("RSS")) {
							Intent intent = new Intent(
									GenericTabGroupActivity.this,
									WebContentActivity.class);
							intent.putExtra(
									GenericTabGroupActivity.URL,
									InitializationApi.getInstance().getWebUrlFromToken(
											module.getWeb().getEndpoint()));
							intent.putExtra("MODULE_ID", module.getId());
							startChildActivity(name, intent);
						} else {
							Intent intent = new Intent(
									GenericTabGroupActivity.this,
									WebViewLaunchActivity.class);
							intent.putExtra("MODULE_ID", module.getId());
							intent.putExtra("NEED_WEB_VIEW_TOP", true);
							startChildActivity(name, intent);
						}
					} else {
						UIUtils.NetworkMessageDialog(
								DashboardActivity.getINSTANCE(),
								R.string.noNetworkTitleText,
								R.string.noNetworkMessageText).show();
					}
				} else if (module.getChildren().size() > 0) {
					// getINSTANCE can return null, so the action bar is touched only when a
					// dashboard exists.
					if (null != DashboardActivity.getINSTANCE()) {
						DashboardActivity.getINSTANCE().getActionBar().show();
					}
					new LaunchModuleActivityAction(module).run(
							GenericTabGroupActivity.this,
							GenericTabGroupActivity.this);
				} else {
					if (null != DashboardActivity.getINSTANCE()) {
						DashboardActivity.getINSTANCE().getActionBar().show();
					}
					Class<?> cl = LocalConfigDetails.moduleActivityConfigDetails
							.get(name);
					if (cl != null) {
						new ElementLaunchActivityAction(cl, false, module).run(
								GenericTabGroupActivity.this,
								GenericTabGroupActivity.this);
					} else {
						// The same type-to-screen mapping as onCreate, but CATALOG is part of this
						// single chain, so it also gets only MODULE_ID.
						String type = module.getType();
						Intent newIntent = null;
						if (type.equals("CATALOG")) {
							newIntent = new Intent(GenericTabGroupActivity.this,
									CatalogsActivity.class);
						} else if (type.equals("BUSINESS_UNIT")) {
							newIntent = new Intent(GenericTabGroupActivity.this,
									BusinessUnitsActivity.class);
						} else if (type.equals("CUSTOM")) {
							if (module.getPages().size() > 0
									&& module.getPages().get(0).getTemplate()
											.equalsIgnoreCase("NAVIGATION_SLIDER")) {
								newIntent = new Intent(
										GenericTabGroupActivity.this,
										HomeActivity.class);

							} else if (module.getPages().size() > 0
									&& module.getPages().get(0).getTemplate()
											.equalsIgnoreCase("IMAGE_LIST")) {
								newIntent = new Intent(
										GenericTabGroupActivity.this,
										SocialMediaActivity.class);

							} else {
								newIntent = new Intent(
										GenericTabGroupActivity.this,
										HtmlActivity.class);
							}
						} else if (type.equals("IMAGE_SLIDER")) {
							newIntent = new Intent(GenericTabGroupActivity.this,
									ImageSliderActivity.class);
						} else if (type.equals("ARS")) {
							newIntent = new Intent(GenericTabGroupActivity.this,
									ATOMActivity.class);
						} else if (type.equals("DOCUMENT")) {
							newIntent = new Intent(GenericTabGroupActivity.this,
									DocumentGroupActivity.class);
						} else if (type.equals("DOCUMENT_CONDITIONAL")) {
							newIntent = new Intent(GenericTabGroupActivity.this,
									DocumentGroupActivity.class);
						} else {
							newIntent = new Intent(GenericTabGroupActivity.this,
									ModuleActivity.class);
						}
						Bundle modBundle = new Bundle();
						modBundle.putString("MODULE_ID", module.getId());
						newIntent.putExtras(modBundle);
						startChildActivity(name, newIntent);
					}
				}
			}
		}
	}

	/**
	 * Not cancelable, so only the buttons close it, and No does nothing further. Yes starts
	 * BusinessTabActivity with Selection "1" and fromvPub true as the root of a new task.
	 * CLEAR_TASK together with NEW_TASK drops the current back stack. The group then finishes and
	 * slides out to the left.
	 */
	@Override
	protected void createDialog(final Context context) {
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(context);
		alertDlg.setMessage("Are you sure you want to exit from vPub?");
		alertDlg.setCancelable(false);
		alertDlg.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent LaunchIntent = new Intent(context,
								BusinessTabActivity.class);
						LaunchIntent.putExtra("Selection", "1");
						LaunchIntent.putExtra("fromvPub", true);
						LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						// Clears the channel list held in ChannelContext before the new task
						// starts.
						ChannelContext.getInstance().setChannels(null);
						startActivity(LaunchIntent);
						finish();
						overridePendingTransition(0,
								R.anim.anim_slide_out_left);
					}
				});
		alertDlg.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		alertDlg.create().show();

	}

	/**
	 * Dispatches by request code first and then by result code. Codes that match no branch, and
	 * non-OK results for playlist, gallery or camera, are ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A confirmed add-to-playlist calls addToPlaylist on the current child's controller when
		// that child is one of the four catalog or ATOM screens; any other child ignores it.
		if (requestCode == IConsumerAccountConstants.ADD_TO_PLYLIST_REQUEST_CODE_BASE
				&& resultCode == Activity.RESULT_OK) {
			Activity activity = getLocalActivityManager().getCurrentActivity();
			if (activity instanceof CatalogsActivity) {
				((CatalogsController) ((CatalogsActivity) activity)
						.getController()).addToPlaylist();
			} else if (activity instanceof CatalogDetailsActivity) {
				((CatalogDetailsController) ((CatalogDetailsActivity) activity)
						.getController()).addToPlaylist();
			} else if (activity instanceof ATOMActivity) {
				((ATOMController) ((ATOMActivity) activity).getController())
						.addToPlaylist();
			} else if (activity instanceof ATOMDetailsActivity) {
				((ATOMDetailsController) ((ATOMDetailsActivity) activity)
						.getController()).addToPlaylist();
			}

		} else if (requestCode == IInputWidgetConstants.RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
				&& intent != null) {
			// For a gallery pick, the returned content URI is opened through the content resolver
			// and decoded to a bitmap. FormBuilder then attaches the bitmap to the input view
			// named by LOAD_IMAGE_VIEW_ID. A missing file or running out of memory shows the error
			// message as a toast. Either way, the current child's reloading flag is cleared
			// afterwards.
			Uri selectedImage = intent.getData();
			ContentResolver cr = getBaseContext().getContentResolver();
			Bitmap image;
			try {
				image = BitmapFactory.decodeStream(cr
						.openInputStream(selectedImage));
				FormBuilder.setInputBitMap(
						intent.getStringExtra("LOAD_IMAGE_VIEW_ID"),
						image);
			} catch (FileNotFoundException e) {
				Toast.makeText(
						getLocalActivityManager().getCurrentActivity(),
						e.getMessage(), Toast.LENGTH_LONG).show();
			} catch (OutOfMemoryError e) {
				Toast.makeText(
						getLocalActivityManager().getCurrentActivity(),
						e.getMessage(), Toast.LENGTH_LONG).show();
			}
			((RalravoActivity) getLocalActivityManager().getCurrentActivity())
					.setNeedReloading(false);
		} else if (requestCode == IInputWidgetConstants.RESULT_CAMERA_IMAGE && resultCode == Activity.RESULT_OK
				&& intent != null) {
			Bitmap image;
			// For a camera result, the bitmap comes from the "data" extra. Without that extra
			// nothing is attached, but the reloading flag is still cleared.
			if (intent.hasExtra("data")) {
				image = (Bitmap) intent.getExtras().get("data");
				FormBuilder.setInputBitMap(
						intent.getStringExtra("LOAD_IMAGE_VIEW_ID"),
						image);
			}

			((RalravoActivity) getLocalActivityManager().getCurrentActivity())
					.setNeedReloading(false);
		} else if (requestCode == 0) {
			// Request code 0 is shared by the location filter, the slider menu and a scan, and the
			// result code tells them apart. Both location results cast the current child to
			// StoreFinderActivity, so that screen must be the current one.
			if (resultCode == LocationGroupFilterActivity.LOCATION_FILTER_RESULT_OK) {
				((StoreFinderActivity) getLocalActivityManager()
						.getCurrentActivity()).handleActivityResult();
			} else if (resultCode == LocationGroupFilterActivity.LOCATION_FILTER_RESULT_CANCEL) {
				((StoreFinderActivity) getLocalActivityManager()
						.getCurrentActivity()).setNeedReloading(false);
			} else if (resultCode == SliderActivity.SLIDER_MENU_RESULT_CLOSE) {
				((RalravoActivity) getLocalActivityManager()
						.getCurrentActivity()).setNeedRefresh(false);
				// Closing the slider clears the child's refresh flag and marks the slider closed
				// on the dashboard.
				DashboardActivity.getINSTANCE().setSliderClose(true);
			} else if (resultCode == SliderActivity.SLIDER_MENU_RESULT_REFRESH) {
				((RalravoActivity) getLocalActivityManager()
						.getCurrentActivity()).setNeedReloading(false);
				// A slider refresh clears the reloading flag and runs AppRefreshTask on the
				// current child.
				new AppRefreshTask(
						getLocalActivityManager().getCurrentActivity())
						.execute();
			}
			// This check is separate from the chain above. A scan that returns both text and
			// format shows the text in a dialog. Cancel only closes it; Update also passes both
			// strings to the current child's handleActivityResult.
			if (resultCode == Activity.RESULT_OK) {
				final String contents = intent.getStringExtra("SCAN_RESULT");
				final String format = intent
						.getStringExtra("SCAN_RESULT_FORMAT");

				// Handle successful scan
				if (contents != null && format != null) {
					AlertDialog alert = new AlertDialog.Builder(this).create();
					alert.setMessage(contents);
					alert.setButton("Cancel",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});

					alert.setButton2("Update",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
									((RalravoActivity) getLocalActivityManager()
											.getCurrentActivity())
											.handleActivityResult(contents,
													format);
								}
							});

					alert.show();
				}
			}
		}

	}
}
