package com.ralravo.android.core.ui.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralravo.android.core.R;
import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.RalravoActivity;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.actions.IActivityResultAction;
import com.ralravo.android.core.ui.actions.ShowContextMenuAction;
import com.ralravo.android.core.ui.metadata.IMetadataFactory;
import com.ralravo.android.core.ui.metadata.MetadataFactory;
import com.ralravo.android.core.ui.metadata.fields.IFieldMetadata;
import com.ralravo.android.core.ui.metadata.fields.InputContext;
import com.ralravo.android.core.ui.metadata.validation.IInputHandler;
import com.ralravo.android.core.ui.widgets.FieldTextWatcher;
import com.ralravo.android.core.util.MissingCaseException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Base controller binding a model, field metadata and actions to one activity. Lifecycle:
 * initialize, then engage, and disengage back to INITIALIZED.
 */
public abstract class ControllerBase implements IController {
	private static final String LOG_TAG = "ControllerBase";
	// IModel object reference for the current screen
	private IModel model;
	// View action mappings
	private Hashtable<Integer, IAction> viewActionMap = new Hashtable<Integer, IAction>();
	// Menu action mappings
	private Hashtable<Integer, IAction> menuActionMap = new Hashtable<Integer, IAction>();
	// Generic current state of the controller
	protected ControllerStateEnum currentState = ControllerStateEnum.CREATED;
	// The IField metadata and configuration factory
	private IMetadataFactory factory = new MetadataFactory();
	// The reference to the current Activity
	private Activity activity;
	// Hashtable used to be store activy specific field reference
	private Hashtable<Integer, FieldTextWatcher> editTextTextWatcherMap;
	// a list of views the need actions to be attached to them, normally done after engage is called - handled here
	private List<View> tempViewsWithActions = new ArrayList<View>();
	private Hashtable<Integer, IActivityResultAction> activityResultHandlerMap = new Hashtable<Integer, IActivityResultAction>();
	private View viewToFocusOnAfterDialog;
	/* ACTIVITY LEVEL PROPERTIES */
	private long viewItemId;
	private long subModuleId;
	/* END - ACTIVITY LEVEL PROPERTIES */

	private Hashtable<Integer, IContextMenuCreator> contextMenuCreatorMap = new Hashtable<Integer, IContextMenuCreator>();

