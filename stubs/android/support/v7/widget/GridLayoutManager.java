package android.support.v7.widget;

import android.view.ViewGroup;

/**
 * Stand-in for the support library's GridLayoutManager (served only as an AAR, whose resources
 * this build doesn't compile): the types that the sectioned-list library names. The RecyclerView
 * stand-in lays out no grid, so none of them is made.
 */
public class GridLayoutManager {
    /**
     * Lacks the support class's abstract getSpanSize.
     */
    public abstract static class SpanSizeLookup {
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
