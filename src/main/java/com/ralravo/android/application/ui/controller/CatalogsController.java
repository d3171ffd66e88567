/*
 * Drives a screen that lists a module's classifications and catalogs, with a search box and paged
 * loading. initialize wires up the search field, its clear icon and an end-of-list scroll
 * listener. fetchAllData reloads the module, clears the held lists and starts
 * FetchClassificationsAction and FetchCatalogsAction, which hand results back through
 * setClassifications and setCatalogs. rebindFieldsToUI rebuilds the list from the rows that
 * ModuleDBUtils reads for the module, and once a catalog page has arrived it opens the catalog
 * named by a launch notification at most once. The search text is kept per module in
 * CatalogsContext, and the isDataFetched flag stops fetchAllData from clearing and refetching
 * until a submitted search or refreshUpdate resets it.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.application.ui.action.FetchCatalogsAction;
import com.ralravo.android.application.ui.action.FetchClassificationsAction;
import com.ralravo.android.application.ui.action.FetchModuleAction;
import com.ralravo.android.application.ui.activity.CatalogDetailsActivity;
import com.ralravo.android.application.ui.activity.CatalogsActivity;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.widgets.AddToPLDialog;
import com.ralravo.android.application.ui.widgets.CatalogListAdapter;
import com.ralravo.android.catalog.CatalogsContext;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.fs.notification.domainmodel.Notification;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.CatalogOrder;
import com.sybetix.android.database.model.Classification;
import com.sybetix.android.database.model.Field;
import com.sybetix.android.database.utis.ModuleDBUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CatalogsController extends RalravoControllerBase {

    /**
     * Catalogs received page by page through setCatalogs. fetchAllData replaces this list with an
     * empty one before a new first page. getCatalog searches it for a notification's event.
     */
    private List<Catalog> catalogs = new ArrayList<Catalog>();
    private List<Classification> classifications = new ArrayList<Classification>();
    /**
     * Classifications followed by catalogs, in the order shown in the list. initializeList
     * rebuilds it, and onWindowFocusChanged reads it to decide whether the no-items text shows.
     */
    private List<Object> combinedList;
    private CatalogListAdapter catalogListAdapter;
    private EditText searchText;
    private ListView listView;
    private ImageView addToPlayBtn;

    /**
     * Catalog type code of the module's catalog. fetchAllData sends requests only while this is
     * non-null.
     */
    private String catalogCode;
    /**
     * Catalog type code of the module's classification, or null when the module has none. A null
     * value selects the catalog-only request form, which takes two extra true flags, both for the
     * first load and for paging.
     */
    private String classCode;
    /**
     * Current search text, restored from CatalogsContext in initialize. An empty value selects the
     * request forms that take no search argument.
     */
    private String searchValue;
    /**
     * Set by fetchAllData so that repeated calls do nothing. A submitted search and refreshUpdate
     * clear it.
     */
    private boolean isDataFetched;
    /**
     * Id of the catalog the last page request started from. fetchAllData seeds it with the module
     * catalog's id. onScroll compares it with the last stored catalog so the same page is not
     * requested twice.
     */
    private long startId = 0;
    /**
     * Rows per request. Paging only starts once the list holds at least this many items, that is
     * totalItemCount > 9.
     */
    private int pageSize = 10;
    /**
     * Becomes true after the first catalog page arrives. rebindFieldsToUI checks it before looking
     * for the notification's catalog.
     */
    private boolean isFetched;
    /**
     * Ensures the notification's catalog is opened at most once for this controller.
     */
    private boolean isNotificationViewed;

    @Override
    protected IModel createModel() {
        return SessionContext.getInstance();
    }

    /**
     * Reads MODULE_ID from the launching intent's extras and loads that module, so the intent must
     * carry extras. Wires the search field, the paging scroll listener and the hidden playlist
     * button before any data arrives.
     */
    @Override
    public void initialize(Activity activity, Bundle savedInstanceState) {
        super.initialize(activity, savedInstanceState);
        String moduleId = activity.getIntent().getExtras().getString("MODULE_ID");
        module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(moduleId);
        final Drawable x;
        final Drawable y;
        searchText = (EditText) activity.findViewById(R.id.searchText);
        // Focus goes to the search field while the soft keyboard is hidden, so the screen opens
        // without the keyboard covering the list.
        searchText.requestFocus();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // Restores the text saved for this module, so returning to the screen shows the earlier
        // query.
        searchValue = CatalogsContext.getInstance().getSearchText(module.getId());
        searchText.setText(searchValue);

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME Done action or a hardware Enter key. Only the key-down half of
                // Enter counts, so one press submits once.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // When offline, the query is neither saved nor run; only a message is shown.
                    if (!AppSettings.getInstance().isNetworkAvailable(getActivity())){
                        OffLineUtils.showOfflineMessage(getActivity());
                    } else {
                        // A submitted search clears the module's stored catalogs and
                        // classifications and resets isDataFetched. fetchAllData would do nothing
                        // while that flag is still set.
                        searchValue = searchText.getText().toString().trim();
                        CatalogsContext.getInstance().setSearchText(module.getId(), searchValue);
                        module.resetCatalogs();
                        module.removeClassifications();
                        module.removeCatalogs();
                        module.removeClassifications();
                        isDataFetched = false;
                        fetchAllData();
                    }
                }

                // Returning false leaves the event to the default editor handling as well.
                return false;
            }
        });
        // x is the clear icon on the right and y the search icon on the left. setCompoundDrawables
        // needs bounds set by hand, and y's left bound of -4 shifts it 4 pixels left.
        x = searchText.getResources().getDrawable(android.R.drawable.presence_offline);
        x.setBounds(0, 0, x.getIntrinsicWidth(), x.getIntrinsicHeight());
        y = searchText.getResources().getDrawable(android.R.drawable.ic_menu_search);
        y.setBounds(-4, 0, y.getIntrinsicWidth(), y.getIntrinsicHeight());

        // The clear icon shows only while the field holds non-blank text; afterTextChanged keeps
        // this in step as the user types.
        searchText.setCompoundDrawables(y, null,
                searchText.getText().toString().trim().isEmpty() ? null : x,
                null);
        searchText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the clear icon at the right edge empties the search
                if (event.getX() > searchText.getWidth() - searchText.getPaddingRight() - x.getIntrinsicWidth()) {
                    // Worked case: a width of 600, right padding of 16 and a 48-pixel icon give a
                    // hit zone of x > 536. Clearing saves the empty text for the module but does
                    // not refetch.
                    searchText.setText("");
                    searchValue = "";
                    CatalogsContext.getInstance().setSearchText(module.getId(), searchValue);
                    searchText.setCompoundDrawables(y, null, null, null);
                }
                // Returning false lets the EditText still handle the touch, for example to place
                // the cursor.
                return false;
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                searchText.setCompoundDrawables(y, null,
                        searchText.getText().toString().trim().isEmpty() ? null : x,
                        null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });


        listView = getCatalogListView();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reads the module's stored catalogs on every scroll callback. The last one's id
                // is the cursor for the next page.
                List<Catalog> catalogs = ModuleDBUtils.fetchCatalogsByDate(Long.parseLong(module.getId()));

                // Load the next page once the end of the list is reached
                if (catalogs.size() != 0) {
                    // Example: with pageSize 10 and 10 items, showing items 4 to 9 gives 4 + 6 ==
                    // 10. If the last stored catalog's id differs from startId, the next page is
                    // requested from that id. Seeing the same last id again is skipped.
                    if (totalItemCount > pageSize - 1 && (firstVisibleItem + visibleItemCount == totalItemCount) && (catalogs.get(catalogs.size() - 1).getId() != startId)) {
                        startId = catalogs.get(catalogs.size() - 1).getId();

                        // Uses the same four request forms as fetchAllData, chosen by whether a
                        // search is active and whether the module has a classification.
                        if (!searchValue.isEmpty()) {

                            if (classCode != null) {
                                new FetchCatalogsAction(catalogCode, R.string.fetchCatalogs, -1, getOrder(), searchValue, module, startId, pageSize).run(getActivity(), CatalogsController.this);
                            } else {
                                new FetchCatalogsAction(catalogCode, R.string.fetchCatalogs, -1, getOrder(), searchValue, module, true, true, startId, pageSize).run(this, CatalogsController.this);
                            }

                        } else {
                            if (classCode != null) {
                                new FetchCatalogsAction(catalogCode, R.string.fetchCatalogs, -1, getOrder(), module, startId, pageSize).run(getActivity(), CatalogsController.this);
                            } else {
                                new FetchCatalogsAction(catalogCode, R.string.fetchCatalogs, -1, getOrder(), module, true, true, startId, pageSize).run(this, CatalogsController.this);
                            }

                        }
                    }
                }
            }
        });

        addToPlayBtn = (ImageView) activity.findViewById(R.id.btnAddToPlaylist);
        addToPlayBtn.setVisibility(View.GONE);
    }

    @Override
    public void engage() {
        // Unauthorized modules skip the base engage entirely. Here the title is set only in TAB
        // navigation mode.
        CatalogsActivity activity = (CatalogsActivity) getActivity();
        if (module == null || !ApplicationContext.getInstance().isUnAuthorizedModule(module.getId())) {
            super.engage();

            if (actionBar1 != null && module != null && navigationMode.equalsIgnoreCase("TAB")) {
                actionBar1.setTitle(module.getTitle());
            }
        }
    }

    public void setCatalogs(List<Catalog> cats) {
        // A new page starts with the last catalog of the previous page; drop the duplicate
        if (catalogs.size() > 0 && cats.size() > 0 && cats.get(0).getId() != null && cats.get(0).getId().equals(catalogs.get(catalogs.size() - 1).getId())) {
            // Worked case: held ids [1,2,3] and a page [3,4,5] become [1,2,3,4,5] instead of
            // repeating 3.
            catalogs.remove(catalogs.size() - 1);
            catalogs.addAll(cats);
        } else {
            catalogs.addAll(cats);
        }
        isFetched = true;
    }

    public List<Catalog> getCatalogs() {
        return catalogs == null ? new ArrayList<Catalog>() : catalogs;
    }

    public List<Classification> getClassifications() {
        return classifications;
    }

    /**
     * Callback for fetched classifications. It replaces the module's classification collection
     * with them, persists the module through its DAO, then rebinds so the list shows them.
     */
    public void setClassifications(List<Classification> classifications) {
        this.classifications = classifications;
        module.getClassifications().clear();
        module.getClassifications().addAll(classifications);
        DatabaseContext.getInstance().getDaoSession().getModuleDao().update(module);
        rebindFieldsToUI();
    }

    /**
     * Does nothing for unauthorized modules. Otherwise it reloads the module when its row still
     * exists, restores a non-empty search text, refreshes the type codes and the title, and
     * rebuilds the list. After the first catalog page it may open the notification's catalog.
     */
    @Override
    public void rebindFieldsToUI() {

        if (module == null || !ApplicationContext.getInstance().isUnAuthorizedModule(module.getId())) {
            if (module != null && DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId()) != null) {
                module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId());
            }

            super.rebindFieldsToUI();

            if (searchValue != null && !searchValue.isEmpty()) {
                searchText.setText(searchValue);
            }
            ((CatalogsActivity) getActivity()).setCalendarRequired(false);
            // Codes are read only for CATALOG modules; other module types keep whatever codes they
            // already had.
            if (module.getType().equals("CATALOG")) {
                if (module.getCatalog() != null) {
                    catalogCode = module.getCatalog().getCatalogType().getCode();
                }
                Classification classification = module.getClassification();
                if (classification != null) {
                    classCode = classification.getCatalogType().getCode();
                }
            }
            if (actionBar1 != null && module != null) {
                actionBar1.setTitle(module.getTitle());
            }

            initializeList();

            if (isFetched) {
                // isNotificationViewed is set even when no held catalog matches, so a later page
                // that contains the event's catalog does not open it.
                if (getNotification() != null && !isNotificationViewed) {
                    Catalog notifyCatalog = getCatalog(getNotification());
                    if (notifyCatalog != null) {
                        // Passes the catalog itself and the module id to the details screen.
                        Intent intent = new Intent(getActivity(), CatalogDetailsActivity.class);
                        intent.putExtra("CATALOG", notifyCatalog);
                        intent.putExtra("MODULE_ID", getModule().getId());
                        getActivity().startActivity(intent);

                    }
                    isNotificationViewed = true;
                }
            }
        }

    }

    /**
     * Builds the rows from the database through ModuleDBUtils, not from the catalogs and
     * classifications fields, with classifications first.
     */
    private void initializeList() {
        combinedList = new ArrayList<Object>();
        Set<Object> mSet = new LinkedHashSet<>();
        List<Classification> classifications = ModuleDBUtils.fetchClassificationsByDate(Long.parseLong(module.getId()));
        List<Catalog> catalogs = ModuleDBUtils.fetchCatalogsByDate(Long.parseLong(module.getId()));

        combinedList.addAll(classifications);
        combinedList.addAll(catalogs);

        // Remove duplicates while keeping the order
        mSet.addAll(combinedList);
        combinedList.clear();
        combinedList.addAll(mSet);
        catalogListAdapter = new CatalogListAdapter(this, combinedList);
        // The adapter also receives the classification list on its own, apart from the combined
        // rows.
        catalogListAdapter.setClassifications(classifications);

        // Only hides the no-items text here; showing it again is left to onWindowFocusChanged.
        if (combinedList.size() != 0) {
            getActivity().findViewById(R.id.noItemsText).setVisibility(View.GONE);
        }

        if (listView == null) {
            listView = getCatalogListView();
        }
        // Saving and restoring the list state around setAdapter keeps the scroll position each
        // time the adapter is replaced.
        Parcelable state = listView.onSaveInstanceState();
        listView.setAdapter(catalogListAdapter);
        listView.onRestoreInstanceState(state);
        listView.setEmptyView(getActivity().findViewById(android.R.id.empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            }
        });

        if (isPlayListEnabled()) {
            if (combinedList.size() == 0 && searchValue.isEmpty()) {
                addToPlayBtn.setVisibility(View.GONE);
            } else if (combinedList.size() > 0) {

                addToPlayBtn.setVisibility(View.GONE);
            }
        }

    }

    private ListView getCatalogListView() {
        return (ListView) getActivity().findViewById(R.id.catalogListView);
    }

    private boolean isScheduled(Catalog catalog) {
        List<Field> fields = catalog.getFields();
        for (Field field : fields) {
            if (field.getName().equals("schedule")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Linear scan of the held catalogs for an id equal to the notification's event id. Returns
     * null when none matches, for example before any page has arrived.
     */
    private Catalog getCatalog(Notification notification) {
        Catalog catalog;
        for (int i = 0; i < catalogs.size(); i++) {
            catalog = catalogs.get(i);
            int c = catalog.getId().compareTo(notification.getEventId());
            if (c == 0) {
                return catalog;
            }
        }
        return null;
    }

    /**
     * Returns the intent's NOTIFICATION extra, or null when the intent has no extras or no such
     * entry.
     */
    public Notification getNotification() {
        Notification notification = null;
        Bundle b = getActivity().getIntent().getExtras();
        if (b != null) {
            notification = (Notification) b.getSerializable("NOTIFICATION");
        }
        return notification;
    }

    @Override
    public com.sybetix.android.database.model.Module getModule() {
        return module;
    }

    /**
     * Sort order passed to every catalog request. It is taken from the module's catalog and is
     * null only when there is no module.
     */
    private CatalogOrder getOrder() {
        return module == null ? null : module.getCatalog().getCatalogOrder();
    }

    @Override
    public void fetchData() {
        // Only refreshes the module itself; the catalog and classification lists are loaded by
        // fetchAllData. A module whose row is gone keeps the held instance and is not fetched.
        if (module != null && DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId()) != null) {
            module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId());
            new FetchModuleAction(module).run(this, this);
        }
    }

    @Override
    public void handlePermission(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Reloads the module by id, so module must be set on entry. It then reads both type codes,
     * clears the held lists and the module's stored rows, and starts the first requests from the
     * module catalog's id. With a classification code it fetches classifications and catalogs;
     * without one it fetches catalogs only. A non-empty search value is passed to every request.
     */
    @Override
    public void fetchAllData() {
        if (!isDataFetched) {
            isDataFetched = true;
            module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId());
            if (module != null && module.getCatalog() != null) {
                catalogCode = module.getCatalog().getCatalogType().getCode();
            } else {
                // Shown when the reloaded module or its catalog is missing.
                AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                dialog.setMessage("The requested app feature is not available or has been disabled. Please try reloading your app.");
                dialog.setTitle("Feature Not Available");
                dialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                dialog.show();
            }
            Classification classification = module.getClassification();
            if (classification != null) {
                classCode = classification.getCatalogType().getCode();
            } else {
                classCode = null;
            }

            if (catalogCode != null) {
                module.removeCatalogs();
                module.removeClassifications();
                module.resetCatalogs();
                module.resetClassifications();
                classifications.clear();
                classifications = new ArrayList<Classification>();
                catalogs.clear();
                catalogs = new ArrayList<>();
                // The first page starts at the module catalog's id; onScroll later moves startId
                // to the last stored catalog.
                startId = module.getCatalog().getId();

                if (!searchValue.isEmpty()) {
                    if (classCode != null) {
                        new FetchClassificationsAction(classCode, searchValue, module).run(this, CatalogsController.this);
                        new FetchCatalogsAction(catalogCode, R.string.fetchCatalogs, -1, getOrder(), searchValue, module, startId, pageSize).run(getActivity(), this);
                    } else {
                        new FetchCatalogsAction(catalogCode, R.string.fetchCatalogs, -1, getOrder(), searchValue, module, true, true, startId, pageSize).run(CatalogsController.this, this);
                    }
                } else {
                    if (classCode != null) {
                        new FetchClassificationsAction(classCode, module).run(this, CatalogsController.this);
                        new FetchCatalogsAction(catalogCode, R.string.fetchCatalogs, -1, getOrder(), module, startId, pageSize).run(CatalogsController.this, this);
                    } else {
                        new FetchCatalogsAction(catalogCode, R.string.fetchCatalogs, -1, getOrder(), module, true, true, startId, pageSize).run(CatalogsController.this, this);
                    }
                }
            }
        }
    }

    /**
     * Reloads the module on every call; true only when the module's catalog has its playlist flag
     * set. A module whose row is gone keeps the held instance and gives false.
     */
    private boolean isPlayListEnabled() {
        if (module != null && DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId()) != null) {
            module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId());
            Catalog catalog = module.getCatalog();
            if (catalog != null) {
                return catalog.getPlaylistEnabled();
            }
        }

        return false;
    }

    @Override
    public void disengage() {
        super.disengage();

        // Keeps the typed text, untrimmed and even if not submitted, so the next rebind puts it
        // back in the field.
        searchValue = searchText.getText().toString();
    }

    @Override
    public void refreshUpdate() {
        // Only clears the guard; the next fetchAllData call then clears and reloads everything.
        isDataFetched = false;
    }

    public void addToPlaylist() {
        if (module != null) {
            // Opens the add-to-playlist dialog for this module on the dashboard's instance, tagged
            // as CATALOG. Without a module nothing happens.
            AddToPLDialog dialog = new AddToPLDialog(module.getId(), DashboardActivity.getINSTANCE(), "CATALOG");
            dialog.show();
        }
    }


    public String getSearchValue() {
        return searchValue;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window gains focus, the no-items text follows combinedList: hidden when it
        // holds rows, shown when it is empty or not yet built.
        if (hasFocus) {
            if (combinedList != null && combinedList.size() > 0) {
                getActivity().findViewById(R.id.noItemsText).setVisibility(View.GONE);
            } else {
                getActivity().findViewById(R.id.noItemsText).setVisibility(View.VISIBLE);
            }
        }
    }
}
