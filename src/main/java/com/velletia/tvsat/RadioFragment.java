/*
 * Builds the radio screen's list from the shared MyApplication.sections array. Each onCreateView
 * creates a fresh SectionedChannelAdapter over that array and the host activity, so the list
 * reflects the sections held at that moment.
 */
package com.velletia.tvsat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates radio_fragment and lists the loaded sections on its recycler view.
 */
public class RadioFragment extends Fragment {


    RecyclerView recyclerView;
    SectionedChannelAdapter adapter;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public RadioFragment() {

    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.radio_fragment, container, false);
        recyclerView = rootView.findViewById(R.id.radio_recycler_view);
        adapter = new SectionedChannelAdapter(MyApplication.sections, getActivity());
        recyclerView.setAdapter(adapter);

        return rootView;

    }

}
