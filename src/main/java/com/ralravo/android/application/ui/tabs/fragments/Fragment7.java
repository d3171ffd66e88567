/*
 * Fragment whose whole view is the frag7 layout, inflated with attachToRoot false because the
 * fragment manager attaches the returned view itself.
 */
package com.ralravo.android.application.ui.tabs.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralravo.android.application.R;

public class Fragment7 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag7,container,false);
    }

}
