/*
 * Handles the result of the favourite-channel request made in onCreate. It stores a
 * genre_filter_id setting chosen from that result, then takes the same next step as
 * ConnectionCheckTask: connect on Wi-Fi, otherwise show the network error alert. A non-empty
 * collection stores -100. An empty collection, or a failed request, stores the configured
 * epgcontent.sync.genre.default value, falling back to "-100" when it is not configured.
 */
package com.calmetra.companionapp.ui.splashscreen;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.model.ChannelCollection;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.ConnectivityManager;
import com.calmetra.companionapplib.manager.NetworkType;

final class GenreFilterCallback extends Callback {
    private SplashScreenActivity activity;

    GenreFilterCallback(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object response) {

        ChannelCollection cc = (ChannelCollection) response;

        // A null response stores no setting and starts no connection attempt from here.
        if (cc != null) {
            if (!cc.isEmpty()) {
                ConfigurationManager.putInt("genre_filter_id", -100);
            } else {
                // Integer.parseInt throws NumberFormatException if the configured value is not an
                // integer.
                ConfigurationManager.putInt("genre_filter_id",
                        Integer.parseInt(ConfigurationManager.getProperty(
                                "epgcontent.sync.genre.default",
                                "-100")));
            }

            if (NetworkType.WIFI.equals(ConnectivityManager.getCurrentNetworkType(activity.appContext))) {
                activity.connect();
            } else {
                // This uses the same guard as ConnectionCheckTask, so no alert is shown for an
                // activity that is destroyed or finishing.
                if (activity.appContext != null && !activity.isFinishing() && activity.connectionAlert != null) {
                    activity.connectionAlert.setTitle(activity.getString(R.string.network_error_dialog_title));
                    activity.connectionAlert.setMessage(activity.getString(R.string.network_error_dialog_text));
                    if (!activity.connectionAlert.isShowing()) {
                        activity.connectionAlert.show();
                    }
                }
            }
        }
    }

    @Override
    public final void onFailure(Throwable t) {
        // Failure falls back to the configured default, as an empty collection does, and still
        // goes on to connect, so a failed request does not halt startup.
        ConfigurationManager.putInt("genre_filter_id", Integer.parseInt(ConfigurationManager.getProperty(
                "epgcontent.sync.genre.default",
                "-100")));

        if (NetworkType.WIFI.equals(ConnectivityManager.getCurrentNetworkType(activity.appContext))) {
            activity.connect();
        } else {
            if (activity.appContext != null && !activity.isFinishing() && activity.connectionAlert != null) {
                activity.connectionAlert.setTitle(activity.getString(R.string.network_error_dialog_title));
                activity.connectionAlert.setMessage(activity.getString(R.string.network_error_dialog_text));
                if (!activity.connectionAlert.isShowing()) {
                    activity.connectionAlert.show();
                }
            }
        }
    }
}
