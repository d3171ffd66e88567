/*
 * Shows a title-less popup pinned to the top of the screen where the user types a code, then looks
 * up applications matching that code. Tapping unlock with a blank code does nothing. Otherwise the
 * code is stored as the business search text, the keyboard is hidden, default server URL parts are
 * filled in if no protocol is set, and an asynchronous application fetch starts when the network
 * is up; when it is down, the offline handler runs instead. The dialog passes itself as the
 * ViewCallback to the fetch handler, and its onDataReceive reports a mismatched code.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralravo.android.application.BaseAppInitializer;
import com.ralravo.android.application.R;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.business.asynccallhandler.GetApplicationAsyncCallHandler;
import com.ralravo.android.application.business.rest.api.BusinessRestApiClient;
import com.ralravo.android.application.config.Utilities;
import com.ralravo.android.application.dataservices.ViewCallback;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.api.InitializationApi;

public class UnlockvPubDialog extends Dialog implements ViewCallback{

    private Context c;
    private Button unlock;
    private EditText code;
    private ImageView close;
    Activity activity;
    /**
     * The context is cast to Activity here, so the dialog must be created with an Activity
     * context; the window manager, input manager and network check all use that activity.
     */
    public UnlockvPubDialog(@NonNull Context context) {
        super(context);
        c=context;
        activity=(Activity)c;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // requestWindowFeature has to run before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.unlock_popup);
        initStuffs();
    }
    @Override
    public void onStart() {
        super.onStart();
        if (this != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            // Sizes the window from the display: on a 1080 by 1920 screen this gives 1058 by 1056
            // pixels, with the fractional part dropped by the int cast.
            int width = (int) (size.x * 0.98);
            int height = (int) (size.y * 0.55);

            getWindow().setLayout(width, height);
        }
    }
    private void initStuffs()
    {
        unlock=(Button)findViewById(R.id.buttonUnlockAndAddToFav);
        code=(EditText)findViewById(R.id.etCodeGoesHere);
        close=(ImageView)findViewById(R.id.ivCloseUnlockPopUp);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String cd=code.getText().toString();
                // An empty or whitespace-only code returns early, so no fetch runs and the dialog
                // stays open.
                if(cd.isEmpty()||cd.trim().length()<=0)
                {
                   return;
                }
                // launch the vPub
                Utilities.getInstance().setFavSelected(false);
                launchApp(cd);

            }
        });
    }

    private void launchApp(String searchValue) {
        BusinessContext.getInstance().setSearchText(searchValue);

        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hide keyboard

        inputManager.hideSoftInputFromWindow(code.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Passed to GetApplicationAsyncCallHandler as its cache-available flag and never changed
        // here.
        boolean cacheAvailable = false;

        // All three server URL parts are filled from BaseAppInitializer only when no protocol has
        // been set, so a protocol set elsewhere keeps whatever app and port were set with it.
        if (InitializationApi.getInstance().getServerUrlProtocol() == null) {
            InitializationApi.getInstance().setServerUrlApp(BaseAppInitializer.SERVER_URL_APP);
            InitializationApi.getInstance().setServerUrlProtocol(BaseAppInitializer.SERVER_URL_PROTOCOL);
            InitializationApi.getInstance().setServerUrlPort(BaseAppInitializer.SERVER_URL_PORT);

        }

        if (CoreSettings.isNetworkAvailable(activity)) {
            BusinessRestApiClient invoker = new BusinessRestApiClient();
            invoker.fetchApplicationsAsync(
                    new GetApplicationAsyncCallHandler(activity,
                            null, cacheAvailable,this),
                    LocationSessionUtils.getConsumerLocationInfo(), ConsumerAccountContext
                            .getInstance().getBusinessId(), searchValue);

        } else {
            OffLineUtils.handleOffLine(activity);
        }

    }
    @Override
    public void onDataReceive(Fragment frag)
    {
        Toast.makeText(c,"Code mismatched! Please try again",Toast.LENGTH_SHORT).show();
    }

}
