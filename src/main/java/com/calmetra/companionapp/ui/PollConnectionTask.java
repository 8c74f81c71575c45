package com.calmetra.companionapp.ui;

import android.os.AsyncTask;

import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.manager.RcManager;

/**
 * Class with the responsibility of searching for the SD Module until a connection is made
 */
final class PollConnectionTask extends AsyncTask<Void, Void, Void> {

    /**
     * Reference of the activity requesting the STB status
     */
    private ConnectionAwareActivity activity;

    PollConnectionTask(ConnectionAwareActivity activity) {
        this.activity = activity;
    }

    @Override protected final Void doInBackground(Void... params) {
        return pollConnection();
    }

    @Override protected final void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // The counter is reset so that the next search starts again from zero attempts.
        activity.connectionAttempts.set(0);

        if (!activity.connected.get()) {
            activity.onConnectTimedOut();
        }
    }

    /**
     * Repeats the device search, waiting between attempts, until the maximum number of
     * connection attempts is reached or a connection has been made
     *
     * @return null
     */
    private Void pollConnection() {
        // With the defaults of 5 attempts and a 3000 ms interval, the search gives up after about
        // 15 s. The connected flag is checked before each attempt.
        while (activity.connectionAttempts.get() < ConnectionAwareActivity.maxConnectionAttempts
                && !activity.connected.get()) {
            // A search broadcasts UPNP_DEVICE_FOUND once the box is known; none after a teardown
            RcManager rcManager = CompanionAppLib.getShareManager();
            if (rcManager != null) {
                rcManager.search();
            }

            activity.connectionAttempts.addAndGet(1);

            try {
                // The task also sleeps after the last attempt, so a timeout is reported one full
                // interval after the final search.
                Thread.sleep(ConnectionAwareActivity.searchInterval);
            } catch (InterruptedException e) { }
        }

        return null;
    }
}
