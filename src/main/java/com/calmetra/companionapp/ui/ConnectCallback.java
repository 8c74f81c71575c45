/*
 * Handles the reply to a pairing request sent by ConnectionAwareActivity.connectTo. On a true
 * result it asks for the selected channel of the paired module and then tells the activity it is
 * paired.
 */
package com.calmetra.companionapp.ui;

import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.requests.RequestFactory;

final class ConnectCallback extends Callback<Boolean> {

    private ConnectionAwareActivity activity;
    /**
     * The module name passed to connectTo, used again to ask for that module's selected channel.
     */
    private String sdName;

    ConnectCallback(ConnectionAwareActivity activity, String sdName) {
        this.activity = activity;
        this.sdName = sdName;
    }

    @Override public final void onSuccess(Boolean result) {
        // A false result asks for no selected channel and onPaired is not called.
        if (result) {
            RequestFactory.fetchSelectedChannel(sdName);
            activity.onPaired();
        }
    }

    @Override public final void onFailure(Throwable error) {

    }
}
