/*
 * Shows a log tag and message as a short toast reading "tag: message"; LogManager hands it to the
 * activity's runOnUiThread, so the toast is made on the UI thread.
 */
package com.ralravo.android.core.logging;

import android.app.Activity;
import android.widget.Toast;

public class ToastRunnable implements Runnable
{
    private Activity activity;
    private String tag;
    private String message;

    public ToastRunnable(final Activity activity, final String tag, final String message)
    {
        this.activity = activity;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run()
    {
        Toast.makeText(activity, tag + ": " + message, Toast.LENGTH_SHORT).show();
    }
}
