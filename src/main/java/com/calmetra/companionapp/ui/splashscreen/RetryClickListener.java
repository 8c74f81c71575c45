/*
 * Handles the negative button of the connection alert. It dismisses the alert and schedules the
 * connection check 100 ms later, removing any pending check first so that at most one is queued.
 */
package com.calmetra.companionapp.ui.splashscreen;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
    private SplashScreenActivity activity;

    RetryClickListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.retryHandler != null) {
            activity.retryHandler.removeCallbacks(activity.retryTask);
            activity.retryHandler.postDelayed(activity.retryTask, 100);
        }
    }
}
