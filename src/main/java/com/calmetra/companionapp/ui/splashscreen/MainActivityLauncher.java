/*
 * This is the timeout task that dismissSearch posts: when it runs, the main screen opens and the
 * splash activity finishes, whether or not the EPG update has completed.
 */
package com.calmetra.companionapp.ui.splashscreen;

import android.content.Intent;

import com.calmetra.companionapp.ui.main.MainActivity;

final class MainActivityLauncher implements Runnable {
    private SplashScreenActivity activity;

    MainActivityLauncher(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
