/*
 * Fetches data.json on a background thread from the API base URL, with this app's version name
 * substituted in. It stores the response's "config" object and "sections" array in MyApplication
 * statics. Only after both are set does it post to the UI thread to open MainActivity and finish.
 * Any failure instead shows a connection-error toast and leaves the splash on screen.
 */
package com.velletia.tvsat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Loads the remote config and the channel sections from the API, then opens MainActivity.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        // Computed on the main thread before the request starts.
        MyApplication.sinCode = MyApplication.getSignatureHash();
        // The network request runs off the main thread, because Android refuses network access on
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }).start();
    }

    private void loadData() {
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // "{version_name}" in the base URL becomes the installed versionName. With AppRunner's
            // default base and version "1.0", the request goes to ".../tvsat/api/v1.0/data.json".
            URL url = new URL(MyApplication.apiBaseUrl.replace("{version_name}", versionName) + "data.json");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Ten seconds each, one to connect and one to wait for data.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream. The whole body is buffered before it
                // is parsed as UTF-8.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            JSONObject data = new JSONObject(body.toString("UTF-8"));
            // If "config" parses but "sections" is missing, remoteConfig has already been replaced
            // when the error toast appears.
            MyApplication.remoteConfig = data.getJSONObject("config");
            MyApplication.sections = data.getJSONArray("sections");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyApplication.showErrorToast(SplashActivity.this, getString(R.string.connection_error));
                }
            });
        }
    }
}
