/*
 * Immutable value for one More row; MoreListAdapter shows both strings and reads the title's last
 * character to choose the fragment a tap opens.
 */
package com.ralravo.android.application.ui.tabs;

/**
 * A row of the More list: a title and its description.
 */
public class MoreObject {

    private final String title;
    private final String description;

    public MoreObject(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
