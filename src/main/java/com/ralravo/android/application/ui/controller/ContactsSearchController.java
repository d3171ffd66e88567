/*
 * Shows a module's contacts in a list and searches them with text typed into a search field.
 * initialize loads the module named by the MODULE_ID intent extra and restores that module's last
 * search text from ContactsContext. It then wires the field: the Done or Enter key runs
 * FetchContactsAction when the network is up, a touch on the right-hand icon clears the text, and
 * a text watcher shows that icon only while the text is not blank. rebindFieldsToUI reloads the
 * module and rebuilds the adapter from its sorted contacts, and setContacts switches between the
 * list and the no-result view. searchValue is shared by the key listener, disengage and
 * rebindFieldsToUI, so typed text survives a disengage and rebind.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.application.ui.action.FetchContactsAction;
import com.ralravo.android.application.ui.action.FetchModuleAction;
import com.ralravo.android.application.ui.widgets.ContactListAdapter;
import com.ralravo.android.contacts.ContactSortOrderComparator;
import com.ralravo.android.contacts.ContactsContext;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.controller.IController;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Contact;

import java.util.Collections;
import java.util.List;

public class ContactsSearchController extends RalravoControllerBase
{
	private ListView contactListView;
	private ContactListAdapter contactListAdapter;
	private View noItemView;
	private List<Contact> contacts;
	private IController controller;
	private EditText searchText;
	/**
	 * Last search text. It is set from ContactsContext in initialize, from the trimmed field on
	 * search, and from the raw field in disengage, and it is written back to the field in
	 * rebindFieldsToUI.
	 */
	private String searchValue;

	@Override
	protected IModel createModel()
	{
		return SessionContext.getInstance();
	}

	@SuppressWarnings("deprecation")
	public void initialize(Activity activity, Bundle savedInstanceState)
	{
		super.initialize(activity, savedInstanceState);

		// Precondition: the launching Intent carries extras with a MODULE_ID naming a stored
		// module, because module.getId() is called below without a null check.
		String moduleId = activity.getIntent().getExtras().getString("MODULE_ID");
		this.module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(moduleId);
		// Kept as an IController so the adapter built in initializeContacts receives this
		// controller.
		controller = this;
		noItemView = getNoItemView();
		contactListView = getModuleListView();
		searchText = (EditText) activity.findViewById(R.id.searchText);
		// The field takes focus, but the keyboard is asked to hide, so the screen opens without a
		// keyboard covering the list.
		searchText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		// Search text is remembered per module id, so each module's screen reopens with its own
		// last query.
		searchValue = ContactsContext.getInstance().getSearchText(this.module.getId());
		searchText.setText(searchValue);

		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Runs for the IME Done action, or for a hardware Enter key on ACTION_DOWN only,
				// so the key-up of the same press does not fetch twice. The event is null for IME
				// actions, hence the null check.
				if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				        && event.getAction() == KeyEvent.ACTION_DOWN))
				{

					if (!AppSettings.getInstance().isNetworkAvailable(getActivity()))
					{
						OffLineUtils.showOfflineMessage(getActivity());
					}
					else
					{
						// Trimmed before use and storage, so "  bob " searches and is saved as
						// "bob".
						searchValue = searchText.getText().toString().trim();
						ContactsContext.getInstance().setSearchText(module.getId(), searchValue);
						// The no-result view is hidden while the new fetch runs, so a previous
						// empty result is not shown.
						noItemView.setVisibility(View.GONE);
						FetchContactsAction fetchContactsAction = new FetchContactsAction("", module, searchValue);
						fetchContactsAction.run(ContactsSearchController.this, ContactsSearchController.this);
					}
				}
				// Returning false leaves the action unconsumed, so the editor's default handling
				// of Done or Enter still runs.
				return false;
			}
		});

		// The offline presence icon serves as the clear button on the right edge, and its width
		// also sets the touch area tested below.
		final Drawable offlineDrawable = searchText.getResources().getDrawable(android.R.drawable.presence_offline);
		offlineDrawable.setBounds(0, 0, offlineDrawable.getIntrinsicWidth(), offlineDrawable.getIntrinsicHeight());

		final Drawable searchDrawable = searchText.getResources().getDrawable(android.R.drawable.ic_menu_search);
		// Bounds run from -4 to the intrinsic width, so the search icon is drawn 4 pixels wider
		// and starts 4 pixels further left.
		searchDrawable.setBounds(-4, 0, searchDrawable.getIntrinsicWidth(), searchDrawable.getIntrinsicHeight());

		// The clear icon appears only when the restored text is non-blank; text of "  " shows no
		// icon.
		searchText.setCompoundDrawables(searchDrawable, null, searchText.getText().toString().trim().isEmpty() ? null : offlineDrawable,
		        null);

		// Touching the clear icon on the right empties the search field
		searchText.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// A touch counts as on the clear icon when x lies within the icon's width inside
				// the right padding. With width 600, padding 16 and icon 48, any x above 536
				// clears the field.
				if (event.getX() > searchText.getWidth() - searchText.getPaddingRight() - offlineDrawable.getIntrinsicWidth())
				{
					searchText.setText("");
					searchText.setCompoundDrawables(searchDrawable, null, null, null);
				}
				// Unconsumed, so the normal cursor placement and focus handling still happen.
				return false;
			}
		});

		searchText.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Recomputed after every edit, so typing shows the clear icon and deleting to
				// blank hides it.
				searchText.setCompoundDrawables(searchDrawable, null,
				        searchText.getText().toString().trim().isEmpty() ? null : offlineDrawable, null);
			}
		});

	}

	public void engage()
	{
		// The base engage and the title update are skipped only for a module marked unauthorized;
		// a null module still engages, without a title.
		if (module == null || !ApplicationContext.getInstance().isUnAuthorizedModule(module.getId()))
		{
			super.engage();
			if (super.actionBar1 != null && module != null)
			{
				super.actionBar1.setTitle(module.getTitle());
			}
		}
	}

	public void rebindFieldsToUI()
	{
		if (module == null || !ApplicationContext.getInstance().isUnAuthorizedModule(module.getId()))
		{
			super.rebindFieldsToUI();
			// An empty saved value is not written back, so it never blanks text already in the
			// field.
			if (searchValue != null && !searchValue.isEmpty())
			{
				searchText.setText(searchValue);
			}
			initializeContacts();
		}
	}

	/**
	 * Builds the list from the module's stored contacts, not from the list given to setContacts.
	 */
	private void initializeContacts()
	{

		if (contactListView == null)
		{
			contactListView = getModuleListView();
		}

		if (noItemView == null)
		{
			noItemView = getNoItemView();
		}
		if (module != null && DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId()) != null)
		{
			// Reloads the module so contacts stored by a fetch are seen; if its row is gone, the
			// held instance is kept.
			module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId());
		}
		// module must be non-null here; the guard above only controls the reload.
		List<Contact> contacts = module.getContacts();
		if (contacts != null)
		{
			// Sorts the module's own list in place before handing it to the adapter.
			Collections.sort(contacts, new ContactSortOrderComparator());
			contactListAdapter = new ContactListAdapter(contacts, controller);
			// List state is saved before the adapter swap and restored after it, so the scroll
			// position survives a rebind.
			Parcelable state = contactListView.onSaveInstanceState();
			contactListView.setAdapter(contactListAdapter);
			contactListView.onRestoreInstanceState(state);
			contactListAdapter.notifyDataSetChanged();
		}
	}

	private View getNoItemView()
	{
		return getActivity().findViewById(R.id.noResultText);
	}

	private ListView getModuleListView()
	{
		return (ListView) getActivity().findViewById(R.id.contactSearchListView);
	}

	public Object getModule()
	{
		return module;
	}

	public void handlePermission(int requestCode, String[] permissions, int[] intData)
	{
	}

	/**
	 * A null or empty result shows the no-result view and hides the list; any other result does
	 * the reverse.
	 */
	public void setContacts(List<Contact> contacts)
	{
		this.contacts = contacts;
		if (contacts == null || contacts.size() == 0)
		{
			noItemView.setVisibility(View.VISIBLE);
			contactListView.setVisibility(View.GONE);
		}
		else
		{
			noItemView.setVisibility(View.GONE);
			contactListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reruns the search with the current searchValue, without the network check that the key
	 * listener applies.
	 */
	public void fetchAllData()
	{
		FetchContactsAction fetchContactsAction = new FetchContactsAction("", module, searchValue);
		fetchContactsAction.run(this, this);
	}

	/**
	 * Refreshes the module itself; it does nothing when no module is loaded.
	 */
	public void fetchData()
	{
		if (this.module != null)
		{
			FetchModuleAction action = new FetchModuleAction(this.module);
			action.run(this, this);
		}
	}

	public void disengage()
	{
		super.disengage();
		// Saved untrimmed, unlike the trimmed value a search stores.
		searchValue = searchText.getText().toString();
	}

	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
	}
}
