package com.calmetra.companionapp.ui.components;

import android.animation.ValueAnimator;

/**
 * Update the view during the dragging animation.
 */
final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private DynamicListView listView;

    /**
     * Constructor.
     *
     * @param dynamicListView  DynamicListView instance
     */
    AnimationUpdateListener(final DynamicListView dynamicListView) {
        listView = dynamicListView;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // Forces a redraw of the list on every animation frame.
        listView.invalidate();
    }
}
