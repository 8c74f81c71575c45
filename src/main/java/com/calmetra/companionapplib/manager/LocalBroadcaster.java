package com.calmetra.companionapplib.manager;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.manager.data.action.CompanionAction;

/**
 * The local broadcast manager is used to broadcast messages to whoever is interested locally
 */
public final class LocalBroadcaster {

    /**
     * Set only by the constructor, so it stays null until initialize() has run. Until then, every
     * call here silently does nothing.
     */
    private static LocalBroadcastManager broadcastManager;

    /**
     * Constructor, used by the singleton holder only
     */
    LocalBroadcaster() {
        // CompanionAppLib.appContext must be set before the first initialize().
        broadcastManager = LocalBroadcastManager.getInstance(CompanionAppLib.appContext);
    }

    /**
     * Initializes instance of LocalBroadcaster.
     */
    public static void initialize() {
        // Touching the holder triggers its class initialization, which runs the constructor once.
        LocalBroadcasterHolder.INSTANCE.getClass();
    }

    /**
     * Calls broadcast receiver with a given action.
     * 
     * @param action
     *            The action that will be sent to the broadcast receiver.
     */
    public static void sendBroadcast(final CompanionAction action) {
        sendBroadcast(action, null);
    }

    /**
     * Calls broadcast receiver with a given action passing a Bundle object.
     * 
     * @param action
     *            The action that will be sent to the broadcast receiver.
     * @param extra
     *            The data passed to the broadcast receiver in the form of a Bundle object. It will be added to the
     *            Intent object as extras.
     */
    public static void sendBroadcast(final CompanionAction action, final Bundle extra) {
        // Create intent
        final Intent extraIntent = new Intent(action.getActionName());

        // Add extra
        if (extra != null) {
            // Adds the bundle's entries to the intent.
            extraIntent.putExtras(extra);
        }

        // Broadcasts sent before initialization are dropped, not queued.
        if (broadcastManager != null) {
            broadcastManager.sendBroadcast(extraIntent);
        }
    }

    /**
     * Set the given BroadcastReceiver to listen to the given IntentFilter.
     * 
     * @param receiver
     *            The BroadcastReceiver to listen in the IntentFilter.
     * @param filter
     *            The IntentFilter to listen on the BroadcastReceiver.
     */
    public static void registerReceiver(final BroadcastReceiver receiver,
            final IntentFilter filter) {
        if (broadcastManager != null) {
            broadcastManager.registerReceiver(receiver, filter);
        }
    }

    /**
     * Unregister the current broadcast receiver from their IntentFilter.
     * 
     * @param receiver
     *            The BroadcastReceiver to be unregistered.
     */
    public static void unregisterReceiver(final BroadcastReceiver receiver) {
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
    }

}
