/*
 * A support SearchView whose query text field uses the bundled "font.ttf" when the view is
 * inflated from XML with attributes. The code-only constructor leaves the default font.
 */
package com.velletia.tvsat;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.widget.TextView;

public class MySearchView extends SearchView {

    public MySearchView(Context context) {
        super(context);
        applyFont(null);
    }

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    public MySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(attrs);
    }

    private void applyFont(AttributeSet attrs) {
        if (attrs != null) {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                    "font.ttf");
            // search_src_text is the query field inside the support SearchView layout, which the
            // super constructor has already inflated, so the lookup finds it here.
            TextView textView = findViewById(R.id.search_src_text);
            textView.setTypeface(typeface);
        }
    }
}
