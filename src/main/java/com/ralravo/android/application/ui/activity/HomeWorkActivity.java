package com.ralravo.android.application.ui.activity;

/**
 * Declares nothing of its own; all behavior comes from RalravoActivityBase.
 */
public class HomeWorkActivity extends RalravoActivityBase {}
