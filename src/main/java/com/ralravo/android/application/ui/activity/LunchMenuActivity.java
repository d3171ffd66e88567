package com.ralravo.android.application.ui.activity;

/**
 * Screen of the LunchMenuController; all behaviour comes from the controller and the base.
 */
public class LunchMenuActivity extends RalravoActivityBase {}
