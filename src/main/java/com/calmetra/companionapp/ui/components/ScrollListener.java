/*
 * Tracks scrolling of a DynamicListView during a drag. When the visible window of rows moves while
 * an item is dragged, it recomputes that item's neighbours and lets the list swap if the item
 * overlaps one. When scrolling stops, it either continues auto-scrolling or finishes a pending
 * drop.
 */
package com.calmetra.companionapp.ui.components;

import android.widget.AbsListView;

/**
 * Scroll.
 */
final class ScrollListener implements AbsListView.OnScrollListener {

    private DynamicListView listView;
    private int previousFirstItem;
    private int previousVisibleItem;
    private int firstVisibleItem;
    private int visibleItemCount;

    private int scrollState;

    /**
     * Constructor.
     *
     * @param dynamicListView  DynamicListView instance
     */
    ScrollListener(final DynamicListView dynamicListView) {
        listView = dynamicListView;
        // -1 means no scroll has been seen yet; the first onScroll copies the current values, so
        // no change is detected on that call.
        previousFirstItem = -1;
        previousVisibleItem = -1;
    }

    @Override
    public void onScroll(final AbsListView view, final int newFirstVisibleItem,
                         final int newVisibleItemCount, final int totalItemCount) {
        firstVisibleItem = newFirstVisibleItem;
        visibleItemCount = newVisibleItemCount;

        previousFirstItem = (previousFirstItem == -1)
                ? firstVisibleItem
                : previousFirstItem;

        previousVisibleItem = (previousVisibleItem == -1)
                ? visibleItemCount
                : previousVisibleItem;

        // Fires when the top visible row changes. The next check also catches changes of the
        // bottom edge alone: first 4→5 with count 6→5 keeps the end at 10, so only this check
        // fires.
        if (firstVisibleItem != previousFirstItem && listView.dragging
                && listView.mobileItemId != -1L) {
            listView.updateNeighborIds(listView.mobileItemId);
            listView.swapIfOverlapping();
        }

        if (firstVisibleItem + visibleItemCount != previousFirstItem + previousVisibleItem
                && listView.dragging && listView.mobileItemId != -1L) {
            listView.updateNeighborIds(listView.mobileItemId);
            listView.swapIfOverlapping();
        }

        // Stored after both checks, so the next call compares against this one.
        previousFirstItem = firstVisibleItem;
        previousVisibleItem = visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int newState) {
        scrollState = newState;
        // The raw scroll state is written into the list's pendingRequests field.
        listView.pendingRequests = newState;
        // Acts only once rows have been seen and the list is idle: a drag with autoScrolling keeps
        // scrolling, otherwise a pending animation ends the drag.
        if (visibleItemCount > 0 && scrollState == SCROLL_STATE_IDLE) {
            if (listView.dragging && listView.autoScrolling) {
                listView.autoScroll();
            } else if (listView.pendingAnimation) {
                listView.stopDragging();
            }
        }
    }
}
