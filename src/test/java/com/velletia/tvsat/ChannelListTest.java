/*
 * Checks RadioFragment's section list as built from the local API data. There are three section
 * headers with seven channels: the first section's three channels sit at rows 1 to 3, the other
 * headers at rows 4 and 7, and Talk Radio at row 8. Tests click rows and read back drawables,
 * text, preferences, the next started activity and the InterstitialAd log lines. Each test starts
 * the app afresh through AppRunner.startMain.
 */
package com.velletia.tvsat;

import static com.velletia.tvsat.AppRunner.row;
import static com.velletia.tvsat.AppRunner.rowCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The sections of RadioFragment: headers, channel rows, favourites and opening a channel. */
@RunWith(RobolectricTestRunner.class)
public class ChannelListTest {
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void start() throws Exception {
        main = AppRunner.startMain();
        // The list of the RadioFragment that MainActivity placed in fragment_container.
        list = ((RadioFragment) main.getFragmentManager().findFragmentById(R.id.fragment_container)).recyclerView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int resId(View row, int id) {
        // getCreatedFromResId gives -1 when a drawable did not come from a resource, for example
        // one loaded from an asset or the network.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aHeaderClickCollapsesAndExpandsItsSection() {
        // Three headers plus seven channel rows. Collapsing the first section removes its three
        // channels, leaving 3 + 4, so row 1 becomes the second header, "Satellite".
        assertEquals(3 + 7, rowCount(list));
        assertEquals(R.drawable.ic_cat_open, resId(row(list, 0), R.id.caret));

        row(list, 0).performClick();
        assertEquals(3 + 4, rowCount(list));
        assertEquals(R.drawable.ic_cat_close, resId(row(list, 0), R.id.caret));
        assertEquals("Satellite", text(row(list, 1), R.id.section_text));

        row(list, 0).performClick();
        assertEquals(3 + 7, rowCount(list));
        assertEquals("News One", text(row(list, 1), R.id.channel_name));
    }

    @Test
    public void headersShowTheirAssetRemoteOrDefaultIcon() {
        assertNotNull(((ImageView) row(list, 0).findViewById(R.id.icon_cat)).getDrawable());
        // Header 0 has an icon that did not come from a resource, while header 7 keeps the default
        // cat icon.
        assertEquals(-1, resId(row(list, 0), R.id.icon_cat));
        assertEquals(R.drawable.cat, resId(row(list, 7), R.id.icon_cat));
        // Header 4 starts with the default icon and is polled until its remote image replaces it.
        AppRunner.waitFor(new Supplier<Object>() {
            @Override
            public Object get() {
                return resId(row(list, 4), R.id.icon_cat) != R.drawable.cat ? true : null;
            }
        });
    }

    @Test
    public void channelRowsShowNameCommentOrSectionVpnAndIcon() {
        View news = row(list, 1);
        View sport = row(list, 2);
        assertEquals("News One", text(news, R.id.channel_name));
        // News One shows its comment under its name, while Sport Plus below shows its section
        // name. Only Sport Plus shows the VPN icon, tinted primary2 with SRC_ATOP.
        assertEquals("News around the clock", text(news, R.id.channel_category));
        assertEquals(View.GONE, news.findViewById(R.id.vpn_icon).getVisibility());
        assertEquals(-1, resId(news, R.id.icon));

        assertEquals("Sport Plus", text(sport, R.id.channel_name));
        assertEquals("Live TV", text(sport, R.id.channel_category));
        assertEquals(View.VISIBLE, sport.findViewById(R.id.vpn_icon).getVisibility());
        assertEquals(new PorterDuffColorFilter(main.getColor(R.color.primary2), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) sport.findViewById(R.id.vpn_icon)).getColorFilter());
        // A channel without its own icon falls back to the launcher icon.
        assertEquals(R.drawable.ic_launcher, resId(row(list, 3), R.id.icon));
    }

    @Test
    public void aFavouriteClickFlipsSavesAndTellsTheUser() {
        View news = row(list, 1);
        // The click lands on favorite_button0 but flips the favorite_button checkbox. The state is
        // saved under "favorite_" plus the channel id, which is 7 for News One.
        news.findViewById(R.id.favorite_button0).performClick();
        assertTrue(((CheckBox) news.findViewById(R.id.favorite_button)).isChecked());
        assertTrue(MyApplication.getBooleanPreference("favorite_7", false));
        assertEquals(main.getString(R.string.favorite_add), text(ShadowDialog.getLatestDialog().findViewById(R.id.background), R.id.toast_text));
        assertEquals(R.drawable.success_shape, shadowOf(ShadowDialog.getLatestDialog().findViewById(R.id.background).getBackground()).getCreatedFromResId());

        news.findViewById(R.id.favorite_button0).performClick();
        assertFalse(((CheckBox) news.findViewById(R.id.favorite_button)).isChecked());
        assertFalse(MyApplication.getBooleanPreference("favorite_7", true));
        assertEquals(main.getString(R.string.favorite_remove), text(ShadowDialog.getLatestDialog().findViewById(R.id.background), R.id.toast_text));
        // Waits for the two toast dialogs to close, so they do not show up in a later test.
        AppRunner.waitForDialogsToGo();
    }

    @Test
    public void aChannelClickOpensThePlayerAndCountsTowardTheInterstitial() throws Exception {
        // Row 8 is Talk Radio, id 21, in the third section, hence type 3.
        row(list, 8).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(21, MyApplication.selectedChannel.getInt("id"));
        assertEquals(3, MyApplication.selectedChannelType);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        assertEquals("Talk Radio", text(player.getWindow().getDecorView(), R.id.player_title));
        assertEquals(MyApplication.selectedChannel.getString("url"),
                shadowOf((android.widget.VideoView) player.findViewById(R.id.video_view)).getVideoURIString());

        // After one click the "thr" count is 2. The second click shows no interstitial; the third
        // logs one and resets the count to 1.
        assertEquals(2, MyApplication.getIntPreference("thr", 1));
        row(list, 8).performClick();
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        row(list, 8).performClick();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertEquals(1, MyApplication.getIntPreference("thr", 1));
    }
}
