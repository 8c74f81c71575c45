/*
 * Turns GestureDetector callbacks into grid movement. Scrolls and flings move along one axis only,
 * picked by which axis changed most. onDown stops any running scroller animation, so a touch halts
 * a fling. Single taps go to the grid's handleTouch. Each handler catches any exception and logs
 * it, so a failing gesture never propagates out of the detector.
 */
package com.calmetra.companionapp.ui.tvguide.grid;

import android.support.v4.content.ContextCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class GridGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Main grid view
     */
    private MainAbstractGridView gridView;

    /**
     * Main constructor
     * 
     * @param gridView
     *            A {@link MainAbstractGridView}.
     */
    public GridGestureListener(MainAbstractGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        boolean result = false;
        try {
            // The default SimpleOnGestureListener returns false, so double taps are not consumed.
            result = super.onDoubleTap(event);
        } catch (Exception ex) {
            ContextCompat.e("GridViewGestureListener", ex, "MotionEvent"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        return result;
    }

    @Override
    public final boolean onFling(MotionEvent event1, MotionEvent event2,
            float velocityX, float velocityY) {
        try {

            Object[] args = { velocityX, velocityY };

            // Scroll and fling state are cleared before the snap state is updated and the fling
            // starts, so the new fling starts from a clean state.
            gridView.clearScrollState();
            gridView.clearFlingState();

            float minX = gridView.getMinScrollX();
            float minY = gridView.getMinScrollY();

            gridView.updateSnapState(
                    (int) event1.getY(), true);

            // The axis with the larger travel between the two events wins. For example, dx 120 and
            // dy 40 give a horizontal fling. A tie goes vertical, and the other axis gets velocity
            // 0.
            if (Math.abs(event1.getX() - event2.getX()) > Math.abs(event1.getY()
                    - event2.getY())) {
                // Horizontal fling
                gridView.fling((int) gridView.scrollX, (int) gridView.scrollY,
                        (int) velocityX, 0, (int) minX, 0, (int) minY, 0);
            } else {
                // Vertical fling
                gridView.fling((int) gridView.scrollX, (int) gridView.scrollY,
                        0, (int) velocityY, (int) minX, 0, (int) minY, 0);
            }

            // Clear the pressed state
            gridView.setPressed(false);
            return true;

        } catch (Exception ex) {
            ContextCompat.e("GridViewGestureListener", ex, "MotionEvent"); //$NON-NLS-1$ //$NON-NLS-2$
            return false;
        }
    }

    @Override
    public final boolean onScroll(MotionEvent event1, MotionEvent event2,
            float distanceX, float distanceY) {
        try {

            gridView.updateSnapState(
                    (int) event1.getY(), false);

            // distanceX and distanceY are the previous position minus the current one, so they are
            // negated to follow the finger. The casts truncate toward zero, so 0.7 moves nothing.
            // Equal magnitudes, such as 5 and 5, scroll neither axis but still return true.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                // Horizontal scroll
                gridView.scrollByPixels(-(int) (distanceX), 0);
            } else if (Math.abs(distanceX) < Math.abs(distanceY)) {
                // Vertical scroll
                gridView.scrollByPixels(0, -(int) (distanceY));
            }

            return true;

        } catch (Exception ex) {
            ContextCompat.e("GridViewGestureListener", ex, "MotionEvent"); //$NON-NLS-1$ //$NON-NLS-2$
            return false;
        }
    }

    @Override
    public final void onShowPress(MotionEvent event) {
        super.onShowPress(event);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        // Returns true even when handleTouch throws, so the tap counts as handled either way.
        try {
            this.gridView.handleTouch(event);
            return true;
        } catch (Exception ex) {
            ContextCompat.e("GridViewGestureListener", ex, "MotionEvent"); //$NON-NLS-1$ //$NON-NLS-2$
            return true;
        }
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        try {
            super.onLongPress(event);
        } catch (Exception ex) {
            ContextCompat.e("GridViewGestureListener", ex, "MotionEvent"); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        boolean result = false;
        try {
            // Aborting an unfinished scroller lets a new touch stop a fling in progress.
            if (!gridView.scroller.isFinished()) {
                gridView.scroller.abortAnimation();
            }

            // The result is false when an exception is caught.
            result = super.onDown(event);
        } catch (Exception ex) {
            ContextCompat.e("GridViewGestureListener", ex, "MotionEvent"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        return result;
    }
}
