/*
 * Builds the home screen after SplashActivity has loaded MyApplication.sections. A fragment shows
 * the sections, and a hidden results list holds every channel flattened out of them. Each change
 * of the search text filters that list by the channel's name in the saved language, and swaps
 * which of the two views is visible. onCreate also stores itself and a new InterstitialAd in
 * MyApplication statics.
 */
package com.velletia.tvsat;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel sections of RadioFragment, and a search over every channel above them.
 */
public class MainActivity extends Activity {

    /**
     * The fragment container, hidden while a non-empty query is active.
     */
    View sectionsView;
    RecyclerView resultsView;
    ChannelAdapter resultsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.mainActivity = this;
        MyApplication.interstitialAd = new InterstitialAd(this);
        SpannableString title = new SpannableString(getString(R.string.app_name));
        // The span runs from index 0 to the title's length, so every character of the app name
        // draws in appTypeface.
        title.setSpan(new MyTypefaceSpan("font", MyApplication.appTypeface), 0, title.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTitle(title);
        setContentView(R.layout.activity_main);
        sectionsView = findViewById(R.id.fragment_container);
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, new RadioFragment()).commit();

        // allChannels reads MyApplication.sections, so this activity must start only after those
        // are loaded. A null array fails here with a NullPointerException, which the JSONException
        // catch does not handle.
        resultsAdapter = new ChannelAdapter(allChannels(), this);
        resultsAdapter.showTypeIcons = true;
        resultsView = findViewById(R.id.search_results);
        resultsView.setAdapter(resultsAdapter);
        MySearchView searchView = findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves a submit to the SearchView's default handling; the
                // results already follow every keystroke through onQueryTextChange.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                search(query);
                return true;
            }
        });
    }

    /**
     * Every channel of the loaded sections, each given its section (without its channels) as its
     * "category".
     */
    private List<JSONObject> allChannels() {
        List<JSONObject> channels = new ArrayList<>();
        try {
            for (int i = 0; i < MyApplication.sections.length(); i++) {
                JSONObject section = MyApplication.sections.getJSONObject(i);
                // The section is copied through toString, so removing "channels" below strips only
                // the copy and not the section held in MyApplication.sections.
                JSONObject category = new JSONObject(section.toString());
                category.remove("channels");
                JSONArray sectionChannels = section.getJSONArray("channels");
                for (int j = 0; j < sectionChannels.length(); j++) {
                    // put returns the same channel object, so the channels inside
                    // MyApplication.sections themselves gain the "category" key, and all channels
                    // of one section share one category object.
                    channels.add(sectionChannels.getJSONObject(j).put("category", category));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return channels;
    }

    /**
     * Shows the channels whose name in the current language contains query, ignoring case, in
     * place of the sections; an empty query brings the sections back.
     */
    void search(String query) {
        // With no language saved, the key is "farsi_name".
        String nameKey = MyApplication.getStringPreference("language", "farsi") + "_name";
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject channel : resultsAdapter.allItems) {
            // Both sides are lowercased, so "MUSIC" matches "Music Hits". optString gives "" for a
            // channel without the name key, which only an empty query matches.
            if (channel.optString(nameKey).toLowerCase().contains(query.toLowerCase())) {
                found.add(channel);
            }
        }
        // An empty query matches every channel, but the results view is hidden below, so only the
        // sections show.
        resultsAdapter.items = found;
        resultsAdapter.notifyDataSetChanged();
        resultsView.setVisibility(query.isEmpty() ? View.GONE : View.VISIBLE);
        sectionsView.setVisibility(query.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
