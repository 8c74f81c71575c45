/*
 * Wraps the two loading-overlay views from the activity layout, fading the container in when it is
 * shown and out when it is hidden. The constructor must run after setContentView so that both
 * lookups find their views.
 */
package com.calmetra.companionapp.ui.main;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.util.ViewAnimator;

public final class LoadingOverlay {
	private RelativeLayout container;
	private View scrim;

	public LoadingOverlay(Activity activity) {
		container = (RelativeLayout) activity.findViewById(R.id.loading_overlay_container);
		scrim = activity.findViewById(R.id.loading_overlay_scrim);
	}

	/**
	 * When true, the scrim is shown with a no-op listener, which makes it clickable so it absorbs
	 * taps. When false, the scrim is removed from layout.
	 */
	public final void setVisible(boolean clickThrough) {
		if (clickThrough) {
			scrim.setVisibility(View.VISIBLE);
			scrim.setOnClickListener(new EmptyClickListener());
			container.setClickable(false);
		} else {
			scrim.setVisibility(View.GONE);
			scrim.setOnClickListener(null);
			scrim.setClickable(true);
		}

		// This check and the one in hide keep repeated calls from restarting a fade while the
		// container is already visible.
		if (container.getVisibility() != View.VISIBLE) {
			ViewAnimator.fadeIn(container);
		}
	}

	public final void hide() {
		if (container.getVisibility() == View.VISIBLE) {
			ViewAnimator.fadeOut(container);
		}
	}
}
