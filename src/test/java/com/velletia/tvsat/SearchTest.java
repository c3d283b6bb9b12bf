/*
 * Drives MainActivity's search by setting the SearchView query without submitting it, which
 * reaches onQueryTextChange, then reads the results RecyclerView. It checks case-insensitive
 * filtering and the switch between the results and the sections. It also checks that a result row
 * favourites and opens its channel just as a section row does.
 */
package com.velletia.tvsat;

import static com.velletia.tvsat.AppRunner.row;
import static com.velletia.tvsat.AppRunner.rowCount;
import static com.velletia.tvsat.ChannelListTest.resId;
import static com.velletia.tvsat.ChannelListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MainActivity's search over every channel, shown through ChannelAdapter. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private MainActivity main;
    private MySearchView search;
    private RecyclerView results;

    @Before
    public void start() throws Exception {
        main = AppRunner.startMain();
        search = main.findViewById(R.id.search_view);
        results = main.findViewById(R.id.search_results);
    }

    @Test
    public void aQueryNarrowsTheResultsAndAnEmptyOneBringsBackTheSections() {
        // "MUSIC" matches only "Music Hits" once both sides are lowercased. Its category text and
        // icon come from its section, Satellite.
        search.setQuery("MUSIC", false);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fragment_container).getVisibility());
        assertEquals(1, rowCount(results));
        assertEquals("Music Hits", text(row(results, 0), R.id.channel_name));
        assertEquals("Satellite", text(row(results, 0), R.id.channel_category));
        assertEquals(R.drawable.ic_action_sattelite, resId(row(results, 0), R.id.cat_icon));

        search.setQuery("o", false);
        // A single "o" matches four channel names.
        assertEquals(4, rowCount(results));

        // An empty query hides the results and shows the sections again.
        search.setQuery("", false);
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_container).getVisibility());
    }

    @Test
    public void aResultWorksAsASectionRowDoes() throws Exception {
        search.setQuery("jazz", false);

        row(results, 0).findViewById(R.id.favorite_button0).performClick();
        // The jazz result is channel 22, so its favourite is saved as "favorite_22".
        assertTrue(MyApplication.getBooleanPreference("favorite_22", false));
        assertTrue(((CheckBox) row(results, 0).findViewById(R.id.favorite_button)).isChecked());
        // Lets the favourite toast close first, so it cannot linger into another test.
        AppRunner.waitForDialogsToGo();

        row(results, 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        // Opening a result sets selectedChannel and selectedChannelType just as a section row
        // does.
        assertEquals(22, MyApplication.selectedChannel.getInt("id"));
        assertEquals(3, MyApplication.selectedChannelType);
    }
}
