/*
 * A Button that sets the bundled "font.ttf" typeface when it is inflated from XML with attributes.
 * It is left in the default font when built in code with only a Context.
 */
package com.velletia.tvsat;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class MyButton extends AppCompatButton {

    public MyButton(Context context) {
        super(context);
        applyFont(null);
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    public MyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(attrs);
    }

    /**
     * A null attrs (the code-only constructor) skips the font, and each call with attributes reads
     * the asset again.
     */
    private void applyFont(AttributeSet attrs) {
        if (attrs != null) {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                    "font.ttf");
            setTypeface(typeface);
        }
    }
}
