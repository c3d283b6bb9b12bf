/*
 * A TextView that switches to the bundled "font.ttf" typeface when it is inflated from XML with
 * attributes. It keeps the default font when built in code with only a Context.
 */
package com.velletia.tvsat;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context) {
        super(context);
        applyFont(null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(attrs);
    }

    /**
     * The asset is read again for every inflated instance and is not taken from
     * MyApplication.appTypeface.
     */
    private void applyFont(AttributeSet attrs) {
        if (attrs != null) {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                    "font.ttf");
            setTypeface(typeface);
        }
    }
}
