package com.ralravo.android.application.ui.activity;

/**
 * "About us" of the drawer: the business's about-us text from the same about-us/help call and
 * screen as HelpActivity.
 */
public class AboutActivity extends HelpActivity {
}
