/*
 * Shows the name of the channel in MyApplication.selectedChannel, in the saved language, and plays
 * its "url" in a VideoView. The channel must be set before this activity starts.
 */
package com.velletia.tvsat;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import org.json.JSONException;

/**
 * Plays the channel in MyApplication.selectedChannel and shows its name.
 */
public class PlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        try {
            TextView title = findViewById(R.id.player_title);
            // The title is set first, so a channel without "url" still shows its name. A missing
            // name key throws before playback is set up, and the player stays empty.
            title.setText(MyApplication.selectedChannel.getString(MyApplication.getStringPreference("language", "farsi") + "_name"));
            VideoView videoView = findViewById(R.id.video_view);
            videoView.setVideoURI(Uri.parse(MyApplication.selectedChannel.getString("url")));
            videoView.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
