/*
 * Callback through which a view reports the id of a clicked button.
 */
package com.ralravo.android.application.ui.interfaces;

public interface ArticleHandler {

    void onButtonClick(int buttonId);

}
