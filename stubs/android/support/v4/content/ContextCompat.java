/*
 * Context.getColor needs API 23, whereas the support method also works on older releases.
 */
package android.support.v4.content;

import android.content.Context;

/**
 * Stand-in for the support library's ContextCompat (served only as an AAR, whose resources this
 * build doesn't compile): the called member only, handing on to the framework.
 */
public class ContextCompat {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
