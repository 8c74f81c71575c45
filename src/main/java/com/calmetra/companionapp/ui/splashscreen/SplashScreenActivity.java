/*
 * Runs the startup screen. onCreate builds a device-choice dialog and one shared connection alert,
 * registers the EPG broadcast receiver and requests the favourite channels; the callback for that
 * request starts the connection. The helper classes in this package hold this activity and read or
 * write its package-private fields, so those fields are the state they share. Found devices either
 * fill the dialog or lead to a connection to the first box. Pairing and each EPG event restart a
 * 15 second countdown, and the main screen opens when the countdown ends or when the update
 * completes or is skipped. onDestroy nulls appContext and the handlers, and the helpers check for
 * that before touching the UI.
 */
package com.calmetra.companionapp.ui.splashscreen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.calmetra.companionapp.R;
import com.calmetra.companionapp.adapter.TitleAdapter;
import com.calmetra.companionapp.application.CompanionApplication;
import com.calmetra.companionapp.ui.ConnectionAwareActivity;
import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.model.StbDeviceList;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.LocalBroadcaster;
import com.calmetra.companionapplib.manager.data.action.ActionFilters;
import com.calmetra.companionapplib.requests.RequestFactory;

import io.fabric.sdk.android.Fabric;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Splash screen: connects to a set-top box and waits for the EPG update before opening the main screen.
 */
public class SplashScreenActivity extends ConnectionAwareActivity {

    /**
     * onDeviceConnected replaces this adapter when more than one box is found; DeviceListRefresher
     * then refreshes it while the dialog is showing.
     */
    TitleAdapter deviceAdapter;
    /**
     * One alert serves both the timeout and the network error cases; callers set the title and
     * message before each show.
     */
    AlertDialog connectionAlert;
    Dialog deviceDialog;
    TextView statusTextView;
    /**
     * Only ExitKeyListener sets this flag; onDestroy then calls CompanionAppLib.teardown.
     */
    boolean shouldShutDown = false;
    AtomicBoolean mainLaunched = new AtomicBoolean(false);
    boolean epgUpdating = false;
    /**
     * Holds the highest EPG percentage shown so far, starting at 0.
     */
    AtomicInteger updateProgress = new AtomicInteger(0);
    /**
     * onDestroy nulls this, and the helpers treat null as meaning the activity is gone.
     */
    Context appContext;
    private ListView deviceListView;
    /**
     * The handlers are created with the activity on the thread that constructs it, so their tasks
     * run on that thread's looper.
     */
    private Handler timeoutHandler = new Handler();
    private Runnable timeoutTask = new MainActivityLauncher(this);
    private Handler refreshHandler = new Handler();
    private Runnable refreshTask = new DeviceListRefresher(this);
    Handler retryHandler = new Handler();
    Runnable retryTask = new ConnectionCheckTask(this);
    private BroadcastReceiver epgUpdateReceiver = new EpgUpdateReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Crashlytics initialization
        Fabric.with(this, new Crashlytics());

        // Initialize Companion Lib
        CompanionApplication.ensureLibInitialized(getApplicationContext());
        setContentView(R.layout.activity_splash_screen);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        appContext = getApplicationContext();
        statusTextView = (TextView) findViewById(R.id.splashscreen_status);

        // Make the first menu item the selected one
        ConfigurationManager.putInt("current_selected_menu", 1);

        Object[] values = {Build.VERSION.SDK_INT, Build.VERSION.RELEASE};

        // devices dialog
        deviceDialog = new Dialog(this);
        deviceDialog.setContentView(R.layout.devices_list);
        deviceDialog.setTitle(getString(R.string.devices_title));
        deviceDialog.setCanceledOnTouchOutside(false);

        deviceListView = deviceDialog.findViewById(R.id.lv_devices);
        // The dialog starts with an empty list until onDeviceConnected supplies the found boxes.
        deviceAdapter = new TitleAdapter(appContext, new StbDeviceList());
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.setOnItemClickListener(new DeviceItemClickListener(this));
        deviceDialog.setOnKeyListener(new BackKeyListener(this));

        // alert dialog
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton(getString(R.string.timeout_dialog_positive_button), new ContinueClickListener(this));
        alertBuilder.setNegativeButton(getString(R.string.timeout_dialog_negative_button), new RetryClickListener(this));
        alertBuilder.setOnKeyListener(new ExitKeyListener(this));
        connectionAlert = alertBuilder.create();

        // This registration is paired with the unregistration in onDestroy.
        LocalBroadcaster.registerReceiver(epgUpdateReceiver, ActionFilters.epgFilter);
        // The callback stores the genre filter, then either connects or shows the network alert.
        RequestFactory.fetchFavoriteChannels(new GenreFilterCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending tasks are removed below, and any later callback that checks appContext will find
        // it null and do nothing.
        appContext = null;
        LocalBroadcaster.unregisterReceiver(epgUpdateReceiver);

        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(timeoutTask);
        }
        timeoutHandler = null;
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshTask);
        }
        refreshHandler = null;
        if (retryHandler != null) {
            retryHandler.removeCallbacks(retryTask);
        }
        retryHandler = null;
        stb = null;
        deviceAdapter = null;

        // Shutdown happens only when the user pressed Back on the connection alert.
        if (shouldShutDown) {
            CompanionAppLib.teardown();
        }
    }

    @Override
    public final void onConnectFailed() {

    }

    @Override
    public final void onConnectTimedOut() {
        // The timeout reuses the shared alert with its own title and text; Continue opens the main
        // screen and Retry reruns the connection check.
        if (appContext != null && !isFinishing() && connectionAlert != null) {
            connectionAlert.setTitle(getString(R.string.timeout_dialog_title));
            connectionAlert.setMessage(getString(R.string.timeout_dialog_text));
            if (!connectionAlert.isShowing()) {
                connectionAlert.show();
            }
        }
    }

    @Override
    public final void onDeviceConnected(StbDeviceList stbDevices) {
        // With more than one box found, the user chooses one in the devices dialog
        if (stbDevices.size() > 1 && deviceDialog != null) {
            deviceAdapter = new TitleAdapter(appContext, stbDevices);
            deviceListView.setAdapter(deviceAdapter);
            deviceDialog.show();
        }
        // Posting with zero delay runs the refresher after this method returns. It updates the
        // dialog list, or, when no dialog is showing (one box found), connects to the first entry
        // of stb.
        if (refreshHandler != null) {
            refreshHandler.postDelayed(refreshTask, 0);
        }
    }

    @Override
    public final void onPaired() {
        if (deviceDialog != null) {
            deviceDialog.dismiss();
        }
        // The status text stays at this message until EPG broadcasts replace it with a percentage.
        statusTextView.setText(getString(R.string.epg_update_start));
        dismissSearch();
    }

    // Restarts the 15 second countdown after which the main screen is opened
    final void dismissSearch() {
        if (timeoutHandler != null) {
            // Removing the pending task first keeps only one timeout queued, so the 15 seconds
            // count from the latest call.
            timeoutHandler.removeCallbacks(timeoutTask);
            timeoutHandler.postDelayed(timeoutTask, 15 * 1000);
        }
    }

    @Override
    public final void onStbReady() {

    }
    
    @Override
    public final void onStbLost() {

    }

}
