/*
 * Classifies the active network as WIFI, MOBILE or NONE and stores it in the static
 * currentNetworkType. onReceive refreshes this value and broadcasts NETWORK_AVAILABLE or
 * NETWORK_UNAVAILABLE. getCurrentNetworkType refreshes it the same way without broadcasting. Both
 * paths go through refreshNetworkType, which writes the field via setNetworkType or
 * setNetworkUnavailable and then returns it.
 */
package com.calmetra.companionapplib.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import android.support.v4.content.CompanionHelper;

import com.calmetra.companionapplib.manager.data.action.CompanionAction;

/**
 *
 * Handler to monitor the internet connection on device.
 */
public class ConnectivityManager extends BroadcastReceiver {
    
    
    @Override
    public void onReceive(Context context, Intent intent) {
        refreshNetworkType(context, true);
    }

    public static NetworkType getCurrentNetworkType(Context context) {
        return refreshNetworkType(context, false);
    }
    
    private static NetworkType refreshNetworkType(final Context context, boolean sendBroadcast) {

        // A null context returns null and leaves currentNetworkType as it was.
        if (context == null)
            return null;

        try {
            android.net.ConnectivityManager cm =
                    (android.net.ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();

                // The network must be both available and connected or connecting, so one that is
                // still connecting already counts as usable.
                if (info != null && info.isAvailable() & info.isConnectedOrConnecting()) {

                    switch (info.getType()) {

                        case android.net.ConnectivityManager.TYPE_WIFI:
                        case android.net.ConnectivityManager.TYPE_BLUETOOTH:
                        // Bluetooth and Ethernet are reported as WIFI, not as types of their own.
                        case android.net.ConnectivityManager.TYPE_ETHERNET:

                            setNetworkType(NetworkType.WIFI, sendBroadcast);
                            break;

                        
                        case android.net.ConnectivityManager.TYPE_MOBILE:

                            setNetworkType(NetworkType.MOBILE, sendBroadcast);
                            break;

                        default:
                            setNetworkUnavailable(sendBroadcast);
                            break;
                    }
                }
                else {
                    setNetworkUnavailable(sendBroadcast);
                }
            }
            else {
                setNetworkUnavailable(sendBroadcast);
            }
        }
        catch (Exception e) {
            // if in the end we couldn't found if the network is wifi or mobile set the value to none
            setNetworkUnavailable(sendBroadcast);
            // Any exception here sets NONE, broadcasting if asked, before it is logged.
            CompanionHelper.logError("ConnectivityManager", e, "Could not retrieve network information.");
        }

        return currentNetworkType;
    }
    
    private static void setNetworkType(final NetworkType networkType, boolean sendBroadcast) {
        currentNetworkType = networkType;
        
        // The broadcast goes out on every refresh that asks for it, even when the type has not
        // changed.
        if (sendBroadcast)
            LocalBroadcaster.sendBroadcast(CompanionAction.NETWORK_AVAILABLE);
    }
    
    private static void setNetworkUnavailable(boolean sendBroadcast) {
        currentNetworkType = NetworkType.NONE;

        if (sendBroadcast)
            LocalBroadcaster.sendBroadcast(CompanionAction.NETWORK_UNAVAILABLE);
    }
    
    /*
     * Network type
     */
    public static NetworkType currentNetworkType;

}
