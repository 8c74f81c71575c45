/*
 * Shows the view as soon as its fade-in starts so the alpha change is seen; the end and repeat
 * callbacks stay empty.
 */
package com.calmetra.companionapp.util;

import android.view.View;
import android.view.animation.Animation;

final class FadeInListener implements Animation.AnimationListener {

	private View view;
	
	FadeInListener(View view){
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
