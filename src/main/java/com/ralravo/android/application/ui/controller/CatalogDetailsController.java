/*
 * Drives a swipeable detail screen that shows one catalog item per page and loads more items as
 * the user nears either end. initialize resolves the selected item id and module from the intent
 * extras, and wires the add-to-playlist button. When offline, initialize also builds the whole
 * list locally by walking previous/next links in the database. When the list is still empty,
 * fetchData starts fetch actions with this controller passed as both arguments. initilizeViewPager
 * binds the shared catalogs list to a ViewPager, and its page listener launches CatalogsAsyncTask
 * near either end; the task merges its results through setCatalogs. The catalogs, currentItem,
 * catalog, module and isFetching fields are shared by the listener, the task and the merge logic.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.action.FetchCatalogForIdAction;
import com.ralravo.android.application.ui.action.FetchCatalogsAction;
import com.ralravo.android.application.ui.activity.RalravoActivityBase;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.activity.Login_New_Activity;
import com.ralravo.android.application.ui.widgets.AddToPLDialog;
import com.ralravo.android.application.ui.widgets.CatalogViewPagerAdapter;
import com.ralravo.android.catalog.services.rest.CatalogResult;
import com.ralravo.android.catalog.services.rest.api.CatalogRestApiClient;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.consumeraccount.IConsumerAccountConstants;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.RalravoActivity;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.CatalogOrder;

import java.util.ArrayList;
import java.util.List;

public class CatalogDetailsController extends RalravoControllerBase {

	private Activity activity;
	private String searchValue;
	private ViewPager viewPager;
	private CatalogViewPagerAdapter viewPageAdapter;

	private Catalog catalog;
	private com.sybetix.android.database.model.Module module;
	private String selectedCatalogId;
	/**
	 * Ordered list backing the pager; setCatalogs keeps it in previous/next order by prepending or
	 * appending fetched pages, and currentItem is the index of the page on screen.
	 */
	private List<Catalog> catalogs = new ArrayList<Catalog>();
	private int currentItem = 0;
	/**
	 * Used both as the page size requested forward and as the distance from either end of the list
	 * at which the next fetch is triggered.
	 */
	private int forwardPageSize = 10;
	/**
	 * Passed as the page size whenever the fetch starts from the first item of the list, which
	 * happens only when that item has a previous link.
	 */
	private int backwardPageSize = -10;
	/**
	 * Guards against overlapping page fetches; it is set on the background thread in
	 * doInBackground and cleared on failure or in onPostExecute.
	 */
	private boolean isFetching;
	private int menuColor;

	@Override
	protected IModel createModel() {
		return SessionContext.getInstance();
	}

	@Override
	public void initialize(Activity activity, Bundle savedInstanceState) {
		super.initialize(activity, savedInstanceState);
		this.activity = activity;
		// The field is still null here, so this reads the CATALOG_ID extra or falls back to the id
		// of the serialized CATALOG extra.
		selectedCatalogId = getSelectedCatalogID();
		searchValue = getSearchString();

		if (selectedCatalogId != null) {
			((RalravoActivityBase) getActivity())
					.updateItemVisitActivityData(Long
							.parseLong(selectedCatalogId));
		}
		module = (com.sybetix.android.database.model.Module) getModule();

		// Reloads the module through the DAO so its related catalog reflects what is stored in the
		// database.
		if (module != null) {
			module = DatabaseContext.getInstance().getDaoSession()
					.getModuleDao().load(module.getId());
		}

		// Local use only
		if (!AppSettings.getInstance().isNetworkAvailable(getActivity())) {

			// Offline path: the serialized item is only used for its id and is reloaded from the
			// database, so the list holds database entities rather than the deserialized copy.
			catalog = getSelectedCatalog();
			if (catalog == null) {
				catalog = DatabaseContext.getInstance().getDaoSession()
						.getCatalogDao().load(Long.parseLong(selectedCatalogId));
			} else {
				catalog = DatabaseContext.getInstance().getDaoSession()
						.getCatalogDao().load(catalog.getId());
			}

			// Without a local row there is nothing to page through, so an error dialog is shown
			// and the rest of setup, including the button wiring, is skipped.
			if (catalog == null) {

				UIUtils.createErrorDialogAndClose(this.getActivity(),
						"Not Found",
						"The requested item could not be found.")
						.show();

				return;
			}

			// Order matters: previous chain, then the selected item, then currentItem, then the
			// next chain. For example, two previous and three next items give [p2, p1, c, n1, n2,
			// n3] with currentItem 2.
			catalogs.addAll(0, getPreviousAvailableCatalogs(catalog));
			catalogs.add(catalogs.size(), catalog);

			currentItem = catalogs.size() - 1;

			catalogs.addAll(catalogs.size(), getNextAvailableCatalogss(catalog));
		}

		menuColor = 0xFFFFFF;

		// The application's global style takes priority; CoreSettings is used only when no
		// application is set.
		if(ApplicationContext.getInstance().getApplication()!=null){
			menuColor = Color.parseColor(ApplicationContext.getInstance()
					.getApplication().getGlobalStyle().getBannerTextColor());	
		}else if(CoreSettings.BANNER_TEXT_COLOR!=null){
			menuColor = Color.parseColor(CoreSettings.BANNER_TEXT_COLOR);
		}
		

		ImageView b = (ImageView) activity.findViewById(R.id.btnAddToPlaylist);
		
		// The button tint comes straight from CoreSettings and does not use menuColor.
		if(CoreSettings.BANNER_TEXT_COLOR!=null){
			b.setColorFilter(Color.parseColor(CoreSettings.BANNER_TEXT_COLOR));	
		}

		if (isPlayListEnabled()) {

			b.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener reads the catalog field at click time, so after swiping it acts
					// on the page currently shown.
					if (catalog != null && !activity.isFinishing()) {

						// When this activity is hosted inside a parent activity, the parent is
						// used so that the dialog and the login result belong to it.
						Activity context = activity;
						if (activity.getParent() != null) {
							context = activity.getParent();
						}

						Activity act = context;

						if (ConsumerAccountContext.getInstance()
								.isAuthendicated()) {

							if (AppSettings.getInstance().isNetworkAvailable(
									context)) {
								AddToPLDialog dialog = new AddToPLDialog(
										catalog.getId(), act, "CATALOG");
								dialog.show();
							} else {
								Toast.makeText(act,
										"Please check your network",
										Toast.LENGTH_SHORT).show();
							}

						} else {
							// An unauthenticated user is sent to login with the addToPlayList flag
							// and a request code, so the result can be handled when login returns.
							Intent intent = new Intent(context,
									Login_New_Activity.class);
							intent.putExtra("addToPlayList", true);
							context.startActivityForResult(
									intent,
									IConsumerAccountConstants.ADD_TO_PLYLIST_REQUEST_CODE_BASE);

						}

					}

				}
			});
		} else {
			b.setVisibility(View.GONE);
		}
		

	}

	/**
	 * Returns the playlistEnabled flag of the module's catalog after reloading the module; it is
	 * false when there is no module or no catalog.
	 */
	private boolean isPlayListEnabled() {
		if (module != null) {
			module = DatabaseContext.getInstance().getDaoSession()
					.getModuleDao().load(module.getId());

			Catalog c = module.getCatalog();
			if (c != null) {
				return c.getPlaylistEnabled();
			}
		}
		return false;
	}

	/**
	 * Linear search by id. A miss also returns 0, so callers cannot tell a missing item from the
	 * first position.
	 */
	private int getIndex(Catalog cat1) {

		int i = 0;
		Long obj1 = cat1.getId();

		for (i = 0; i < catalogs.size(); i++) {
			Catalog cat2 = catalogs.get(i);
			Long obj2 = cat2.getId();

			if (obj1.compareTo(obj2) == 0) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public void fetchAllData() {
	}

	@Override
	public void engage() {
		super.engage();
	}

	@Override
	public void rebindFieldsToUI() {
		super.rebindFieldsToUI();

		if (catalogs != null) {
			if (super.actionBar1 != null && catalog != null) {
				super.actionBar1.setTitle(catalog.getTitle());
			}

			// Each rebind builds a new adapter over the current list.
			initilizeViewPager();
		}

	}

	private Catalog getSelectedCatalog() {

		Bundle b = getActivity().getIntent().getExtras();

		return b == null ? null : (Catalog) b.getSerializable("CATALOG");
	}

	/**
	 * Caches the module; on the first call it is loaded by the MODULE_ID string extra and stays
	 * null if there are no extras.
	 */
	@Override
	public Object getModule() {
		if (this.module != null) {
			return this.module;
		}
		Bundle b = getActivity().getIntent().getExtras();
		if (b != null) {
			String id = b.getString("MODULE_ID");
			this.module = DatabaseContext.getInstance().getDaoSession()
					.getModuleDao().load(id);
		}
		return this.module;
	}

	/**
	 * Replaces the list with this single item, so getIndex always yields 0 here.
	 */
	public void setCatalog(Catalog catalog) {
		this.catalog = catalog;
		catalogs = new ArrayList<Catalog>();
		catalogs.add(catalog);
		currentItem = getIndex(catalog);

		rebindFieldsToUI();
	}

	private boolean hasPrevious() {
		return (catalog == null || catalog.getPrevious() == null) ? false
				: true;
	}

	private boolean hasNext() {
		return (catalog == null || catalog.getNext() == null) ? false : true;
	}

	private String getSelectedCatalogID() {

		if (selectedCatalogId != null) {
			return selectedCatalogId;
		}

		Bundle b = getActivity().getIntent().getExtras();

		String id = b == null ? null : b.getString("CATALOG_ID");

		if (id == null) {
			Catalog c = getSelectedCatalog();
			if (c != null) {
				id = String.valueOf(c.getId());
			}
		}

		return id;
	}

	private String getSearchString() {
		Bundle b = getActivity().getIntent().getExtras();

		return b == null ? null : b.getString("SEARCH_VALUE");
	}

	/**
	 * Defaults to false when the activity was started without extras.
	 */
	private boolean isFromList() {
		Bundle b = getActivity().getIntent().getExtras();

		return b == null ? false : b.getBoolean("IS_FROM_LIST");
	}

	/**
	 * Merges one fetched page into the list. A standalone item replaces the list, the first page
	 * seeds it, and later pages are matched by the id overlap at one end.
	 */
	public void setCatalogs(List<Catalog> list) {
		if (list.size() == 0) {
			return;
		}
		// No navigation case
		if (list.get(0).getPrevious() == null
				&& list.get(0).getNext() == null) {

			catalogs.clear();
			catalogs.add(list.get(0));
			catalog = catalogs.get(0);
			rebindFieldsToUI();
		}

		else {
			// The copies keep only id, title, next and previous, so pager items carry just these
			// fields.
			List<Catalog> cats = getCloneList(list);

			// First load: timing starts for the first item. An oversize page is trimmed, so 11
			// items with forwardPageSize 10 keep the first 10. A backward page is requested if the
			// first item has a previous link.
			if (catalogs.size() == 0) {

				if (cats.size() > 0) {

					startItemActivity(cats.get(0).getId());
				}
				if (cats.size() > forwardPageSize) {
					cats.remove(cats.size() - 1);
				}
				catalogs.addAll(cats);

				currentItem = 0;

				if (catalogs.get(0).getPrevious() != null && !isFetching) {
					new CatalogsAsyncTask(catalogs.get(0), backwardPageSize)
							.execute(new Void[0]);
				}

				catalog = catalogs.get(0);

				if (super.actionBar1 != null) {
					super.actionBar1.setTitle(catalog.getTitle());
				}

				rebindFieldsToUI();
			}

			// Case of scrolling down.. need to append at the last.
			else if (catalogs.get(catalogs.size() - 1).getId().equals(cats.get(0)
					.getId())) {
				cats.remove(cats.get(0));
				catalogs.addAll(catalogs.size(), cats);
				initilizeViewPager();
			}

			// Case of scrolling up.. need to add at index 0
			else {
				// Backward page: the response ends with the current first item, so that item is
				// dropped and the rest is prepended. currentItem is shifted so the pager stays on
				// the same item. For example, [G, H, I, J] in front of J moves currentItem from 0
				// to 3. A page matching neither end is ignored.
				if (cats.get(cats.size() - 1).getId().equals(catalogs.get(0)
						.getId())) {
					cats.remove(cats.get(cats.size() - 1));
					catalogs.addAll(0, cats);
					currentItem += cats.size();
					initilizeViewPager();
				}
			}
		}
	}

	@Override
	public void fetchData() {
		// Fetches only when initialize has not already filled the list offline.
		if (catalogs.size() <= 0) {
			Catalog c = getSelectedCatalog();
			// A serialized item with no next link that was not opened from a list is fetched on
			// its own by id.
			if (c != null && !isFromList() && c.getNext() == null) {
				
				if(module != null && module.getCatalog() != null) {
					String catalogCode = this.module.getCatalog()
							.getCatalogType().getCode();

					new FetchCatalogForIdAction(catalogCode,
							R.string.fetchCatalog, -1, c.getId(), this.module)
							.run(this, this);
					
				} else {
					
					// Reached when the module or its catalog configuration is missing.
					final  AlertDialog dialog = new AlertDialog.Builder(activity).create();
					dialog.setMessage("The requested app feature is not available or has been disabled. Please try reloading your app.");
					dialog.setTitle("Feature Not Available");
					dialog.setButton("OK",  new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) {
					        	
					        	dialog.dismiss();
					        }
					    });
					
					dialog.show();	
				}
				

			} else {

				String catId = getSelectedCatalogID();

				if (catId != null) {

					long startId = Long.parseLong(catId);
					if (this.module != null) {
						this.module = DatabaseContext.getInstance()
								.getDaoSession().getModuleDao()
								.load(this.module.getId());
						
						if(this.module != null && this.module.getCatalog() != null) {
							
							String catalogCode = this.module.getCatalog()
									.getCatalogType().getCode();

							CatalogOrder catOrder = this.module.getCatalog()
									.getCatalogOrder();

							// Opened from a list: one forward page starting at the selected id is
							// requested; otherwise only that item is fetched.
							if (c != null && isFromList()) {
								new FetchCatalogsAction(catalogCode,
										R.string.fetchCatalogs, -1,
										catOrder, this.module, true, startId,
										forwardPageSize)
										.run(this, this);
							} else {
								new FetchCatalogForIdAction(catalogCode,
										R.string.fetchCatalog, -1, startId,
										this.module)
										.run(this, this);
							}	
						} else {
														
							final  AlertDialog dialog = new AlertDialog.Builder(activity).create();
							dialog.setMessage("The requested app feature is not available or has been disabled. Please try reloading your app.");
							dialog.setTitle("Feature Not Available");
							dialog.setButton("OK",  new DialogInterface.OnClickListener() {
							        public void onClick(DialogInterface dialog, int which) {
							        	
							        	dialog.dismiss();
							        }
							    });
							
							dialog.show();	
						}
						

					}

				}

			}
		}

	}

	/**
	 * Rebuilds the adapter and listener over the shared list, then restores currentItem, because
	 * swapping the adapter resets the pager position.
	 */
	private void initilizeViewPager() {
		if (catalogs.size() > 0) {
			viewPager = (ViewPager) getActivity().findViewById(
					R.id.catalogViewPager);

			viewPageAdapter = new CatalogViewPagerAdapter(this, catalogs,
					searchValue);

			viewPager.setAdapter(viewPageAdapter);

			viewPager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageScrollStateChanged(int arg0) {

						}

						@Override
						public void onPageScrolled(int arg0, float arg1,
								int arg2) {
						}

						@Override
						public void onPageSelected(int arg0) {

							// Fetch Forward Pages/Catalogs
							if (arg0 > currentItem) {
								if ((catalogs.size() - arg0) <= forwardPageSize
										&& catalogs.get(
												catalogs.size() - 1).getNext() != null
										&& !isFetching) {
									new CatalogsAsyncTask(catalogs
											.get(catalogs.size() - 1),
											forwardPageSize).execute(new Void[0]);
								}
							} else if (arg0 < currentItem) {
								// Moving backward: fetch before the first item once the selected
								// index drops below forwardPageSize.
								if (arg0 < forwardPageSize
										&& catalogs.get(0).getPrevious() != null
										&& !isFetching) {
									new CatalogsAsyncTask(catalogs.get(0),
											backwardPageSize).execute(new Void[0]);
								}
							}

							catalog = (Catalog) viewPageAdapter.getItem(arg0);

							if (catalog != null) {
								// Updating the field keeps getSelectedCatalogID returning the page
								// now shown.
								selectedCatalogId = String.valueOf(catalog
										.getId());
								getActivity().getIntent().getExtras()
										.putString("CATALOG_ID",
												selectedCatalogId);
								((RalravoActivityBase) getActivity())
										.updateItemVisitActivityData(catalog
												.getId());

								// Elapsed time is computed before startItemActivity resets the
								// start time, so the seconds passed to setDuration and
								// updateActivityData belong to the item being left.
								long millis = System.currentTimeMillis()
										- ((RalravoActivity) getActivity())
												.getStartTimeMillis();

								((RalravoActivity) getActivity())
										.setDuration(millis / 1000);
								updateActivityData();
								startItemActivity(catalog.getId());

								if (actionBar1 != null) {
									actionBar1.setTitle(catalog.getTitle());
								}

								// Set last, so the next selection's direction is judged against
								// this page.
								currentItem = arg0;
							}

						}

					});

			viewPager.setCurrentItem(currentItem);
		}
	}

	public CatalogViewPagerAdapter getViewPageAdapter() {
		return viewPageAdapter;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	/**
	 * Follows next links through the local database and stops at the end of the chain or at the
	 * first id with no row; the result runs from the nearest item onward.
	 */
	private List<Catalog> getNextAvailableCatalogss(Catalog cat) {
		List<Catalog> cats = new ArrayList<Catalog>();
		while (cat.getNext() != null) {
			String next = cat.getNext();
			cat = DatabaseContext.getInstance().getDaoSession().getCatalogDao()
					.load(Long.parseLong(next));
			if (cat == null) {
				break;
			}
			cats.add(cat);

		}
		return cats;
	}

	/**
	 * Each earlier item is inserted at index 0, so the result runs from the farthest item up to
	 * the one just before the start.
	 */
	private List<Catalog> getPreviousAvailableCatalogs(Catalog cat) {
		List<Catalog> cats = new ArrayList<Catalog>();
		while (cat.getPrevious() != null) {
			String prev = cat.getPrevious();
			cat = DatabaseContext.getInstance().getDaoSession().getCatalogDao()
					.load(Long.parseLong(prev));
			if (cat == null) {
				break;
			}
			cats.add(0, cat);

		}
		return cats;
	}

	private List<Catalog> getCloneList(List<Catalog> cats) {
		List<Catalog> tempList = new ArrayList<Catalog>();

		for (Catalog c : cats) {
			Catalog temp = new Catalog();

			temp.setId(c.getId());
			temp.setTitle(c.getTitle());
			temp.setNext(c.getNext());
			temp.setPrevious(c.getPrevious());
			tempList.add(temp);
		}

		return tempList;
	}

	@Override
	public void handlePermission(int requestCode, String[] permissions,
			int[] grantResults) {

	}

	/**
	 * A refresh closes the screen rather than reloading it.
	 */
	@Override
	public void refreshUpdate() {

		getActivity().finish();

	}

	/**
	 * Restarts the visit timer and records the new item id; this is called whenever a new item
	 * becomes current.
	 */
	private void startItemActivity(long itemId) {
		RalravoActivity ba = (RalravoActivity) getActivity();
		ba.setStartTime(ba.getGMTTime());
		ba.setStartTimeMillis(System.currentTimeMillis());
		ba.setDuration(0);
		setViewItemId(itemId);

	}

	/**
	 * Uses the dashboard instance as the dialog's context and reads the id of the current catalog.
	 */
	public void addToPlaylist() {

		AddToPLDialog dialog = new AddToPLDialog(catalog.getId(),
				DashboardActivity.getINSTANCE(), "CATALOG");
		dialog.show();

	}

	

	/**
	 * Fetches one page relative to the item captured at construction. Callers pass forwardPageSize
	 * from the last item and backwardPageSize from the first.
	 */
	class CatalogsAsyncTask extends AsyncTask<Void, Void, CatalogResult> {

		private long startId;
		private int pageSize;

		public CatalogsAsyncTask(Catalog catalog, int pageSize) {
			this.startId = catalog.getId();
			this.pageSize = pageSize;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected CatalogResult doInBackground(Void... arg0) {

			if (module != null) {
				// Set only when a module exists, and written from the background thread, so it
				// stays set until a failure branch or onPostExecute clears it.
				isFetching = true;
				module = DatabaseContext.getInstance().getDaoSession()
						.getModuleDao().load(module.getId());
				// Returning null here leaves isFetching set until onPostExecute clears it.
				if (module == null || module.getCatalog() == null) {
					return null;
				}
				String catalogCode = module.getCatalog().getCatalogType()
						.getCode();

				CatalogOrder catOrder = module.getCatalog().getCatalogOrder();

				try {
					CatalogResult result = new CatalogRestApiClient()
							.fetchAllCatalogs(LocationSessionUtils
									.getConsumerLocationInfo(), catalogCode,
									catOrder, module, true, startId, pageSize);

					return result;

				} catch (final RestApiInvocationException tr) {
					final RestApiResponseStatus status = tr
							.getInvocationStatus();
					// Dialogs must be shown on the UI thread, so each failure branch posts its
					// dialog through runOnUiThread.
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {

							UIUtils.createExceptionDialog(
									CatalogDetailsController.this.getActivity(),
									status.getResponseTitle(),
									status.getResponseMessage()).show();
						}
					});

					LogManager
							.error("CATALOG_DETAIL",
									String.format("Failure invoking %1$s",
											"fetchAllCatalog"), tr);
					isFetching = false;
				} catch (final RestParserException e) {
					final RestApiResponseStatus status = e
							.getInvocationStatus();
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {

							UIUtils.createExceptionDialog(
									CatalogDetailsController.this.getActivity(),
									status.getResponseTitle(),
									status.getResponseMessage()).show();

						}
					});

					LogManager
							.error("CATALOG_DETAIL",
									String.format("Failure invoking %1$s",
											"fetchAllCatalog"), e);
					isFetching = false;
				} catch (final RemoteMethodHttpErrorException e) {

					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {

							UIUtils.createExceptionDialog(
									CatalogDetailsController.this.getActivity(),
									e.getResponseTitle(),
									e.getResponseMessage()).show();

						}
					});

					LogManager
							.error("CATALOG_DETAIL",
									String.format("Failure invoking %1$s",
											"fetchAllCatalog"), e);
					isFetching = false;
				} catch (final Exception tr) {
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {

							UIUtils.createExceptionDialog(
									CatalogDetailsController.this.getActivity(),
									"Un Expected Error", tr.getMessage()).show();

						}
					});

					LogManager
							.error("CATALOG_DETAIL",
									String.format("Failure invoking %1$s",
											"fetchAllCatalog"), tr);
					isFetching = false;
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(CatalogResult result) {
			// A null result comes from every failure path and from a missing module; only a real
			// result is merged, and the flag is cleared either way.
			if (result != null) {

				setCatalogs(result.getCatalogs());

			}
			isFetching = false;

		}
	}
}
