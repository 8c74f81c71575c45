/*
 * Turns local broadcasts from the UPnP and network filters into calls on the activity. A found
 * device stops polling and fetches the device list through the activity's ConnectionCallback. A
 * connected device stops polling and reports the box as ready. A lost device or a regained network
 * restarts the search.
 */
package com.calmetra.companionapp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calmetra.companionapplib.manager.data.action.CompanionAction;
import com.calmetra.companionapplib.requests.RequestFactory;

/**
 * Responsible for routing connection events to the corresponding connection aware activity
 */
final class ConnectionReceiver extends BroadcastReceiver {

    private ConnectionAwareActivity activity;

    ConnectionReceiver(ConnectionAwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Actions that CompanionAction cannot map come back as null and are ignored.
        CompanionAction action = CompanionAction.fromAction(intent.getAction());
        if (action == null)
            return;

        switch (action) {
            // retrieve information of the discovered device
            case UPNP_DEVICE_FOUND:
                activity.dismissSearch();
                RequestFactory.fetchDeviceList(activity.connectCallback);
                break;
            case UPNP_DEVICE_CONNECTED:
                activity.dismissSearch();
                activity.onStbReady();
                break;
            case UPNP_DEVICE_DISCONNECTED:
            case NETWORK_AVAILABLE:
                // connected must be cleared before connect(), because the new PollConnectionTask
                // loops only while connected is false; connect() also cancels any search already
                // running.
                activity.connected.set(false);
                activity.connect();
                activity.onStbLost();
                break;
            default:
                break;
        }
    }
}
