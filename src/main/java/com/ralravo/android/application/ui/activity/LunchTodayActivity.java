package com.ralravo.android.application.ui.activity;

/**
 * Screen of the LunchTodayController; all behaviour comes from the controller and the base.
 */
public class LunchTodayActivity extends RalravoActivityBase {}
