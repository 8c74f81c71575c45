package com.calmetra.companionapp.ui;

import android.view.View;

/**
 * Setting any click listener makes the view clickable, so it swallows touches instead of passing
 * them through.
 */
final class EmptyClickListener implements View.OnClickListener {

    @Override public final void onClick(View view) {
        // consume event, prevent user interaction on the view
    }
}
