package com.calmetra.companionapp.util;

import android.view.View;
import android.view.animation.Animation;

final class CollapseListener implements Animation.AnimationListener {

	private View view;

	CollapseListener(View view) {
		this.view = view;
	}

	public final void onAnimationStart(Animation animation) {
	}

	/**
	 * Hidden once the height has reached 0, so the space it took is given back.
	 */
	public final void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
	}

	public final void onAnimationRepeat(Animation animation) {
	}
}
