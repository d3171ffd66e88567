package com.ralravo.android.store.ui;

import com.ralravo.android.core.ui.RalravoActivity;

/**
 * UI for displaying favorite stores.
 */
public class FavoriteStoreActivity extends RalravoActivity
{
}
