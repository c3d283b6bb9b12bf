package com.afollestad.sectionedrecyclerview;

/**
 * Stand-in for the sectioned-list library's item position (not served by any registry): the
 * section of a row, and its place in that section (-1 for the header).
 */
public class a {
    final int section;
    final int relativePosition;

    a(int section, int relativePosition) {
        this.section = section;
        this.relativePosition = relativePosition;
    }

    /** The section. */
    public int a() {
        return section;
    }
}
