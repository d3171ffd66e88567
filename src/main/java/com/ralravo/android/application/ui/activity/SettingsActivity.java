/*
 * Settings screen with no behavior of its own beyond RalravoActivityBase.
 */
package com.ralravo.android.application.ui.activity;

public class SettingsActivity extends RalravoActivityBase {
}
