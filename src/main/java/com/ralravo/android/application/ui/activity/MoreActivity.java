package com.ralravo.android.application.ui.activity;

/**
 * The More tab: the modules past the first four (MoreController).
 */
public class MoreActivity extends RalravoActivityBase {
}
