package com.calmetra.companionapp.ui.components;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Pre item drop.
 */
final class ItemPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private DynamicListView listView;
    private ViewTreeObserver observer;
    private long itemId;
    private int scrollOffset;
    private int targetTop;

    /**
     * Constructor.
     *
     * @param dynamicListView  DynamicListView instance
     * @param vto              View tree observer instance
     * @param itemId           Id of the item
     * @param scrollOffset     Offset added to the list's total offset
     * @param top              View top position read before the view stack changes
     */
    ItemPreDrawListener(final DynamicListView dynamicListView, final ViewTreeObserver vto,
                        final long itemId, final int scrollOffset, final int top) {
        listView = dynamicListView;
        observer = vto;
        this.itemId = itemId;
        this.scrollOffset = scrollOffset;
        targetTop = top;

    }

    @Override
    public boolean onPreDraw() {
        // Removed first so the listener runs for one frame only.
        observer.removeOnPreDrawListener(this);
        final View newView = listView.getViewForId(itemId);
        // The offset is added even when the view is not found.
        listView.scrollOffset += scrollOffset;
        if (newView != null) {
            final int newTop = newView.getTop();
            // The view starts at its old top and slides to its new one. For example, targetTop 200
            // and newTop 120 give +80, animated to 0 over 150 ms.
            newView.setTranslationY(targetTop - newTop);
            newView.setVisibility(View.VISIBLE);
            final ObjectAnimator animator =
                    ObjectAnimator.ofFloat(newView, View.TRANSLATION_Y, 0);
            animator.setDuration(150L);
            animator.start();
        }

        // true lets the frame draw.
        return true;
    }
}
