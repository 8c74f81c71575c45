/*
 * Handles keys in the device-choice dialog. Back finishes the splash activity, dismisses the
 * dialog and consumes the event, while any other key returns false so the dialog handles it
 * normally.
 */
package com.calmetra.companionapp.ui.splashscreen;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    private SplashScreenActivity activity;

    BackKeyListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.finish();
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
