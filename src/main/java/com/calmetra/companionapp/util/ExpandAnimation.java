/*
 * Animation that grows a view's layout height linearly from zero to a target height, then leaves
 * the view wrapping its content.
 */
package com.calmetra.companionapp.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandAnimation extends Animation {

	/** Last frame's time. */
	private float lastTime = -1.0f;

	private int targetHeight;
	private View view;
	
	ExpandAnimation(int targetHeight, View view){
		this.targetHeight = targetHeight;
	    this.view = view;
	}
	
	protected final void applyTransformation(float interpolatedTime,
			Transformation t) {
		
		if (lastTime != interpolatedTime) {
			lastTime = interpolatedTime;
			
			 // For a target of 120 at time 0.5 the height is 60; a frame whose height would pass
			 // the target is ignored.
			 int newHeight = (int) (targetHeight * interpolatedTime);

             if ( newHeight > targetHeight ) {
            	 return;
             }

             // The last frame switches to WRAP_CONTENT, so the view can resize later instead of
             // staying fixed at the measured height.
             if ( interpolatedTime == 1 ) {
            	 newHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
             }

             view.getLayoutParams().height = newHeight;
             view.requestLayout();
		}
	}

	public final boolean willChangeBounds() {
		return true;
	}
}
