/*
 * Lists a module's documents and lets an authenticated user add the selected ones to a procedure.
 * initialize loads the module named by the MODULE_ID intent extra and wires the add-to-procedure
 * button, which is shown only when procedures are enabled. A click with network, a live activity
 * and at least one selected row asks for confirmation. It then opens AddToProcedurePopUp with the
 * selected ids and clears the selections when the popup is dismissed. rebindFieldsToUI and
 * onWindowFocusChanged both reload the module from the database and pass its documents to
 * setDocuments; rebindFieldsToUI then sorts them into a new adapter through initializeDocuments.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.application.ui.action.FetchDocumentsAction;
import com.ralravo.android.application.ui.action.FetchModuleAction;
import com.ralravo.android.application.ui.procedures.AddToProcedurePopUp;
import com.ralravo.android.application.ui.widgets.DocumentListAdapter;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.controller.IController;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Document;
import com.sybetix.android.document.DocumentSortOrderComparator;

import java.util.Collections;
import java.util.List;

public class DocumentGroupController extends RalravoControllerBase
{
	private ListView docListView;
	/**
	 * Set only through setDocuments, and read by initializeDocuments to build the adapter.
	 */
	private List<Document> documents;
	private View noItemView;
	private DocumentListAdapter docListAdapter;

	private IController controller;
	private Button adddToProcedure;

	@Override
	protected IModel createModel()
	{
		return SessionContext.getInstance();
	}

	@SuppressWarnings("deprecation")
	public void initialize(Activity activity, Bundle savedInstanceState)
	{
		super.initialize(activity, savedInstanceState);

		// Precondition: the launching Intent carries extras with a MODULE_ID; the module that id
		// names may be absent, and later code checks module for null.
		String moduleId = activity.getIntent().getExtras().getString("MODULE_ID");
		this.module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(moduleId);
		controller = this;
		noItemView = getNoItemView();
		docListView = getModuleListView();
		adddToProcedure = (Button) getActivity().findViewById(R.id.btnAddToprocedures);

		// Sets the starting visibility only; initializeDocuments hides the button again whenever
		// there are no documents.
		if (BusinessContext.getInstance().procedureEnabled)
			adddToProcedure.setVisibility(View.VISIBLE);
		else
			adddToProcedure.setVisibility(View.GONE);

		adddToProcedure.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				if (!AppSettings.getInstance().isNetworkAvailable(getActivity()))
				{
					OffLineUtils.showOfflineMessage(getActivity());
				}
				else
				{
					// No dialog is built for an activity that is already finishing.
					if (!getActivity().isFinishing())
					{
						// Before the first list build, or with nothing selected, the click does
						// nothing.
						if ((docListAdapter != null) && (docListAdapter.getSelectedCount() > 0))
						{
							Activity context = getActivity();
							// When this activity is hosted inside a parent activity, the dialog is
							// attached to the parent.
							if (getActivity().getParent() != null)
								context = getActivity().getParent();
							final Activity act = context;

							// Clicks from users who are not authenticated are ignored without a
							// message.
							if (ConsumerAccountContext.getInstance().isAuthendicated())
							{
								getActivity().runOnUiThread(new Runnable()
								{

									public void run()
									{
										new AlertDialog.Builder(act)
										.setTitle("Add To Procedure")
										.setMessage("Are you sure you would like to add the selected documents to a procedure?")
										.setCancelable(false)
										.setNegativeButton("Cancel", null)
										.setPositiveButton("Ok", new DialogInterface.OnClickListener()
										{
											// do something when the OK button is clicked
											public void onClick(DialogInterface arg0, int arg1)
											{

												// Network is checked again on confirmation, because
												// it may drop while the dialog is open.
												if (!AppSettings.getInstance().isNetworkAvailable(getActivity()))
												{
													Toast.makeText(act, "Please check your network", Toast.LENGTH_SHORT).show();
												}
												else
												{
													if (module != null)
													{
														final AddToProcedurePopUp addToProc = new AddToProcedurePopUp(
														        docListAdapter.getSelectedIds(), module.getId(), module.getType(), act);
														addToProc.show();
														// Selections are cleared whenever the popup is
														// dismissed, so the list does not stay checked
														// afterwards.
														addToProc.setOnDismissListener(new DialogInterface.OnDismissListener()
														{
															@Override
															public void onDismiss(DialogInterface dialog)
															{
																docListAdapter.clearSelections();
															}
														});
													}
												}
											}
										}).show();
									}
								});
							}
						}
					}
				}
			}
		});
	}

	public void engage()
	{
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
			if (docListView == null)
			{
				docListView = getModuleListView();
			}

			if (noItemView == null)
			{
				noItemView = getNoItemView();
			}
			if (module != null && DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId()) != null)
			{
				// Reloads the module so documents stored by a fetch are seen; if its row is gone,
				// the held instance and the shown list are kept.
				module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId());
				if (module.getDocuments().size() > 0)
				{
					setDocuments(module.getDocuments());
					noItemView.setVisibility(View.GONE);
					docListView.setVisibility(View.VISIBLE);
				}
				else
				{
					// An empty list hides the list view; here the no-item view keeps its current
					// visibility.
					docListView.setVisibility(View.GONE);
				}
			}
			// The base rebind runs after documents is set, and only then is the adapter built from
			// that list.
			super.rebindFieldsToUI();
			initializeDocuments();

		}
	}

	private void initializeDocuments()
	{
		// Null or empty documents hide the add-to-procedure button and leave the current adapter
		// in place.
		if (documents != null && documents.size() > 0)
		{
			if (BusinessContext.getInstance().procedureEnabled)
				adddToProcedure.setVisibility(View.VISIBLE);

			// Sorts the shared list in place, so later reads of documents see the sorted order.
			Collections.sort(documents, new DocumentSortOrderComparator());
			docListAdapter = new DocumentListAdapter(documents, module, controller);
			// List state is saved before the adapter swap and restored after it, so the scroll
			// position survives.
			Parcelable state = docListView.onSaveInstanceState();
			docListView.setAdapter(docListAdapter);
			docListView.onRestoreInstanceState(state);
			docListAdapter.notifyDataSetChanged();

		}
		else
		{
			adddToProcedure.setVisibility(View.GONE);
		}
	}

	private View getNoItemView()
	{
		return getActivity().findViewById(R.id.noResultText);
	}

	private ListView getModuleListView()
	{
		return (ListView) getActivity().findViewById(R.id.documentListView);
	}

	public Object getModule()
	{
		return module;
	}

	public void handlePermission(int requestCode, String[] permissions, int[] intData)
	{

	}

	public void setDocuments(List<Document> docs)
	{
		documents = docs;
	}

	/**
	 * Fetches the module's documents; the list shows them on the next rebind.
	 */
	public void fetchAllData()
	{
		FetchDocumentsAction docAction = new FetchDocumentsAction(module);
		docAction.run(this, this);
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
	}

	public void onWindowFocusChanged(boolean hasFocus)
	{

		super.onWindowFocusChanged(hasFocus);
		// Regaining focus, for example after the popup closes, reloads the documents and toggles
		// the views but does not rebuild the adapter.
		if (hasFocus)
		{
			if (noItemView == null)
			{
				noItemView = getNoItemView();
			}
			if (module != null && DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId()) != null)
			{
				module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId());
				if (module.getDocuments().size() > 0)
				{

					setDocuments(module.getDocuments());
					noItemView.setVisibility(View.GONE);
					docListView.setVisibility(View.VISIBLE);

				}
				else
				{
					// Unlike rebindFieldsToUI, an empty module here also shows the no-item view.
					noItemView.setVisibility(View.VISIBLE);
					docListView.setVisibility(View.GONE);
				}
			}
		}
	}
}
