/*
 * Static helpers for activities: building alert dialogs, reading per-activity manifest meta-data,
 * creating a controller by reflection, inflating layouts, showing toasts, wiring spinners and
 * stripping drawables from view trees. Each dialog builder makes the activity's parent the owner
 * when the activity is embedded in a group, and it returns the dialog without showing it. The two
 * static dialog fields are shared state: building a new offline or network dialog first dismisses
 * the previous one of that kind if it is still showing. createDIController and the getDI methods
 * read keys from the activity's manifest meta-data through getActivityInfo.
 */
package com.ralravo.android.core.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.R;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.core.ui.widgets.DefaultObjectSpinnerSelectedListener;
import com.ralravo.android.core.ui.widgets.IObjectSpinnerAdapterItem;
import com.ralravo.android.core.ui.widgets.ObjectSpinnerAdapter;

import java.util.List;

public final class UIUtils {

    /**
     * Keys looked up in the activity's manifest meta-data by createDIController and the getDI
     * methods.
     */
    public static final String PREFERENCES_RESOURCE_ID_KEY =
            "preferencesResourceId";

    public static final String LAYOUT_RESOURCE_ID_KEY =
            "layoutResourceId";

    public static final String SHARED_PREFERENCES_NAME_KEY =
            "sharedPreferencesName";

    public static final String MENU_RESOURCE_ID_KEY =
            "menuResourceId";

    public static final String CONTROLLER_CLASS_NAME_KEY =
            "controllerClassName";

    /**
     * Last dialog built by either OffLineMessageDialog overload, kept so that the next call can
     * dismiss it if it is still showing.
     */
    private static AlertDialog offLineMessageDialog;
    /**
     * Plays the same role for the NetworkMessageDialog overloads.
     */
    private static AlertDialog networkMessageDialog;
	// Request code used when opening the system settings screen.
	public static final Integer SETTING_CHANGES_KEY = 4321;

    /**
     * The class has only static methods and is never instantiated.
     */
    private UIUtils() {
    }

