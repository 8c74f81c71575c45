/*
 * A no-op click listener; LoadingOverlay sets it on its scrim so that taps there are consumed.
 */
package com.calmetra.companionapp.ui.main;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		// do nothing
	}
}
