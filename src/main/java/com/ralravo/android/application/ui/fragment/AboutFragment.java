/*
 * Inflates the info layout without attaching it, since the fragment manager adds the returned view
 * itself. Its text comes from the start_info format string, filled with the API's version and
 * server domain.
 */
package com.ralravo.android.application.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.services.business.api.InitializationApi;

/**
 * The About tab: the app's name and version.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.screen_info, container, false);
        ((TextView) v.findViewById(R.id.infoText)).setText(getString(R.string.start_info,
                InitializationApi.getInstance().getVersion(), InitializationApi.getInstance().getServerUrlDomain()));
        return v;
    }
}
