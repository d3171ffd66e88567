/*
 * Launches the web screen with a url, label and optional token placed in the launch intent.
 */
package com.ralravo.android.application.ui.action;

import android.content.Intent;

import com.ralravo.android.application.ui.activity.RalravoWebActivityBase;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;

/**
 * Opens RalravoWebActivityBase with the url, an optional token and the label as intent extras.
 */
public class ElementLaunchUrlAction extends LaunchActivityAction {
    private String url;
    private String token;
    private String label;

    public ElementLaunchUrlAction(String url,String token,String label) {
        super(RalravoWebActivityBase.class, false);
        this.url = url;
        this.token=token;
        this.label=label;
    }

    @Override
    protected void onPreStartActivity(Intent intent) {
        intent.putExtra(RalravoWebActivityBase.URL, url);
        // The token extra is added only when a token exists, so the screen finds no TOKEN key at
        // all otherwise; url and label are always put, even when null.
        if(token!=null)
        intent.putExtra(RalravoWebActivityBase.TOKEN, token);
        intent.putExtra(RalravoWebActivityBase.LABEL, label);
    }
}
