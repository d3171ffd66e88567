/*
 * Lets the user search modules by text and shows the matches in a ListView, with a no-result view
 * shown in its place when nothing matches. initialize wires the search box: Done or Enter, when
 * the network is available, stores the trimmed text in ApplicationContext and runs
 * FetchModulesAction, while an empty query empties the list. engage passes the stored search
 * results to setModules, which keeps what getEnabledModules returns for them and switches between
 * the list and the no-result view. initializeModules rebuilds the adapter and moduleListIndexMap
 * from the current modules, and searchValue carries the typed text from disengage to
 * rebindFieldsToUI.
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
import com.ralravo.android.application.ui.action.FetchModulesAction;
import com.ralravo.android.application.ui.widgets.ModuleSearchListAdapter;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.controller.IController;
import com.sybetix.android.database.model.Module;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleSearchController extends RalravoControllerBase {
    /**
     * MODEL field.
     */
    private ModuleSearchListAdapter moduleListAdapter;
    /**
     * Controller field.
     */
    private IController controller;
    /**
     * MODEL field.
     */
    public Map<String, String> moduleListIndexMap = new HashMap<String, String>();
    /**
     * View field.
     */
    private ListView moduleListView;
    private EditText searchText;
    private View noItemView;
    /**
     * Last query text: set on each submission and on disengage, and written back into the box by
     * rebindFieldsToUI when non-empty.
     */
    private String searchValue;
    /**
     * Modules list.
     */
    private List<Module> modules;

    /**
     * Returns SessionContext
     *
     * @return model
     */
    @Override
    protected IModel createModel() {
        return SessionContext.getInstance();
    }

    @Override
    public void initialize(Activity activity, Bundle savedInstanceState) {
        super.initialize(activity, savedInstanceState);
        this.controller = this;
        // Views are looked up once here; initializeModules looks them up again only if they are
        // still null.
        this.noItemView = getNoItemView();
        this.moduleListView = getModuleListView();
        this.searchText = (EditText) activity.findViewById(R.id.searchText);

        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard so the screen does not open with it showing.
        imm.hideSoftInputFromWindow(searchText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        // Puts the last stored query back into the box, so a reopened screen shows what was
        // searched before.
        this.searchText.setText(ApplicationContext.getInstance()
                .getFeatureSearchText());
        this.searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                // Submits on the IME Done action or on a hardware Enter key-down; event is null
                // for IME actions, hence the null check before reading it.
                if ((actionId == EditorInfo.IME_ACTION_DONE)
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event
                        .getAction() == KeyEvent.ACTION_DOWN)) {

                    // While offline, only a message is shown; the current list and query are left
                    // as they are.
                    if (!AppSettings.getInstance().isNetworkAvailable(
                            getActivity())) {
                        OffLineUtils.showOfflineMessage(getActivity());
                    } else {
                        String searchInput = searchText.getText().toString()
                                .trim();
                        searchValue = searchInput;
                        // The text is trimmed first, so input of only spaces counts as empty:
                        // modules becomes an empty list and the list is rebuilt with no rows,
                        // without showing the no-result view.
                        if (!searchInput.isEmpty()) {
                            noItemView.setVisibility(View.GONE);
                            ApplicationContext.getInstance()
                                    .setFeatureSearchText(searchInput);
                            new FetchModulesAction(searchInput).run(
                                    ModuleSearchController.this,
                                    ModuleSearchController.this);
                        } else {
                            modules = new ArrayList<Module>();
                            initializeModules();
                        }
                    }

                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        // Strips leading spaces as the user types; see MyTextWatcher.
        this.searchText.addTextChangedListener(new MyTextWatcher(searchText));

        // Clear icon on the right and search icon on the left of the search box
        final Drawable x = searchText.getResources().getDrawable(
                android.R.drawable.presence_offline);
        // setCompoundDrawables draws nothing unless bounds are set. The search icon's left edge at
        // -4 shifts it four pixels left.
        x.setBounds(0, 0, x.getIntrinsicWidth(), x.getIntrinsicHeight());

        final Drawable y = searchText.getResources().getDrawable(
                android.R.drawable.ic_menu_search);
        y.setBounds(-4, 0, y.getIntrinsicWidth(), y.getIntrinsicHeight());

        // The clear icon appears only when the box holds non-blank text.
        searchText.setCompoundDrawables(
                y,
                null,
                searchText.getText().toString().trim()
                        .isEmpty() ? null : x, null);

        searchText
                .setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        // A touch counts as a tap on the clear icon when x falls within the icon's
                        // width from the right padding edge. For example, with width 600, right
                        // padding 10 and icon width 40, any x above 550 clears the box.
                        if (event.getX() > searchText.getWidth()
                                - searchText.getPaddingRight()
                                - x.getIntrinsicWidth()) {
                            searchText.setText("");
                            searchText.setCompoundDrawables(y, null, null, null);
                        }
                        // Returning false lets the EditText still handle the touch for focus and
                        // cursor placement.
                        return false;
                    }
                });

        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the clear icon in step with every change, including the setText that
                // clearing performs.
                searchText.setCompoundDrawables(
                        y,
                        null,
                        searchText.getText().toString().trim().isEmpty() ? null
                                : x, null);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

        });
    }

    @Override
    public void engage() {
        super.engage();

        // The action bar from the base class may be null, so the title is set only when it exists.
        if (actionBar1 != null) {
            actionBar1.setTitle("Search");
        }
        // Shows the search results stored in ApplicationContext each time the screen is engaged.
        this.setModules(ApplicationContext.getInstance()
                .getFeatureSearchList());
    }

    @Override
    public void rebindFieldsToUI() {
        super.rebindFieldsToUI();
        {
            // Puts the saved query back before rebuilding; an empty value leaves the box as it is.
            if (searchValue != null && !searchValue.isEmpty()) {
                searchText.setText(searchValue);
            }
            this.initializeModules();
        }
    }

    private void initializeModules() {
        if (this.moduleListView == null) {
            this.moduleListView = this.getModuleListView();
        }
        if (this.noItemView == null) {
            this.noItemView = getNoItemView();
        }

        // With null modules the existing adapter and list are left untouched.
        if (this.modules != null) {
            for (int i = 0; i < modules.size(); i++) {
                com.sybetix.android.database.model.Module module = modules
                        .get(i);
                this.moduleListIndexMap
                        .put(module.getId(), String.valueOf(i));
            }

            this.moduleListAdapter = new ModuleSearchListAdapter(this.modules,
                    this.controller);

            // Save ListView state
            Parcelable state = this.moduleListView.onSaveInstanceState();
            this.moduleListView.setAdapter(this.moduleListAdapter);
            // Restore previous state (including selected item index and
            // scroll position)
            this.moduleListView.onRestoreInstanceState(state);
            this.moduleListAdapter.notifyDataSetChanged();

        }

    }

    private View getNoItemView() {
        return getActivity().findViewById(R.id.noResultText);
    }

    /**
     * Returns the module search list view
     *
     * @return view
     */
    private ListView getModuleListView() {
        return (ListView) this.getActivity().findViewById(
                R.id.moduleSearchListView);
    }

    /**
     * Get model
     */
    @Override
    public Object getModule() {
        return null;
    }

    /**
     * Data handler
     *
     * @param modes
     */
    public void setModules(List<Module> modes) {
        // Keeps the result of getEnabledModules(modes), not modes itself, so only that result is
        // displayed. noItemView and moduleListView are used directly, so initialize must have run
        // first.
        this.modules = com.ralravo.android.application.gaf.ApplicationContext
                .getInstance().getEnabledModules(modes);
        // Null or empty results show the no-result view and hide the list.
        if (this.modules == null || this.modules.size() == 0) {
            noItemView.setVisibility(View.VISIBLE);
            this.moduleListView.setVisibility(View.GONE);
        } else {
            // The list is rebuilt through rebindFieldsToUI before it is made visible.
            rebindFieldsToUI();
            noItemView.setVisibility(View.GONE);
            this.moduleListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void handlePermission(final int requestCode,
                                 final String[] permissions, final int[] grantResults) {

    }

    @Override
    public void disengage() {
        super.disengage();
        // Saves the box's text so rebindFieldsToUI can restore it when the screen returns.
        searchValue = this.searchText.getText().toString();
    }

    class MyTextWatcher implements TextWatcher {

        private EditText editText;

        public MyTextWatcher(EditText editText) {
            this.editText = editText;
        }

        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String str = editText.getText().toString();
            // Only leading spaces trigger this. setText fires onTextChanged again, but the trimmed
            // text no longer starts with a space, so it runs only once more. trim also drops
            // trailing whitespace, so " ab " becomes "ab".
            if (str.startsWith(" ")) {
                editText.setText(str.trim());

            }

        }

        public void afterTextChanged(Editable s) {

        }
    }
}
