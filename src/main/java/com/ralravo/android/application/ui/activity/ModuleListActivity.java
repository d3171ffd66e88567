package com.ralravo.android.application.ui.activity;

/**
 * Main screen of a LIST-navigation app: the app's modules as a list (ModuleListController).
 */
public class ModuleListActivity extends RalravoActivityBase {
}
