package com.squareup.picasso;

import android.widget.ImageView;

/**
 * Stand-in for Picasso's shrunk entry class (this name is served by no registry): b() starts a
 * request, a(url), a(placeholder) and a(target) describe it, and a(target) hands it on to
 * Picasso 2.5.2, with the target view's context.
 */
public class u {
    private String url;
    private int placeholder;

    /** A new request. */
    public static u b() {
        return new u();
    }

    /** The image's URL. */
    public u a(String url) {
        this.url = url;
        return this;
    }

    /** The placeholder shown until the image arrives. */
    public u a(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /** Loads the image into target. */
    public void a(ImageView target) {
        Picasso.with(target.getContext()).load(url).placeholder(placeholder).into(target);
    }
}
