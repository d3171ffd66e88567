/*
 * Shows the applications of the channel currently selected in ChannelContext as a list, and opens
 * one when it is tapped. onCreateView copies that channel's applications into a local list before
 * initialize builds the adapter from it, so the list holds what the channel had when the view was
 * created. A tap either shows a sign-in dialog or calls AppItemFragment.launchApp, depending on
 * the app's sign-in flag and whether the consumer is authenticated. The activity captured in
 * onAttach is the context for the adapter, the dialog and the launch.
 */
package com.ralravo.android.application.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.channel.ChannelContext;
import com.ralravo.android.application.channel.rest.Channel;
import com.ralravo.android.application.ui.widgets.AppSearchAdapter;
import com.ralravo.android.application.ui.widgets.CircularProgressWheel;
import com.ralravo.android.application.ui.widgets.OpenVPubDialog;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;

import java.util.ArrayList;

public class BusinessDetailsFragment extends Fragment {

    /**
     * Set in onAttach, which runs before onCreateView, so initialize can already pass it to the
     * adapter and to the click handler.
     */
    private Activity activity;
    /**
     * Guards against handling a second tap while one is in progress. The sign-in dialog's
     * dismissal clears it, and a direct launch clears it once the launch call returns.
     */
    private boolean isListItemClicked = false;
    private ListView allItems;
    /**
     * Filled before initialize runs, because initialize reads its size to choose between showing
     * the list and showing the empty-result layout.
     */
    private ArrayList<Application> list;
    private AppSearchAdapter adapter;
    private CircularProgressWheel progressBar;
    private Animation fade;
    private LinearLayout noResultLayout;
    /**
     * Sign-in dialog for the most recent tap that needed one; each such tap replaces it.
     */
    private OpenVPubDialog dialog;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.screen_business_details, null);
        Channel mChannel = ChannelContext.getInstance().getSelectedChannel();
        list = new ArrayList<>();
        // addAll copies the channel's applications into this fragment's own list, so the adapter
        // does not hold the channel's list object.
        list.addAll(mChannel.getApplications());
        initialize(v);
        return v;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.activity = (Activity) activity;
    }

    private void initialize(View v) {
        progressBar = (CircularProgressWheel) v.findViewById(R.id.progress_wheel);
        fade = AnimationUtils.loadAnimation(getActivity(), R.anim.fade);
        progressBar.setVisibility(View.GONE);
        noResultLayout = (LinearLayout) v.findViewById(R.id.llNoResult);
        allItems = (ListView) v.findViewById(R.id.lvChannelItems);
        adapter = new AppSearchAdapter(activity, list, null);
        allItems.setAdapter(adapter);
        allItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // While the flag is set, further taps are ignored entirely rather than queued.
                if (!isListItemClicked) {
                    isListItemClicked = true;
                    Application clickedApp = (Application) adapterView.getItemAtPosition(i);

                    // A null sign-in flag is handled like false, and the app launches at once.
                    // Only a true flag with an unauthenticated consumer shows the dialog.
                    if (clickedApp.getSigninEnabled() != null) {
                        if (clickedApp.getSigninEnabled()) {
                            if (!ConsumerAccountContext.getInstance().isAuthendicated()) {
                                dialog = new OpenVPubDialog(activity, clickedApp);
                                dialog.show();
                                // Clearing the flag on dismissal lets taps work again once the
                                // dialog closes, however it is closed.
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        isListItemClicked = false;
                                    }
                                });
                            } else {
                                AppItemFragment.launchApp(clickedApp, activity);
                                isListItemClicked = false;
                            }
                        } else {
                            AppItemFragment.launchApp(clickedApp, activity);
                            isListItemClicked = false;
                        }
                    } else {
                        AppItemFragment.launchApp(clickedApp, activity);
                        isListItemClicked = false;
                    }
                }
            }
        });

        // With an empty channel the list is hidden and the no-result layout is shown in its place.
        if (list.size() > 0) {
            allItems.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.GONE);
        } else {
            allItems.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        }
    }
}
