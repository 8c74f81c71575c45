/*
 * Listens to the drop animation of a DynamicListView: it disables the list while the hovering item
 * animates into place, then clears the drag state, shows the real row again and redraws.
 */
package com.calmetra.companionapp.ui.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Animator listener.
 */
final class DragEndAnimatorListener extends AnimatorListenerAdapter {

    private DynamicListView listView;
    private View view;

    /**
     * Constructor.
     *
     * @param dynamicListView  DynamicListView instance
     * @param v                Item view to drop
     */
    DragEndAnimatorListener(final DynamicListView dynamicListView, final View v) {
        listView = dynamicListView;
        view = v;
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        // The list stays disabled for the whole animation and is re-enabled only at its end.
        listView.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        listView.updateDraggingFeedbackForFocus();
        // -1 is the no-item value that ScrollListener checks before it swaps rows.
        listView.mobileItemId = -1L;
        listView.resetMobileItemPosition();
        // Makes visible again the row that ItemLongClickListener hid when the drag started.
        view.setVisibility(View.VISIBLE);
        listView.hoverDrawable = null;
        listView.setEnabled(true);
        listView.invalidate();
    }
}
