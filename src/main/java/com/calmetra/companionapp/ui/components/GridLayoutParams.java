package com.calmetra.companionapp.ui.components;

import android.view.ViewGroup;

/**
 * Extension of {@link android.view.ViewGroup.LayoutParams} holding row and column spans.
 */
public final class GridLayoutParams extends ViewGroup.LayoutParams {

    /** Number of rows this child occupies */
    public final int rowSpan;
    /** Number of columns this child occupies */
    public final int columnSpan;

    /**
     * Creates a LayoutParams with the given spans.
     *
     * @param rowSpan    The number of rows this child occupies
     * @param columnSpan The number of columns this child occupies
     */
    public GridLayoutParams(final int rowSpan, final int columnSpan) {
        // Width and height start at 0. Spans are stored as given, with no check for zero or
        // negative values.
        super(0, 0);
        this.rowSpan = rowSpan;
        this.columnSpan = columnSpan;
    }
}
