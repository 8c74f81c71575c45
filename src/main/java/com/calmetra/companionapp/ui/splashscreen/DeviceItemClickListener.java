/*
 * Connects to the box the user taps in the device dialog, taking its udn from the activity's stb
 * list at the tapped row position.
 */
package com.calmetra.companionapp.ui.splashscreen;

import android.view.View;
import android.widget.AdapterView;

final class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    private SplashScreenActivity activity;

    DeviceItemClickListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.connectTo(activity.stb.get(position).udn);
    }
}
