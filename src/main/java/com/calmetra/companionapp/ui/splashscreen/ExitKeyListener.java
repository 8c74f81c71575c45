/*
 * Handles keys on the connection alert. Back sets shouldShutDown, so onDestroy tears down the
 * companion library, then finishes the activity. Every key is consumed, so none reaches the alert
 * itself.
 */
package com.calmetra.companionapp.ui.splashscreen;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ExitKeyListener implements DialogInterface.OnKeyListener {
    private SplashScreenActivity activity;

    ExitKeyListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.shouldShutDown = true;
            activity.finish();
            dialog.dismiss();
        }
        return true;
    }
}
