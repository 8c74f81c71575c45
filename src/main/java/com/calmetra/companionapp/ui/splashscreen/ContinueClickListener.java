/*
 * Handles the positive button of the connection alert: it opens the main screen and finishes the
 * splash activity, so the user goes on even though the connection did not succeed.
 */
package com.calmetra.companionapp.ui.splashscreen;

import android.content.DialogInterface;
import android.content.Intent;

import com.calmetra.companionapp.ui.main.MainActivity;

final class ContinueClickListener implements DialogInterface.OnClickListener {
    private SplashScreenActivity activity;

    ContinueClickListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
