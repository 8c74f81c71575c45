package com.calmetra.companionapp.util;

import android.view.View;
import android.view.animation.Animation;

final class FadeOutListener implements Animation.AnimationListener {

	private View view;
	
	FadeOutListener(View view){
		this.view = view;
	}
	
	public final void onAnimationStart(Animation animation) {
	}

	/**
	 * Hidden when the fade ends at alpha 0, so fadeIn can show it again.
	 */
	public final void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
	}

	public final void onAnimationRepeat(Animation animation) {
	}
}
