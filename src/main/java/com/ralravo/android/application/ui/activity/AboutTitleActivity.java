package com.ralravo.android.application.ui.activity;

/**
 * "About" of the side menu: the current app's icon, name, version and description, shown by
 * AboutTitleController (bound through the manifest).
 */
public class AboutTitleActivity extends RalravoActivityBase {
}
