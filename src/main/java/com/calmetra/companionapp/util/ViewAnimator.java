/*
 * Starts expand, collapse, slide and fade animations on views, each paired with its own Animation
 * or listener class. Expand, collapse and both slides do nothing while the view still has an
 * unfinished animation; each fade runs only when the view's visibility differs from the state it
 * fades to.
 */
package com.calmetra.companionapp.util;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

public final class ViewAnimator {

	public static void expand(View v) {
		if(!isNotAnimating(v)) {
			return;
		}
		
		ExpandListener listener = new ExpandListener(v);
		
		if(v != null){
			// Measuring with UNSPECIFIED specs gives the height the view wants without limits,
			// which becomes the target; the height is then set to 0 so growth starts from nothing.
			v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			final int targetHeight = v.getMeasuredHeight();

			v.getLayoutParams().height = 0;
			
			Animation a = new ExpandAnimation(targetHeight, v);
			
			a.setAnimationListener(listener);
			a.setInterpolator(new LinearInterpolator());
			a.setDuration(250);
			
			v.clearAnimation();
			v.startAnimation(a);
		}
	}

	public static void collapse(View v) {
		if(!isNotAnimating(v)) {
			return;
		}
		
		CollapseListener listener = new CollapseListener(v);
		
		if(v != null){
			// The collapse starts from the measured natural height rather than the current layout
			// height.
			v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			final int initialHeight = v.getMeasuredHeight();
			
			Animation a = new CollapseAnimation(initialHeight, v);
			
			a.setAnimationListener(listener);
			a.setInterpolator(new LinearInterpolator());
			a.setDuration(250);
			
			v.clearAnimation();
			v.startAnimation(a);
		}
	}
	
	public static void slideIn(View v, float top) {
		if(!isNotAnimating(v)) {
			return;
		}
		
		// Moves from a vertical offset of top back to the layout position over 300 ms; with
		// fill-after off, the view keeps its layout position afterwards.
		TranslateAnimation slide = new TranslateAnimation(0, 0, top, 0);
		slide.setFillAfter(false);
		slide.setAnimationListener(new SlideInListener(v));
		slide.setDuration(300);

		v.clearAnimation();
		v.startAnimation(slide);
	}
	
	public static void slideOut(View v, float screenBottom) {
		if(!isNotAnimating(v)) {
			return;
		}
		
		TranslateAnimation slide = new TranslateAnimation(0, 0, 0, screenBottom);
		slide.setFillAfter(false);
		slide.setAnimationListener(new SlideOutListener(v));
		slide.setDuration(300);

		v.clearAnimation();
		v.startAnimation(slide);
	}
	
	private static boolean isNotAnimating(View v){
		return (v.getAnimation() == null || v.getAnimation().hasEnded());
	}
	
	public static void fadeIn(View v){
		if(v != null && v.getVisibility() != View.VISIBLE){
			// Fades from transparent to 0.8 alpha in 100 ms; setAnimation followed by start runs
			// it when the view next draws.
			Animation fadeIn = new AlphaAnimation(0.0f, 0.8f);
			fadeIn.setInterpolator(new DecelerateInterpolator());
			fadeIn.setDuration(100);
			fadeIn.setAnimationListener(new FadeInListener(v));
			
			v.clearAnimation();
			v.setAnimation(fadeIn);
			fadeIn.start();
		}
	}
	
	public static void fadeOut(View v){
		if(v != null && v.getVisibility() == View.VISIBLE){
			Animation fadeOut = new AlphaAnimation(0.8f, 0.0f);
			fadeOut.setInterpolator(new AccelerateInterpolator());
			fadeOut.setDuration(250);
			fadeOut.setAnimationListener(new FadeOutListener(v));
			
			v.clearAnimation();
			v.setAnimation(fadeOut);
			fadeOut.start();
		}
	}
}
