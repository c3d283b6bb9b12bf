package android.support.v7.widget;

import android.view.ViewGroup;

/**
 * Stand-in for the support library's StaggeredGridLayoutManager (served only as an AAR, whose
 * resources this build doesn't compile): the layout parameters that the sectioned-list library
 * looks for on a row. The RecyclerView stand-in gives rows none of them.
 */
public class StaggeredGridLayoutManager {
    /**
     * Lacks the support class's full-span setting and doesn't extend RecyclerView.LayoutParams.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
