/*
 * A TypefaceSpan that draws and measures text with a supplied Typeface object instead of the
 * family name it passes to the parent. applyTypeface runs for both drawing and measuring so that
 * widths match what is drawn. When the new face lacks a style the previous one had, that style is
 * faked on the Paint.
 */
package com.velletia.tvsat;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class MyTypefaceSpan extends TypefaceSpan {

    /**
     * Used for both drawing and measuring; the family string given to super is not what these
     * overrides apply.
     */
    private final Typeface typeface;

    /**
     * Creates a {@link TypefaceSpan} from the family name that draws with the given typeface.
     *
     * @param family The font family for this typeface.
     * @param customTypeface The typeface applied to the text.
     */
    public MyTypefaceSpan(String family, Typeface customTypeface) {
        super(family);
        typeface = customTypeface;
    }

    private static void applyTypeface(Paint paint, Typeface tf) {
        int oldStyle;

        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // Styles the old face had but the new one lacks. For example, old BOLD_ITALIC (3) and a
        // NORMAL tf (0) give fake = 3, so fake bold and a -0.25 skew are both applied. An old BOLD
        // with a BOLD tf gives 0, so nothing is faked.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        // Set after the fake flags so the new face replaces the old one, while the bold and skew
        // flags stay on the paint.
        paint.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }
}
