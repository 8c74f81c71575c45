/*
 * Checks the network type each time it runs. On Wi-Fi it asks the activity to connect; otherwise
 * it puts the network error title and text into the shared connection alert and shows it.
 */
package com.calmetra.companionapp.ui.splashscreen;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.manager.ConnectivityManager;
import com.calmetra.companionapplib.manager.NetworkType;

final class ConnectionCheckTask implements Runnable {
    private SplashScreenActivity activity;

    ConnectionCheckTask(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (NetworkType.WIFI.equals(ConnectivityManager.getCurrentNetworkType(activity.appContext))) {
            activity.connect();
        } else {
            // The guard skips the alert once onDestroy has nulled appContext or the activity is
            // finishing, so no dialog is shown for an activity that is going away.
            if (activity.appContext != null && !activity.isFinishing() && activity.connectionAlert != null) {
                activity.connectionAlert.setTitle(activity.getString(R.string.network_error_dialog_title));
                activity.connectionAlert.setMessage(activity.getString(R.string.network_error_dialog_text));
                // The check avoids a second show() when the alert is already up from an earlier
                // check.
                if (!activity.connectionAlert.isShowing()) {
                    activity.connectionAlert.show();
                }
            }
        }
    }
}
