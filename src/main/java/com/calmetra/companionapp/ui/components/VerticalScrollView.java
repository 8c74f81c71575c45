/*
 * Keeps vertical scrolling but hands mostly horizontal gestures to the children by declining to
 * intercept them.
 */
package com.calmetra.companionapp.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A custom {@link ScrollView} that scrolls vertically.
 */
public class VerticalScrollView extends ScrollView
{
    // Auxiliary Variables
    private float totalDx;
    private float totalDy;
    private float lastX;
    private float lastY;


    /**
     * {@inheritDoc}
     */
    public VerticalScrollView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Totals restart on each down, so only the current gesture counts.
                totalDx = 0;
                totalDy = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float currentY = ev.getY();

                // Absolute steps are summed, so back-and-forth motion still counts. Example: steps
                // (5, 2) then (3, 4) give 8 against 6, so the gesture is not intercepted.
                totalDx += Math.abs(currentX - lastX);
                totalDy += Math.abs(currentY - lastY);

                lastX = currentX;
                lastY = currentY;

                // Mostly horizontal movement is left to the children.
                if (totalDx > totalDy)
                    return false;
        }
        // Otherwise the ScrollView decides whether to take the gesture.
        return super.onInterceptTouchEvent(ev);
    }
}
