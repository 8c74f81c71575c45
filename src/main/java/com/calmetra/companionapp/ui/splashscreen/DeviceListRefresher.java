/*
 * Runs after devices are found. While the device dialog is showing it refreshes the list;
 * otherwise it connects to the first box in stb. It does nothing once the activity is finishing or
 * destroyed.
 */
package com.calmetra.companionapp.ui.splashscreen;

final class DeviceListRefresher implements Runnable {
    private SplashScreenActivity activity;

    DeviceListRefresher(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.appContext != null && !activity.isFinishing() && activity.deviceDialog != null) {
            if (activity.deviceDialog.isShowing()) {
                activity.deviceAdapter.notifyDataSetChanged();
            } else if (!activity.stb.isEmpty()) {
                activity.connectTo(activity.stb.get(0).udn);
            }
        }
    }
}
