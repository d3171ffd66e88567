/*
 * Gson fills help from the JSON key "help", and @Expose keeps the field when Gson is set to skip
 * fields without that annotation.
 */
package com.ralravo.android.application.ui.aboutus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * "data" of the business group reply: the field asked for, here the help text (HTML).
 */
public class AboutUsData {

    @SerializedName("help")
    @Expose
    private String help;

    public String getHelp() {
        return help;
    }
}
