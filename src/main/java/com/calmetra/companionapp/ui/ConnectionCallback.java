/*
 * Receives the device list that is fetched once a UPnP device is found. Success stops the polling
 * search, stores the box on the activity and reports it; failure reports a failed connection.
 */
package com.calmetra.companionapp.ui;

import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.StbDeviceList;

final class ConnectionCallback extends Callback<StbDeviceList> {

    private ConnectionAwareActivity activity;

    ConnectionCallback(ConnectionAwareActivity activity) {
        this.activity = activity;
    }

    @Override public final void onSuccess(StbDeviceList result) {
        activity.dismissSearch();
        // Setting connected ends PollConnectionTask's loop, and its onPostExecute then does not
        // report a timeout.
        activity.connected.set(true);

        activity.stb = result;
        activity.onDeviceConnected(result);
    }

    @Override public final void onFailure(Throwable error) {
        // notify the user that the stb could not be found
        activity.onConnectFailed();
    }
}
