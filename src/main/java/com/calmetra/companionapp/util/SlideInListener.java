/*
 * Shows the view when its slide-in starts so it is visible while it moves into place; nothing
 * happens on end or repeat.
 */
package com.calmetra.companionapp.util;

import android.view.View;
import android.view.animation.Animation;

final class SlideInListener implements Animation.AnimationListener {

	private View view;
	
	SlideInListener(View view){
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
