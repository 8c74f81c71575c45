package com.calmetra.companionapp.ui;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.LocalBroadcaster;
import com.calmetra.companionapplib.manager.data.action.ActionFilters;
import com.calmetra.companionapplib.model.StbDeviceList;
import com.calmetra.companionapplib.requests.RequestFactory;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Activity that is aware of the SD module connection state. It
 * will receive notifications of its new state based on network and UPnP discovery events.
 */
public abstract class ConnectionAwareActivity extends AppCompatActivity implements ConnectionView {

    /**
     * Maximum number of connection attempts
     */
    static final int maxConnectionAttempts = Integer.parseInt(
            ConfigurationManager.getProperty("stb.connection.attempts", "5"));

    /**
     * Interval between search attempts
     */
    static final int searchInterval = Integer.parseInt(
            ConfigurationManager.getProperty("stb.search.interval", "3000"));

    /**
     * Current connection attempts
     */
    AtomicInteger connectionAttempts = new AtomicInteger(0);

    /**
     * Represents the existence of a valid SD module connection
     */
    AtomicBoolean connected = new AtomicBoolean(false);

    /**
     * Set-top box currently connected
     */
    public StbDeviceList stb;

    /**
     * Current connection task
     */
    private PollConnectionTask connectTask = null;

    /**
     * Receiver of SD module connection state events
     */
    private BroadcastReceiver receiver = new ConnectionReceiver(this);

    /**
     * Callback responsible for updating the current SD module being presented to the user
     */
    Callback<StbDeviceList> connectCallback = new ConnectionCallback(this);


    /**
     * The same receiver is registered for both the UPnP and the network filters, and onDestroy
     * unregisters it with a single call.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listen for UPnP and monitor network events
        LocalBroadcaster.registerReceiver(receiver, ActionFilters.upnpFilter);
        LocalBroadcaster.registerReceiver(receiver, ActionFilters.networkFilter);
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        LocalBroadcaster.unregisterReceiver(receiver);
        receiver = null;

        // Cancelling the polling task means its onPostExecute never runs, so no timeout is
        // reported to a destroyed activity.
        dismissSearch();
        connectTask = null;
    }


    /*  Connection control
    ============================================================================================= */

    /**
     * Starts searching for the SD module, cancelling any search that is already running.
     * See {@link #connectTo(String)}.
     */
    public final void connect() {
        // Only one polling task is kept. The previous one is cancelled so that it cannot report a
        // timeout once the new search has started.
        dismissSearch();

        connectTask = new PollConnectionTask(this);
        // The task polls on a worker thread, which is why the attempt counter and the connected
        // flag are atomics.
        connectTask.execute();
    }

    /**
     * Cancels the active connection task
     */
    void dismissSearch() {
        // The task is null before the first connect() and after onDestroy. Cancelling a task that
        // has already finished has no effect.
        if (connectTask != null)
            connectTask.cancel(true);
    }

    /**
     * Sends a pairing request to the specified SD module friendly name.
     * If the request succeeds, the module is stored as the last device and
     * {@link #onPaired()} is called.
     */
    public final void connectTo(final String sdName) {
        // The pairing reply arrives later in ConnectCallback. Failures are ignored there and
        // onPaired is not called.
        Callback<Boolean> callback = new ConnectCallback(this, sdName);
        RequestFactory.submitDeviceName(sdName, "", callback);
    }
}
