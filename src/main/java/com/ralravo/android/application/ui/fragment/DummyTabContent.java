/*
 * Gives every tab the same kind of blank view with zero minimum size, built from the stored
 * context, so the tab widget lays out nothing of its own.
 */
package com.ralravo.android.application.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Empty tab content: the tabs of a fragment tab screen only switch the fragments shown beside them.
 */
public class DummyTabContent implements TabHost.TabContentFactory {

    private final Context context;

    public DummyTabContent(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        View view = new View(context);
        view.setMinimumWidth(0);
        view.setMinimumHeight(0);
        return view;
    }
}
