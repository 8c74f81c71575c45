/*
 * Animation that shrinks a view's layout height linearly from a start height to zero, then hides
 * the view with GONE.
 */
package com.calmetra.companionapp.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseAnimation extends Animation {

	/** Last frame's time. */
	private float lastTime = -1.0f;

	private int startHeight;
	private View view;
	
	CollapseAnimation(int startHeight, View view){
		this.startHeight = startHeight;
	    this.view = view;
	}
	
	protected final void applyTransformation(float interpolatedTime, Transformation t) {

		if (lastTime != interpolatedTime) {
			lastTime = interpolatedTime;
			
			// Height is startHeight times one minus the time, cast down to int; for 200 at time
			// 0.25 this gives 150.
			int newHeight = (int) (startHeight - (startHeight * interpolatedTime));

			if (newHeight >= 0) {
				view.getLayoutParams().height = newHeight;
				view.requestLayout();
			}

			if (interpolatedTime == 1) {
				view.setVisibility(View.GONE);
			}
		}
	}

	public final boolean willChangeBounds() {
		return true;
	}
}
