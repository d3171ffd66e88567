package com.ralravo.android.application.ui.activity;

/**
 * Screen of the LunchPointController; all behaviour comes from the controller and the base.
 */
public class LunchPointActivity extends RalravoActivityBase {}
