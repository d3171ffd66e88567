package com.ralravo.android.application.ui.activity;

/**
 * This class provides functionality related to calendar on a
 * {@link com.sybetix.android.database.model.Module}.
 */
@SuppressWarnings("rawtypes")
public class CalendarMainActivity extends RalravoActivityBase {
}
