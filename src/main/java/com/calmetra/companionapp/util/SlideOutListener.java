package com.calmetra.companionapp.util;

import android.view.View;
import android.view.animation.Animation;

final class SlideOutListener implements Animation.AnimationListener {

	private View view;
	
	SlideOutListener(View view){
		this.view = view;
	}
	
	public final void onAnimationStart(Animation animation) {
	}

	/**
	 * Hidden when the slide ends, as the translation is not kept and the view would jump back.
	 */
	public final void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
	}

	public final void onAnimationRepeat(Animation animation) {
	}
}