	@Override
	public void initialize(Activity activity, Bundle savedInstanceState) {
		// The activity is assigned before the state check, so a second call replaces it before
		// throwing.
		this.activity = activity;
		if (currentState != ControllerStateEnum.CREATED) {
			throw new RuntimeException(
					"initialize() can only be called once per controller lifecycle");
		}
		// Create and set calculator
		this.model = createModel();
		onCancelListener = new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				LogManager.debug(LOG_TAG, "onCancel");
				if (viewToFocusOnAfterDialog != null) {
					// TODO: Need some logic to ensure that when close and
					// reopen app
					// focus here is not an issue unless we force showing a
					// dialog on app launch.
					viewToFocusOnAfterDialog.requestFocus();
					// The view is cleared after refocusing so focus is restored only once, even
					// when both cancel and dismiss fire for the same dialog.
					viewToFocusOnAfterDialog = null;
				}
			}
		};
		onDismissListener = new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				LogManager.debug(LOG_TAG, "onDismiss");
				if (viewToFocusOnAfterDialog != null) {
					// TODO: Need some logic to ensure that when close and
					// reopen app
					// focus here is not an issue unless we force showing a
					// dialog on app launch
					viewToFocusOnAfterDialog.requestFocus();
					viewToFocusOnAfterDialog = null;
				}
			}
		};
		currentState = ControllerStateEnum.INITIALIZED;
		LogManager.debug(LOG_TAG, "Initial model: %1$s", model);
	}

	// TODO: The registration of actions should also allow for optional
	// attachment to a specific
	// state and if so the registration should be done at that point in time.
	// Otherwise it should be
	// executed at engage time. And all non attached actions are executed at
	// initialize time.
	/**
	 * Registers an action to a button given it's view id
	 * 
	 * @param viewId
	 *            The viewId of the button to be engage to
	 * @param viewAction
	 *            The action
	 */
	@Override
	public void registerViewAction(int viewId, IAction viewAction) {
		// Before engage, this only records the mapping; engage attaches it. After engage, it is
		// attached immediately.
		viewActionMap.put(viewId, viewAction);
		if (currentState == ControllerStateEnum.ENGAGED) {
			// engage the action after activity is ui bound
			engageViewAction(viewId);
		}
	}

	/**
	 * Registers an action to a button given it's view instance
	 * 
	 * @param view
	 *            The view
	 * @param viewAction
	 *            The action
	 */
	@Override
	public void registerViewAction(View view, IAction viewAction) {
		viewActionMap.put(view.getId(), viewAction);
		if (currentState == ControllerStateEnum.ENGAGED) {
			// engage the action after activity is ui bound
			engageViewAction(view);
		} else {
			// Views registered before engage are kept here and attached during engage, because the
			// view object may not be reachable through findViewById. Registering another action
			// under the same id replaces the mapped action.
			tempViewsWithActions.add(view);
		}
	}

	@Override
	public void registerMenuAction(int menuItemId, IAction menuAction) {
		menuActionMap.put(menuItemId, menuAction);
	}

	public void registerActivityResultAction(int requestCode,
			IActivityResultAction handler) {
		this.activityResultHandlerMap.put(requestCode, handler);

	}

	/**
	 * Does nothing when the layout has no view with this id.
	 */
	protected void registerViewActionIfViewExists(int id, IAction action) {
		View view = getActivity().findViewById(id);
		if (view != null) {
			registerViewAction(view, action);
		}
	}

	public void registerContextMenuForLongClick(int viewId,
			IContextMenuCreator contextMenuCreator) {
		getActivity().registerForContextMenu(
				getActivity().findViewById(viewId));
		contextMenuCreatorMap.put(viewId, contextMenuCreator);
	}

	public void registerContextMenuForShortClick(int viewId,
			IContextMenuCreator contextMenuCreator) {
		getActivity().registerForContextMenu(
				getActivity().findViewById(viewId));
		// A short click opens the same context menu through a view action.
		registerViewAction(viewId, new ShowContextMenuAction(viewId));
		contextMenuCreatorMap.put(viewId, contextMenuCreator);
	}

	/**
	 * Engage this controller to a given activity, this hooks up actions to
	 * buttons and loads in the initial values to the UI from the represented
	 * model
	 */
	@Override
	public void engage() {
		if (currentState != ControllerStateEnum.INITIALIZED) {
			throw new RuntimeException("Invalid CurrentState for this call: "
					+ currentState.toString());
		}
		LogManager.debug(LOG_TAG, "engage() started");
		// This must run before any field sync. setViewText reads editTextTextWatcherMap, which
		// exists only between engageFieldMetadata and disengageFieldMetadata.
		engageFieldMetadata();

		for (int viewId : viewActionMap.keySet()) {
			engageViewAction(viewId);
		}
		for (View view : this.tempViewsWithActions) {
			engageViewAction(view);
		}
		tempViewsWithActions.clear();

		// The state becomes ENGAGED before rebinding and fetching, so any view action registered
		// from then on is attached at once instead of waiting for the next engage.
		currentState = ControllerStateEnum.ENGAGED;

		// The activity's two flags each skip work once. If needRefresh is false, this engage
		// neither rebinds nor fetches, and the flag is set back to true for the next engage. If
		// needRefresh is true but needReloading is false, fields are rebound without fetching, and
		// needReloading is set back to true.
		if (this.activity instanceof RalravoActivity) {
			if (((RalravoActivity) activity).isNeedRefresh()) {
				rebindFieldsToUI();
				if (((RalravoActivity) activity).isNeedReloading()) {
					fetchData();
				} else {
					((RalravoActivity) activity).setNeedReloading(true);
				}
			} else {
				((RalravoActivity) activity).setNeedRefresh(true);
			}
		} else {
			rebindFieldsToUI();
			fetchData();
		}
		LogManager.debug(LOG_TAG, "engage() complete");
	}

	protected void engageFieldMetadata() {
		// Hook up the input watchers onto fields and any other stuff it needs
		// to initialize
		editTextTextWatcherMap = new Hashtable<Integer, FieldTextWatcher>();
		List<IFieldMetadata> fields = factory.getAllFieldMetadata();
		int count = fields.size();
		for (int i = 0; i < count; i++) {
			String fieldId = fields.get(i).getFieldId();
			int viewId = fields.get(i).getViewId();
			LogManager.debug(LOG_TAG, "FieldId: %1$s mapped to ViewId: %2$s:",
					fieldId, viewId);
			View view = activity.findViewById(viewId);
			// Only EditText views get a watcher and focus listener. Missing views and other view
			// types are skipped.
			if (view instanceof EditText) {
				FieldTextWatcher textWatcher = new FieldTextWatcher(this,
						viewId);
				editTextTextWatcherMap.put(viewId, textWatcher);
				((EditText) view).addTextChangedListener(textWatcher);
				((EditText) view).setOnFocusChangeListener(this);
			}
		}
	}

	private void engageViewAction(int viewId) {
		View view = activity.findViewById(viewId);
		engageViewAction(view);
	}

	private void engageViewAction(View view) {
		// Hook up the the action for this button
		if (view != null) {
			// Each call installs a new listener, replacing any click listener already on the view.
			// The listener looks the action up by id at click time.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onViewAction(view);
				}
			});
		}
	}

	/**
	 * Disengage this controller from the current activity, this will allow the
	 * controller to start to be used with another activity.
	 */
	@Override
	public void disengage() {
		if (currentState != ControllerStateEnum.ENGAGED) {
			throw new RuntimeException("Invalid CurrentState for this call: "
					+ currentState.toString());
		}
		LogManager.debug(LOG_TAG, "disengage() started");
		// Only text watchers and focus listeners are removed. Click and dialog listeners stay
		// attached.
		disengageFieldMetadata();
		// TODO: We should unregister the dialog listeners
		// TODO: Loop through all buttons and unregister?? Should not really be
		// necessary.
		// Loop through all menu and unregister.

		currentState = ControllerStateEnum.INITIALIZED;
		LogManager.debug(LOG_TAG, "disengage() complete");
	}

	protected void disengageFieldMetadata() {
		// Remove the input watchers and focus listeners from the fields
		if (editTextTextWatcherMap != null) {
			List<IFieldMetadata> fields = factory.getAllFieldMetadata();
			int count = fields.size();
			for (int i = 0; i < count; i++) {
				String fieldId = fields.get(i).getFieldId();
				int viewId = fields.get(i).getViewId();
				LogManager.debug(LOG_TAG,
						"FieldId: %1$s mapped to ViewId: %2$s:", fieldId,
						viewId);
				View view = activity.findViewById(viewId);
				if (view instanceof EditText) {
					FieldTextWatcher textWatcher = editTextTextWatcherMap
							.get(viewId);
					((EditText) view).removeTextChangedListener(textWatcher);
					((EditText) view).setOnFocusChangeListener(null);
				}
			}
			// A null map marks the fields as disengaged, so a repeated call does nothing.
			editTextTextWatcherMap.clear();
			editTextTextWatcherMap = null;
		}
	}

	@Override
	public ControllerStateEnum getCurrentState() {
		return currentState;
	}

	/**
	 * Event handler for field text being updated due to user input.
	 * 
	 * @param viewId
	 *            The view id
	 * @param text
	 *            The new input text
	 */
	@Override
	public void onTextChange(int viewId, String text) {
		LogManager
				.debug(LOG_TAG,
						"processInput.begin for viewId: %1$s, text: %2$s, calculator: %3$s",
						viewId, text, model);
		try {
			// On valid input the model is updated and every other field is resynced. The field
			// being typed in is excluded so its text is not overwritten mid-edit. Invalid input
			// leaves the model unchanged and shows nothing here; the error appears when focus
			// leaves.
			InputContext context = processInput(viewId, text);
			if (context.getIsValidInput()) {
				LogManager
						.debug(LOG_TAG,
								"processInput.validInput for viewId: %1$s, text: %2$s, context: %3$s",
								viewId, text, context);
				// It was a valid input but we don't want to redraw the field
				// that invoked this
				getMetadataFactory().getFieldMetadataByViewId(viewId).setValue(
						model, context.getValue());
				// Now sync any other fields now impacted by this fields update
				// by the user
				syncFieldsToUIWithExclusions(getMetadataFactory().getFieldId(
						viewId));
			} else {
				LogManager
						.debug(LOG_TAG,
								"processInput.validationError for viewId: %1$s, text: %2$s, context: %3$s",
								viewId, text, context);
			}
		} catch (Throwable tr) {
			LogManager.error(LOG_TAG,
					"Error trying to handle onTextChanged event", tr);
			showException(tr);
		}
		LogManager
				.debug(LOG_TAG,
						"processInput.end for viewId: %1$s, text: %2$s, calculator: %3$s",
						viewId, text, model);
	}

	/**
	 * Event handler for field text having a focus change.
	 * 
	 * @param view
	 *            The view
	 * @param hasFocus
	 *            If now has focus or has not focus
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		LogManager
				.debug(LOG_TAG,
						"onFocusChange.begin for viewId: %1$s, hasFocus: %2$s, calculator: %3$s",
						view.getId(), hasFocus, model);
		try {
			if (hasFocus) {
				if (view instanceof EditText) {
					((EditText) view).selectAll();
				}
			} else {
				// The EditText cast holds because engageFieldMetadata registers this controller as
				// focus listener only on EditText views.
				InputContext context = processInput(view.getId(),
						((EditText) view).getText().toString());
				if (context.getIsValidInput()) {
					// The model value was already stored by onTextChange. This only reformats the
					// field that was excluded while typing.
					syncFieldToUI(getMetadataFactory().getFieldId(view.getId()));
				} else {
					LogManager
							.debug(LOG_TAG,
									"onFocusChange.validationError for viewId: %1$s, text: %2$s, context: %3$s",
									view.getId(), context.getInputText(),
									context);
					String errorMessage = getValidationErrorMessage(context);
					// An error list that yields no text, such as code 1 alone, shows no dialog.
					if (!TextUtils.isEmpty(errorMessage)) {
						showValidationError(errorMessage, view);
					}
				}
			}
		} catch (Throwable tr) {
			LogManager.error(LOG_TAG,
					"Error trying to handle onFocusChange event", tr);
			showException(tr);
		}
		LogManager
				.debug(LOG_TAG,
						"onFocusChange.end for viewId %1$s, hasFocus %2$s, calculator: %3$s",
						view.getId(), hasFocus, model);
	}

	// TODO: This should return whether or not the Dialog should not dismiss the
	// progress at the end to allow us to show an error if it was necessary
	/**
	 * Event handler for button clicks, this is also generically handle for any
	 * view action, makes calls to the registered actions to handle the user
	 * interaction.
	 * 
	 * @param view
	 *            The view that was clicked
	 */
	public void onViewAction(View view) {
		LogManager.debug(LOG_TAG,
				"onButtonClick.begin for viewId %1$s, calculator: %2$s",
				view.getId(), model);
		try {
			IAction action = viewActionMap.get(view.getId());
			if (action != null) {
				action.run(view, this);
				// Fields are rebound only after the action completes, so its model changes show.
				// If it throws, the rebind is skipped and the exception dialog is shown instead.
				rebindFieldsToUI();
			}
		} catch (Throwable tr) {
			LogManager.error(LOG_TAG,
					"Error trying to handle onButtonClick event", tr);
			showException(tr);
		}
		LogManager.debug(LOG_TAG,
				"onButtonClick.begin for viewId %1$s, calculator: %2$s",
				view.getId(), model);
	}

	/**
	 * Event handler for menu item selected. Makes calls to the registered
	 * menuActions to handle the menu action.
	 * 
	 * @param item
	 *            That menu item
	 */
	@Override
	public void onMenuItemAction(MenuItem item) {
		// Unlike view actions, exceptions from menu actions are not caught or shown here.
		IAction action = menuActionMap.get(item.getItemId());
		if (action != null) {
			action.run(item, this);
			rebindFieldsToUI();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		IActivityResultAction handler = null;
		if (activityResultHandlerMap.containsKey(requestCode)) {
			handler = activityResultHandlerMap.get(requestCode);
		}
		if (handler != null) {
			handler.onActivityResultAction(this, requestCode, resultCode, data);
		}
	}

	/**
	 * Clears the models values and returns it to it's default interal values
	 */
	@Override
	public void resetModel() {
		model.reset();
		rebindFieldsToUI();
	}

	/**
	 * Re-binds all fields to the UI, this will makes sure all the fields have
	 * their values refected in the UI object (EditText widget)
	 */
	@Override
	public void rebindFieldsToUI() {
		syncAllFieldsToUI();
	}

	@Override
	public void exit() {
		this.activity.finish();
	}

	protected ControllerBase getSelf() {
		return this;
	}

	/**
	 * Gets the error that accompanies a failed validation
	 * 
	 * @param context
	 *            The input context holding the validation errors
	 * @return The error messages, one per line
	 */
	protected String getValidationErrorMessage(InputContext context) {
		StringBuilder sb = new StringBuilder();
		List<Integer> errors = context.getErrors();
		int count = errors.size();
		for (int i = 0; i < count; i++) {
			// A line break is added only when the code appended text. For example, errors [2, 1,
			// 4] give two lines, each ending in "\r\n". Code 1 contributes nothing.
			int startLength = sb.length();
			appendValidationErrorMessageSubstring(context, errors.get(i)
					.intValue(), sb);
			if (startLength != sb.length()) {
				// string has been updated
				sb.append("\r\n");
			}
		}
		return sb.toString();
	}

	protected void appendValidationErrorMessageSubstring(InputContext context,
			int errorCode, StringBuilder sb) {
		switch (errorCode) {
		case 2:
			sb.append(activity.getText(R.string.notAValidNumberErrorText));
			break;
		case 3:
			sb.append(activity.getText(R.string.notAValidIntegerErrorText));
			break;
		case 1:
			break;
		case 4:
			sb.append(activity
					.getText(R.string.valueGreaterThanMaximumErrorText));
			break;
		case 5:
			sb.append(activity.getText(R.string.valueLessThanMinimumErrorText));
			break;
		default:
			// Any code not listed throws, so every new validation error code needs a case here.
			throw new MissingCaseException("" + errorCode);
		}
	}

	protected void setViewText(String fieldId, String text) {
		LogManager.debug(LOG_TAG,
				"setViewText.begin for fieldId: %1$s, text: %2$s", fieldId,
				text);
		View view = this.getMetadataFactory().getView(activity, fieldId);
		if (view instanceof EditText) {
			// The watcher is switched off around setText, so this programmatic update doesn't come
			// back through it as typed input.
			FieldTextWatcher watcher = editTextTextWatcherMap
					.get(view.getId());
			if (watcher != null) {
				watcher.setIsListening(false);
			}
			((EditText) view).setText(text);
			if (watcher != null) {
				watcher.setIsListening(true);
			}
		} else if (view instanceof TextView) {
			((TextView) view).setText(text);
		}
		LogManager.debug(LOG_TAG,
				"setViewText.end for fieldId: %1$s, text: %2$s", fieldId, text);
	}

	protected void syncFieldToUI(String fieldId) {
		String text = formatFieldText(fieldId);
		setViewText(fieldId, text);
	}

	protected void syncFieldsToUI(List<String> fieldIds) {
		int count = fieldIds.size();
		for (int i = 0; i < count; i++) {
			syncFieldToUI(fieldIds.get(i));
		}
	}

	protected void syncFieldToUIWithExclusions(List<String> fieldIdsToExclude) {
		List<String> fieldsToBind = this.getMetadataFactory()
				.getAllFieldIds();
		int excludeCount = fieldIdsToExclude.size();
		for (int i = 0; i < excludeCount; i++) {
			fieldsToBind.remove(fieldIdsToExclude.get(i));
		}
		syncFieldsToUI(fieldsToBind);
	}

	protected void syncFieldsToUIWithExclusions(String fieldIdToExclude) {
		List<String> list = new ArrayList<String>();
		list.add(fieldIdToExclude);
		syncFieldToUIWithExclusions(list);
	}

	protected void syncAllFieldsToUI() {
		List<String> fieldsToBind = this.getMetadataFactory().getAllFieldIds();
		syncFieldsToUI(fieldsToBind);
	}

	protected void setViewEnabledByFieldId(boolean isEnabled, String... args) {
		int[] viewIds = new int[args.length];
		int count = args.length;
		for (int i = 0; i < count; i++) {
			viewIds[i] = this.getMetadataFactory().getViewId(args[i]);
		}
		setViewEnabledByViewId(isEnabled, viewIds);
	}

	protected void setViewEnabledByViewId(boolean isEnabled, int... args) {
		int count = args.length;
		for (int i = 0; i < count; i++) {
			// Every id must resolve to a view in the current layout. A missing one throws
			// NullPointerException.
			View view = getActivity().findViewById(args[i]);
			// For view to support focus they must be marked focusable
			view.setFocusable(isEnabled);
			if (view instanceof EditText) {
				// EditText also needs to be focusable in touch mode
				view.setFocusableInTouchMode(isEnabled);
			}
			view.setEnabled(isEnabled);
		}
	}

	protected void setViewVisibilityByFieldId(boolean isVisible,
			boolean isMaintainPlaceholderWhenInvisible, String... args) {
		int[] viewIds = new int[args.length];
		int count = args.length;
		for (int i = 0; i < count; i++) {
			viewIds[i] = this.getMetadataFactory().getViewId(args[i]);
		}
		setViewVisibilityByViewId(isVisible, isMaintainPlaceholderWhenInvisible,
				viewIds);
	}

	protected void setViewVisibilityByViewId(boolean isVisible,
			boolean isMaintainPlaceholderWhenInvisible, int... args) {
		int count = args.length;
		for (int i = 0; i < count; i++) {
			View view = getActivity().findViewById(args[i]);
			// Hidden views use INVISIBLE, which keeps their space, when a placeholder is wanted,
			// and GONE otherwise.
			view.setVisibility(isVisible ? View.VISIBLE
					: isMaintainPlaceholderWhenInvisible ? View.INVISIBLE
							: View.GONE);
		}
	}

	@Override
	public IModel getModel() {
		return model;
	}

	@Override
	public IMetadataFactory getMetadataFactory() {
		return factory;
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	/**
	 * Returns the field's value formatted by its metadata.
	 * 
	 * @param fieldId
	 * @return
	 */
	protected String formatFieldText(String fieldId) {
		IFieldMetadata configuration = factory
				.getFieldMetadataByFieldId(fieldId);
		return configuration.formatValue(this, configuration.getValue(model));
	}

	/**
	 * Internal method that handles passing text input to the configured input
	 * handlers
	 * 
	 * @param viewId
	 * @param text
	 * @return
	 */
	private InputContext processInput(int viewId, String text) {
		IFieldMetadata configuration = factory
				.getFieldMetadataByViewId(viewId);
		InputContext context = new InputContext();
		context.setFieldId(configuration.getFieldId());
		context.setInputText(text);
		// Input starts valid. With no handlers, the raw text becomes the value. Otherwise handlers
		// run in array order and set the value, and the chain stops at the first one that marks
		// the input invalid.
		context.setIsValidInput(true);
		IInputHandler[] handlers = configuration.getInputHandlers();
		if (handlers != null) {
			int inputHandlerArrayLength = handlers.length;
			for (int i = 0; i < inputHandlerArrayLength; i++) {
				// call each of the input handlers and break if it's not a valid
				// input
				handlers[i].processInput(this, context);
				if (!context.getIsValidInput()) {
					break;
				}
			}
		} else {
			context.setValue(text);
		}
		return context;
	}

	/**
	 * Displays a exception dialog with a provided throwable
	 * 
	 * @param tr
	 *            The throwable
	 */
	@Override
	public void showException(Throwable tr) {
		// Managed dialogs are created once per id and prepared on every show. The message is
		// therefore kept in fields that onPrepareDialog reads, and they must be set before
		// showDialog.
		lastTitle = null;
		lastException = tr;
		this.getActivity().showDialog(EXCEPTION);
	}

	@Override
	public void showException(Throwable tr, View viewToFocusOn) {
		this.viewToFocusOnAfterDialog = viewToFocusOn;
		showException(tr);
	}

	/**
	 * Displays a validation error dialog with a provide message
	 * 
	 * @param validationErrorMessage
	 */
	@Override
	public void showValidationError(String validationErrorMessage) {
		lastTitle = null;
		lastMessage = validationErrorMessage;
		getActivity().showDialog(VALIDATION_ERROR);
	}

	@Override
	public void showValidationError(String validationErrorMessage,
			View viewToFocusOn) {
		this.viewToFocusOnAfterDialog = viewToFocusOn;
		showValidationError(validationErrorMessage);
	}

	/**
	 * Displays a message dialog with a provide message
	 * 
	 * @param title
	 * @param message
	 */
	@Override
	public void showMessage(String title, String message) {
		lastTitle = title;
		lastMessage = message;
		getActivity().showDialog(MESSAGE);
	}

	@Override
	public void showMessage(String title, String message, View viewToFocusOn) {
		this.viewToFocusOnAfterDialog = viewToFocusOn;
		showMessage(title, message);
	}

	// Stored values for dialogs

	private String lastMessage;
	private Throwable lastException;
	private String lastTitle;

	/**
	 * Dialog ids passed to Activity.showDialog.
	 */
	private static final int EXCEPTION = 0;
	private static final int VALIDATION_ERROR = 1;
	private static final int MESSAGE = 2;

	private DialogInterface.OnCancelListener onCancelListener;
	private DialogInterface.OnDismissListener onDismissListener;

	/**
	 * Called when a dialog needs to be created
	 */
	@Override
	public Dialog onCreateDialog(int id, Bundle args) {
		LogManager.debug(LOG_TAG, "onCreateDialog");
		Dialog dialog = null;
		// Unknown ids return null and get no listeners.
		switch (id) {
		case EXCEPTION:
			dialog = UIUtils.createExceptionDialog(activity, id, args);
			break;
		case VALIDATION_ERROR:
			dialog = UIUtils.createValidationErrorDialog(activity, id, args);
			break;
		case MESSAGE:
			dialog = UIUtils.createMessageDialog(activity, id, args);
			break;
		}
		if (dialog != null) {
			// The listeners are attached only when the dialog is first created. They are the ones
			// built in initialize, so a dialog created before initialize gets none.
			dialog.setOnCancelListener(onCancelListener);
			dialog.setOnDismissListener(onDismissListener);
		}
		return dialog;
	}

	/**
	 * Called when a dialog needs to be prepared for show
	 */

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		LogManager.debug(LOG_TAG, "onPrepareDialog");
		switch (id) {
		case EXCEPTION:
			AlertDialog exceptionDialog = (AlertDialog) dialog;
			// Only showException opens EXCEPTION, and it sets lastException first.
			exceptionDialog.setMessage(lastException.toString());
			break;
		case VALIDATION_ERROR:
			AlertDialog validationDialog = (AlertDialog) dialog;
			validationDialog.setMessage(lastMessage);
			break;
		case MESSAGE:
			AlertDialog messageDialog = (AlertDialog) dialog;
			messageDialog.setTitle(lastTitle);
			messageDialog.setMessage(lastMessage);
			break;
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		IContextMenuCreator contextMenuCreator = this.contextMenuCreatorMap
				.get(v.getId());
		if (contextMenuCreator != null) {
			contextMenuCreator.createContextMenu(this, menu, v, menuInfo);
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * Create an new business object model, used during initialize().
	 * 
	 * @return <IModel>
	 */
	protected abstract IModel createModel();

	public long getViewItemId() {
		return viewItemId;
	}

	public void setViewItemId(long viewItemId) {
		this.viewItemId = viewItemId;
	}

	public long getSubModuleId() {
		return subModuleId;
	}

	public void setSubModuleId(long subModuleId) {
		this.subModuleId = subModuleId;
	}

	/**
	 * Empty hooks for subclasses to override.
	 */
	@Override
	public void refreshUpdate() {
	}

	@Override
	public void updateActivityData() {
	}

	@Override
	public void startActivityData() {
	}
}
