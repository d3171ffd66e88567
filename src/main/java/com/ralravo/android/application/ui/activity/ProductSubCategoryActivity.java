package com.ralravo.android.application.ui.activity;

/**
 * Adds nothing of its own; all behaviour comes from RalravoActivityBase.
 */
public class ProductSubCategoryActivity extends RalravoActivityBase {
}
