package com.calmetra.companionapp.ui.components;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

/**
 * Evaluator interpolating between two Rect values.
 */
final class RectEvaluator implements TypeEvaluator {

    /**
     * Return linear interpolation between the start and end rect based on the current step value.
     *
     * @param val        Current step value of the animation between 0.0 and 1.0
     * @param startValue First Rect to interpolate
     * @param endValue   Second Rect to interpolate
     * @return Rect that is the interpolation between two given rect
     */
    @Override
    public Object evaluate(final float val, final Object startValue, final Object endValue) {
        // Both values must be Rects, or the casts throw ClassCastException.
        Rect start = (Rect) startValue;
        Rect end = (Rect) endValue;

        return new Rect(
                interpolate(start.left, end.left, val),
                interpolate(start.top, end.top, val),
                interpolate(start.right, end.right, val),
                interpolate(start.bottom, end.bottom, val));
    }

    /**
     * Method that interpolates between the start and end position based on the current step value.
     *
     * @param start Start position
     * @param end   End position
     * @param val   Current step value of the animation between 0.0 and 1.0
     * @return a number that is the interpolation between start and end based on the
     * given step value
     */
    private static int interpolate(final int start, final int end, final float val) {
        // Casting truncates toward zero. For example, 10 to 30 at 0.5 gives 20, and 0 to 5 at 0.5
        // gives 2. Values outside 0..1 extrapolate.
        return (int) (start + (end - start) * val);
    }
}
