package com.afollestad.sectionedrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the sectioned-list library's view holder (not served by any registry): it knows
 * where its row stands, as the adapter last bound it.
 */
public class e extends RecyclerView.ViewHolder {
    a position;

    public e(View itemView) {
        super(itemView);
    }

    /** The row's section and place in it. */
    public a A() {
        return position;
    }

    /** Whether the row is a section header. */
    public boolean B() {
        return position.relativePosition < 0;
    }
}
