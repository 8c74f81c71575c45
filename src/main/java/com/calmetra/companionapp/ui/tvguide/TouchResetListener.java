/*
 * Snaps the grid to a page whenever a touch ends.
 */
package com.calmetra.companionapp.ui.tvguide;

import android.view.MotionEvent;
import android.view.View;

final class TouchResetListener implements View.OnTouchListener {

    /**
     * Fragment.
     */
    private TvGuideGridFragment fragment;

    TouchResetListener(TvGuideGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {


        // When the user stops touching the screen, snap the grid
        if (event.getAction() == MotionEvent.ACTION_UP) {
            fragment.grid.snapToPage();
        }

        // Returning false leaves the event unconsumed, so the grid still handles the scroll
        // itself.
        return false;
    }

}
