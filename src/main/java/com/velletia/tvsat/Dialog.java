/*
 * Fills a pushed-message screen from the starting intent's extras: title, content, an optional
 * image and a button label. The button then opens the extras' uri with a view intent and closes
 * this screen.
 */
package com.velletia.tvsat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * A pushed message: title, content, an optional image, and a button that opens the message's uri.
 */
public class Dialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        final Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.dialog_title)).setText(extras.getString("title"));
        ((TextView) findViewById(R.id.dialog_content)).setText(extras.getString("content"));
        // The "" default keeps a missing image key from giving null, and a blank or
        // whitespace-only value leaves the image view hidden.
        String image = extras.getString("image", "");
        if (!image.trim().equals("")) {
            ImageView imageView = findViewById(R.id.dialog_image);
            imageView.setVisibility(View.VISIBLE);
            // Picasso shows the launcher icon until the download finishes, then puts the loaded
            // image in its place.
            Picasso.with(this).load(image).placeholder(R.drawable.ic_launcher).into(imageView);
        }
        MyButton button = findViewById(R.id.dialog_button);
        button.setText(extras.getString("buttontext"));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // extras is final so the click reads the uri when the click happens. finish()
                // after startActivity closes this screen, so going back from the opened uri does
                // not return here.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(extras.getString("uri"))));
                finish();
            }
        });
    }
}