    /**
     * The title is read from the passed activity, while the button texts come from the owner. OK
     * switches CoreContext into offline mode, and Cancel has no listener, so it only dismisses.
     */
    public static Dialog OffLineMessageDialog(Activity activity,  int titleId) {

        // An offline dialog from an earlier call that is still showing is dismissed before the
        // field is replaced, so two never stack.
        if (offLineMessageDialog != null && offLineMessageDialog.isShowing()) {
            offLineMessageDialog.dismiss();
        }
        final Activity myActivity;
        // An embedded child's parent owns the dialog so that it attaches to the top-level
        // activity's window, and every builder here makes the same choice.
        if (activity.getParent() != null) {
            myActivity = activity.getParent();
        } else {
            myActivity = activity;
        }
        offLineMessageDialog = new AlertDialog.Builder(myActivity)
                .setTitle(activity.getString(titleId))
                .setMessage(myActivity.getText(R.string.offlineEnableMessage).toString())
                .setCancelable(true).setPositiveButton(myActivity
                        .getText(R.string.messageDialogOkButtonText).toString(),
                        new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						CoreContext.getInstance().setOffLineMode(true);
					}
				}).setNegativeButton(myActivity
                        .getText(R.string.messageDialogCancelText).toString(),
                        null).create();
        return offLineMessageDialog;
    }
    /**
     * Same as the resource-id overload, but with a literal title and message.
     */
    public static Dialog OffLineMessageDialog(Activity activity, String title, String message) {

        if (offLineMessageDialog != null && offLineMessageDialog.isShowing()) {
            offLineMessageDialog.dismiss();
        }
        final Activity myActivity;
        if (activity.getParent() != null) {
            myActivity = activity.getParent();
        } else {
            myActivity = activity;
        }
        offLineMessageDialog = new AlertDialog.Builder(myActivity)
                .setTitle(title).setMessage(message)
                .setCancelable(true).setPositiveButton(myActivity
                        .getText(R.string.messageDialogOkButtonText).toString(),
                        new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						CoreContext.getInstance().setOffLineMode(true);
					}
				}).setNegativeButton(myActivity
                        .getText(R.string.messageDialogCancelText).toString(),
                        null).create();
        return offLineMessageDialog;
    }
    /**
     * Builds a dismiss-only dialog whose title and message start as single spaces rather than
     * being left unset.
     */
    public static Dialog createMessageDialog(Activity activity,
            int id, Bundle args) {
        final Activity myActivity;
        if (activity.getParent() != null) {
            myActivity = activity.getParent();
        } else {
            myActivity = activity;
        }
        AlertDialog alert = new AlertDialog.Builder(myActivity)
                .setTitle(" ").setMessage(" ").setCancelable(true)
                .setNeutralButton(myActivity
                        .getText(R.string.messageDialogDismissButtonText)
                        .toString(), null).create();
        return alert;
    }

    public static Dialog createMessageDialog(Activity activity,
            String title, String message) {
        final Activity myActivity;
        if (activity.getParent() != null) {
            myActivity = activity.getParent();
        } else {
            myActivity = activity;
        }
        AlertDialog alert = new AlertDialog.Builder(myActivity)
                .setTitle(title).setMessage(message).setCancelable(true)
                .setNeutralButton(myActivity
                        .getText(R.string.messageDialogDismissButtonText)
                        .toString(), null).create();
        return alert;
    }

    public static Dialog createMessageDialog(Activity activity,
            int titleId, int messageId) {
        final Activity myActivity;
        if (activity.getParent() != null) {
            myActivity = activity.getParent();
        } else {
            myActivity = activity;
        }
        // Title and message come from the passed activity's string resources, and the only button
        // uses the OK text and just dismisses.
        AlertDialog alert = new AlertDialog.Builder(myActivity)
                .setTitle(activity.getString(titleId))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(activity.getString(messageId)).setCancelable(true)
                .setNeutralButton(myActivity
                        .getText(R.string.messageDialogOkButtonText)
                        .toString(), null).create();
        return alert;
    }

    /**
     * Dismissing finishes the passed activity, not the owner; for an embedded child, that reaches
     * the group's finishFromChild.
     */
    public static Dialog createMessageDialogAndFinish(final Activity activity,
            String title, String message) {
        final Activity myActivity;
        if (activity.getParent() != null) {
            myActivity = activity.getParent();
        } else {
            myActivity = activity;
        }
        AlertDialog alert = new AlertDialog.Builder(myActivity)
                .setTitle(title).setMessage(message).setCancelable(true)
                .setNeutralButton(myActivity
                        .getText(R.string.messageDialogDismissButtonText)
                        .toString(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }).create();
        return alert;
    }

    /**
     * Settings opens the system settings screen by its intent action, and Cancel only dismisses.
     * This dialog is cancelable.
     */
    public static AlertDialog NetworkMessageDialog(final Activity activity, int titleId,
            int messageId) {

        // A network dialog from an earlier call that is still showing is dismissed first.
        if (networkMessageDialog != null && networkMessageDialog.isShowing()) {
            networkMessageDialog.dismiss();
        }
        final Activity myActivity;
        if (activity.getParent() != null) {
            myActivity = activity.getParent();
        } else {
            myActivity = activity;
        }
        networkMessageDialog = new AlertDialog.Builder(myActivity)
                .setTitle(titleId).setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(messageId).setCancelable(true)
                .setPositiveButton(myActivity
                        .getText(R.string.settingsMenuItemLabel).toString(),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(
                                new Intent("android.settings.SETTINGS"));
                    }
                }).setNegativeButton(myActivity
                        .getText(R.string.messageDialogCancelText).toString(),
                        null).create();
        return networkMessageDialog;
    }
	/**
	 * Unlike the overload above, this dialog cannot be cancelled, so one of its buttons must be
	 * pressed. Settings starts the system settings for a result with SETTING_CHANGES_KEY, so the
	 * activity's onActivityResult sees request code 4321 on return. Cancel finishes the activity
	 * only when needClose is true.
	 */
	public static AlertDialog NetworkMessageDialog(final Activity activity, int titleId,
											  int messageId, final boolean needClose) {

		if (networkMessageDialog != null && networkMessageDialog.isShowing()) {
			networkMessageDialog.dismiss();
		}
		final Activity myActivity;
		if (activity.getParent() != null) {
			myActivity = activity.getParent();
		} else {
			myActivity = activity;
		}
		networkMessageDialog = new AlertDialog.Builder(myActivity)
				.setTitle(titleId).setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(messageId).setCancelable(false)
				.setPositiveButton(myActivity
								.getText(R.string.settingsMenuItemLabel).toString(),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								activity.startActivityForResult(new Intent("android.settings.SETTINGS"), SETTING_CHANGES_KEY);

							}
						}).setNegativeButton(myActivity
								.getText(R.string.messageDialogCancelText).toString(),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (needClose)
									activity.finish();
							}
						}).create();
		return networkMessageDialog;
	}
    /**
     * The title comes from a resource and the message starts as a single space, and the button
     * only dismisses.
     */
    public static Dialog createValidationErrorDialog(Activity activity,
            int id, Bundle args) {
        final Activity myActivity;
        if (activity.getParent() != null) {
            myActivity = activity.getParent();
        } else {
            myActivity = activity;
        }
        AlertDialog alert = new AlertDialog.Builder(myActivity)
                .setTitle(activity.getText(R.string.validationErrorDialogTitleText)
                        .toString()).setMessage(" ").setCancelable(true)
                .setNeutralButton(myActivity
                        .getText(R.string.validationErrorDialogDismissButtonText)
                        .toString(), null).create();
        return alert;
    }

    /**
     * Returns a DummyDialog owned by the resolved activity, so calling show() on it displays
     * nothing.
     */
    public static Dialog createExceptionDialog(Activity activity, int id,
            Bundle args) {
        final Activity myActivity;
        if (activity.getParent() != null) {
            myActivity = activity.getParent();
        } else {
            myActivity = activity;
        }
        AlertDialog alert = new DummyDialog(myActivity);
        return alert;
    }

    /**
     * Gives the same result as the overload above: a DummyDialog that never displays.
     */
    public static Dialog createExceptionDialog(Activity activity, String title,
            String msg) {
        final Activity myActivity;
        if (activity.getParent() != null) {
            myActivity = activity.getParent();
        } else {
            myActivity = activity;
        }
        AlertDialog alert = new DummyDialog(myActivity);
        return alert;
    }

    /**
     * Like createMessageDialogAndFinish, but with an alert icon and the unexpected-exception
     * button text; the button finishes the passed activity.
     */
    public static Dialog createErrorDialogAndClose(final Activity activity,
            String title, String msg) {
        final Activity myActivity;
        if (activity.getParent() != null) {
            myActivity = activity.getParent();
        } else {
            myActivity = activity;
        }
        AlertDialog alert = new AlertDialog.Builder(myActivity)
                .setIcon(android.R.drawable.ic_dialog_alert).setTitle(title)
                .setMessage(msg).setCancelable(true)
                .setNeutralButton(myActivity
                        .getText(R.string.unexpectedExceptionDialogDismissButtonText)
                        .toString(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }).create();
        return alert;
    }

    public static Dialog createErrorDialog(Activity activity, String title,
            String msg) {
        final Activity myActivity;
        AlertDialog dialog = null;
        // Returns null when the activity is already finishing, so callers must check the result
        // before calling show().
        if (!activity.isFinishing()) {
            if (activity.getParent() != null) {
                myActivity = activity.getParent();
            } else {
                myActivity = activity;
            }
            dialog = new AlertDialog.Builder(
                    myActivity)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(title)
                    .setMessage(msg)
                    .setCancelable(true)
                    .setNeutralButton(
                            myActivity
                                    .getText(
                                            R.string.unexpectedExceptionDialogDismissButtonText)
                                    .toString(), null).create();

        }
        return dialog;
    }

    public static ActivityInfo
    getActivityInfo(Activity activity) {
        ActivityInfo result;
        try {
            final Context context = activity.getBaseContext();
            final ComponentName componentName =
                    activity.getComponentName();
            // GET_META_DATA is needed for metaData to be filled. createDIController and the getDI
            // methods read metaData without a null check, so the activity's manifest entry must
            // declare meta-data.
            result = context.getPackageManager().getActivityInfo(
                    componentName, PackageManager.GET_META_DATA);
        } catch (Throwable tr) {
            throw new RuntimeException("Error retrieving ActivityInfo", tr);
        }
        return result;
    }

    public static boolean
    getIsActivityDefinedInManifest(
            @SuppressWarnings("rawtypes")
            Class clazz) {
        // Returns true for any class, and no manifest lookup is made.
        return true;
    }

    public static IController
    createDIController(Activity activity) {
        IController controller = null;
        String controllerClass = getActivityInfo(activity).metaData
                .getString(CONTROLLER_CLASS_NAME_KEY);
        // A missing or empty class name yields null. Otherwise the class is loaded by name and
        // built with its public no-argument constructor. The cast fails if the class does not
        // implement IController, and reflection errors are rethrown unchecked.
        if (!TextUtils.isEmpty(controllerClass)) {
            try {
            	Class<?> classDefinition =
                        Class.forName(controllerClass);
                controller = (IController)
                        classDefinition.newInstance();
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        return controller;
    }

    public static int
    getDILayoutResourceId(Activity activity) {
        // Bundle.getInt returns 0 when the key is absent.
        return getActivityInfo(activity).metaData
                .getInt(LAYOUT_RESOURCE_ID_KEY);
    }

    public static Integer
    getDIMenuResourceId(Activity activity) {
        Integer menuResourceId = null;
        // -1 marks an absent key, which is turned into null. Any stored id, even 0, is returned
        // boxed.
        int injectedMenuId = getActivityInfo(activity).metaData
                .getInt(MENU_RESOURCE_ID_KEY, -1);
        if (injectedMenuId != -1) {
            menuResourceId = injectedMenuId;
        }
        return menuResourceId;
    }

    public static int
    getDIPreferencesResourceId(Activity activity) {
        // Returns 0 when the key is absent.
        return getActivityInfo(activity).metaData
                .getInt(PREFERENCES_RESOURCE_ID_KEY);
    }

    public static String
    getDISharedPreferencesName(Activity activity) {
        // Returns null when the key is absent.
        return getActivityInfo(activity).metaData
                .getString(SHARED_PREFERENCES_NAME_KEY);
    }

    public static void
    nullViewDrawables(View view) {
        // Clears backgrounds and image drawables across the whole subtree, then requests a garbage
        // collection.
        doNullViewDrawablesRecursive(view);
        System.gc();
    }

    private static void
    doNullViewDrawablesRecursive(View view) {
        if (view != null) {
            // The walk is depth-first: each child subtree is cleared before the view itself, and
            // null views are skipped.
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    View child = viewGroup.getChildAt(index);
                    doNullViewDrawablesRecursive(child);
                }
            }
            doNullViewDrawables(view);
        }
    }

    private static void
    doNullViewDrawables(View view) {
        view.setBackgroundDrawable(null);
        if (view instanceof ImageButton) {
            ((ImageButton) view).setImageDrawable(null);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
    }

    public static View
    inflate(int layoutResourceId, IController controller) {
        return inflate(layoutResourceId, controller.getActivity());
    }

    public static View
    inflate(int layoutResourceId, Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so the view comes back detached and the caller
        // must add it to a hierarchy.
        View view = inflater.inflate(layoutResourceId, null);
        return view;
    }

    public static void
    inflateInto(int layoutResourceId, ViewGroup parentView,
            IController controller) {
        inflateInto(layoutResourceId, parentView, controller.getActivity());
    }

    public static void
    inflateInto(int layoutResourceId, ViewGroup parentView, Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because the parent is non-null, the inflated layout is attached to parentView, and the
        // returned view is not kept.
        inflater.inflate(layoutResourceId, parentView);
    }

    /**
     * The IController overloads use the controller's activity, and the resource-id overloads
     * resolve the string first.
     */
    public static void
    showLongToast(IController controller, int messageResourceId) {
        showLongToast(controller.getActivity(), messageResourceId);
    }

    public static void
    showLongToast(Activity activity, int messageResourceId) {
        String message = activity.getString(messageResourceId);
        showLongToast(activity, message);
    }

    public static void
    showLongToast(IController controller, String message) {
        showLongToast(controller.getActivity(), message);
    }

    public static void
    showLongToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public static void showErrorToast(Activity activity,
                                      String message) {
        // Shown as an ordinary long toast.
        showLongToast(activity, message);
    }

    public static void
    showShortToast(IController controller, int messageResourceId) {
        showShortToast(controller.getActivity(), messageResourceId);
    }

    public static void
    showShortToast(Activity activity, int messageResourceId) {
        String message = activity.getString(messageResourceId);
        showShortToast(activity, message);
    }

    public static void
    showShortToast(IController controller, String message) {
        showShortToast(controller.getActivity(), message);
    }

    public static void
    showShortToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void
    configureSimpleSpinner(IController controller, int spinnerViewId,
            List<IObjectSpinnerAdapterItem> data) {
        // The view id must name a Spinner in the controller's activity layout. The adapter wraps
        // the items, and the selection listener is built around the same controller.
        final ObjectSpinnerAdapter adapter =
                new ObjectSpinnerAdapter(controller, data);
        final Spinner spinner = (Spinner)
                controller.getActivity().findViewById(spinnerViewId);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(
                new DefaultObjectSpinnerSelectedListener(controller));
    }

    public static void
    configureSimpleSpinner(IController controller, int spinnerViewId,
            IObjectSpinnerAdapterItem... data) {
        // Applies the same wiring to items passed as varargs.
        final ObjectSpinnerAdapter adapter =
                new ObjectSpinnerAdapter(controller, data);
        final Spinner spinner = (Spinner)
                controller.getActivity().findViewById(spinnerViewId);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(
                new DefaultObjectSpinnerSelectedListener(controller));
    }

    public static void
    setSimpleSpinnerValue(IController controller, int spinnerViewId,
            Object value) {
        // Expects the spinner to hold an ObjectSpinnerAdapter, as set by configureSimpleSpinner,
        // or the cast fails. The adapter maps the value to a position, which is then selected.
        final Spinner spinner = (Spinner) controller.getActivity()
                .findViewById(spinnerViewId);
        final ObjectSpinnerAdapter adapter =
                (ObjectSpinnerAdapter) spinner.getAdapter();
        int position = adapter.getPositionByValue(value);
        spinner.setSelection(position);
    }
}
