/*
 * Makes the view visible as its expand animation starts, since it may be hidden until then; end
 * and repeat do nothing.
 */
package com.calmetra.companionapp.util;

import android.view.View;
import android.view.animation.Animation;

final class ExpandListener implements Animation.AnimationListener {

	private View view;

	ExpandListener(View view) {
		this.view = view;
	}
	
	public final void onAnimationStart(Animation animation) {
		view.setVisibility(View.VISIBLE);
	}

	public final void onAnimationEnd(Animation animation) {
	}

	public final void onAnimationRepeat(Animation animation) {
	}
}
