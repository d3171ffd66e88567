package com.ralravo.android.store.ui;

import com.ralravo.android.core.ui.RalravoActivity;

/**
 * UI for displaying stores.
 */
public class SelectFavoruteStoreActivity extends RalravoActivity
{
}
