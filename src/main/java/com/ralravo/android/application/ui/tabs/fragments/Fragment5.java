/*
 * Shows a vertical RecyclerView of fixed sample entries and titles the host activity "Songs".
 * onAttach captures the host as a FragmentChanger before onCreateView runs, which the fragment
 * lifecycle guarantees, so the listener is set by the time it is handed to MoreListAdapter.
 */
package com.ralravo.android.application.ui.tabs.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.tabs.FragmentChanger;
import com.ralravo.android.application.ui.tabs.MoreListAdapter;
import com.ralravo.android.application.ui.tabs.MoreObject;

import java.util.ArrayList;
import java.util.List;

public class Fragment5 extends Fragment {

    private FragmentChanger mFragmentChanger;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.frag6, container, false);
        // The title is set on the activity, so it stays in place after this fragment is replaced
        // unless the next screen sets its own.
        getActivity().setTitle("Songs");

        //RecycleView Test
        RecyclerView dataRecyclerView = (RecyclerView) view.findViewById(R.id.song_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        dataRecyclerView.setLayoutManager(layoutManager);
        // False tells RecyclerView that its own size may change with the adapter's contents, so it
        // re-measures when items change.
        dataRecyclerView.setHasFixedSize(false);

        // A new adapter and a fresh data list are built every time the view is created; the
        // listener passed in is the one captured in onAttach.
        MoreListAdapter mAdapter = new MoreListAdapter(getActivity(), getTestData(), mFragmentChanger);
        dataRecyclerView.setAdapter(mAdapter);
        return view;
    }

    //Sample items shown in the list
    public List<MoreObject> getTestData(){
        // Adds two title/description pairs twice each, so the list shows four rows in which rows
        // one and three match and rows two and four match.
        List<MoreObject> moreStuffs = new ArrayList<>();
        moreStuffs.add(new MoreObject("Fragmnet6", "This is the description"));
        moreStuffs.add(new MoreObject("Fragment7", "Second description"));
        moreStuffs.add(new MoreObject("Fragmnet6", "This is the description"));
        moreStuffs.add(new MoreObject("Fragment7", "Second description"));

        return moreStuffs;
    }



    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // The cast throws ClassCastException when the host context does not implement
        // FragmentChanger, so every activity hosting this fragment must implement it.
        mFragmentChanger = (FragmentChanger) context;
    }
}
