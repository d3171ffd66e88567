/*
 * Backs a list of contacts. Each row shows the contact's full name, plus organization, title and
 * department lines that are hidden when those values are null. Rows are inflated once from the
 * controller's activity and then reused through convertView. Tapping a row first checks the
 * network through AppSettings and shows the offline message when there is none. Otherwise it looks
 * the contact up again by id through ContactDBUtils and, only if that returns a row, runs
 * LaunchContactDetailsActivityAction with the controller's module.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.application.ui.action.LaunchContactDetailsActivityAction;
import com.ralravo.android.core.ui.controller.IController;
import com.sybetix.android.database.model.Contact;
import com.sybetix.android.database.model.Module;
import com.sybetix.android.database.utis.ContactDBUtils;

import java.util.List;

public class ContactListAdapter extends BaseAdapter {
	/**
	 * Supplies the activity used for inflation, network checks and launching, and the module
	 * handed to the details action.
	 */
	private IController controller;
	private List<Contact> contacts;
	/**
	 * One inflater per adapter, from its own controller's activity.
	 */
	private LayoutInflater inflater = null;

	public ContactListAdapter(List<Contact> contacts, IController controller) {
		this.controller = controller;

		this.contacts = contacts;
		inflater = (LayoutInflater) controller.getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	private List<Contact> getData() {
		return this.contacts;
	}

	public boolean isEmpty() {
		return (this.getCount() == 0);
	}

	public int getCount() {
		// A null list counts as zero rows, so the list shows as empty instead of failing in
		// getCount.
		return (getData() == null ? 0 : getData().size());
	}

	public Object getItem(int index) {

		return getData().get(index);
	}

	/**
	 * Ids are positions, so an item's id changes whenever the list order changes.
	 */
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Contact contact = (Contact) getItem(position);
		String label = "";
		RelativeLayout vi;
		final Activity context = (Activity) parent.getContext();
		// A reused row keeps the visibility set on its last bind, so each optional field below
		// sets VISIBLE or GONE on every bind, not only GONE.
		if (convertView != null)
			vi = (RelativeLayout) convertView;
		else
			vi = (RelativeLayout) inflater.inflate(
					R.layout.snippet_contact_listrow, null);

		label = contact.getFullName();
		((TextView) vi.findViewById(R.id.contactNameText)).setText(label);

		String org = contact.getOrganization();
		if (org != null) {
			((TextView) vi.findViewById(R.id.contactOrgText))
					.setVisibility(View.VISIBLE);
			((TextView) vi.findViewById(R.id.contactOrgText)).setText(org);
		} else {
			((TextView) vi.findViewById(R.id.contactOrgText))
					.setVisibility(View.GONE);
		}

		String title = contact.getTitle();
		if (title != null) {
			((TextView) vi.findViewById(R.id.contactTitleText))
					.setVisibility(View.VISIBLE);
			((TextView) vi.findViewById(R.id.contactTitleText)).setText(title);
		} else {
			((TextView) vi.findViewById(R.id.contactTitleText))
					.setVisibility(View.GONE);
		}

		String dept = contact.getDepartment();
		if (dept != null) {
			((TextView) vi.findViewById(R.id.contactDeptText))
					.setVisibility(View.VISIBLE);
			((TextView) vi.findViewById(R.id.contactDeptText)).setText(dept);
		} else {
			((TextView) vi.findViewById(R.id.contactDeptText))
					.setVisibility(View.GONE);
		}

		vi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (!AppSettings.getInstance().isNetworkAvailable(
						controller.getActivity()))
					OffLineUtils.showOfflineMessage(controller.getActivity());
				else {
					// The contact is read from the list at click time by position, so the click
					// acts on whatever sits at that position when tapped.
					Contact c = (Contact) getItem(position);
					// Only a contact still found locally by id opens its details; if the lookup
					// returns null the tap does nothing.
					if (ContactDBUtils.fetchContactById(c.getId()) != null)
					{
						LaunchContactDetailsActivityAction action = 
								new LaunchContactDetailsActivityAction(
								(Module) ContactListAdapter.this.controller.getModule(),
								c);
						action.run(controller.getActivity(),controller);
					}
				}
			}
		});

		return vi;
	}
}
