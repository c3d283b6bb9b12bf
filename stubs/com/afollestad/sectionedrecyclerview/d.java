package com.afollestad.sectionedrecyclerview;

import android.support.v7.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the sectioned-list library's adapter (not served by any registry): each section
 * is a header row (view type -2) followed, while the section is expanded, by its item rows.
 * Sections start expanded; d(section) toggles one.
 */
public abstract class d extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HEADER = -2;
    private static final int VIEW_TYPE_ITEM = -1;

    private final Set<Integer> collapsed = new HashSet<>();

    /** Number of sections. */
    public abstract int b();

    /** Number of items in a section. */
    public abstract int c(int section);

    /** Binds a header row. */
    public abstract void a(e holder, int section, boolean expanded);

    /** Binds an item row. */
    public abstract void a(e holder, int section, int relativePosition, int absolutePosition);

    /** Binds a footer row; this stand-in shows no footers. */
    public abstract void a(e holder, int section);

    /** View type of an item row. */
    public int a(int section, int relativePosition, int absolutePosition) {
        return VIEW_TYPE_ITEM;
    }

    /** Collapses an expanded section, or expands a collapsed one. */
    public void d(int section) {
        if (!collapsed.remove(section)) {
            collapsed.add(section);
        }
        notifyDataSetChanged();
    }

    private int rowsOf(int section) {
        return collapsed.contains(section) ? 1 : 1 + c(section);
    }

    private a positionOf(int absolutePosition) {
        int start = 0;
        for (int section = 0; section < b(); section++) {
            int rows = rowsOf(section);
            if (absolutePosition < start + rows) {
                return new a(section, absolutePosition - start - 1);
            }
            start += rows;
        }
        throw new IndexOutOfBoundsException("No row " + absolutePosition);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < b(); section++) {
            count += rowsOf(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        a at = positionOf(position);
        return at.relativePosition < 0 ? VIEW_TYPE_HEADER : a(at.section, at.relativePosition, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        e row = (e) holder;
        row.position = positionOf(position);
        if (row.B()) {
            a(row, row.position.section, !collapsed.contains(row.position.section));
        } else {
            a(row, row.position.section, row.position.relativePosition, position);
        }
    }
}
