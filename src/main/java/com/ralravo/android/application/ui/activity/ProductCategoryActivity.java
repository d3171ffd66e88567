package com.ralravo.android.application.ui.activity;

/**
 * First child started by ProductsTabGroupActivity; all behaviour comes from RalravoActivityBase.
 */
public class ProductCategoryActivity extends RalravoActivityBase {
}
