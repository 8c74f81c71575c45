/*
 * Handles taps on the action bar overlay. With a network connection, and when
 * CompanionHelper.isStbReady returns true, it hides the keyboard, closes the right drawer and
 * passes a new RemoteControlFragment to popFragment. In every other case it shows the connection
 * dialog.
 */
package com.calmetra.companionapp.ui.components;

import android.util.Log;
import android.view.View;

import com.calmetra.companionapp.ui.BaseFragment;
import com.calmetra.companionapp.ui.dialog.ConnectionDialog;
import com.calmetra.companionapp.ui.main.MainNavigator;
import com.calmetra.companionapp.ui.remote.RemoteControlFragment;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.ConnectivityManager;
import com.calmetra.companionapplib.manager.NetworkType;

/**
 * Show remote control on click.
 */
final class RemoteControlClickListener implements View.OnClickListener {

    private CustomActionBar customActionBar;
    private BaseFragment uiActivity;

    /**
     * Constructor.
     *
     * @param actionBar  Instance of the actionBar
     * @param activity   Fragment attached with a UI activity
     */
    RemoteControlClickListener(final CustomActionBar actionBar, final BaseFragment activity) {
        customActionBar = actionBar;
        uiActivity = activity;
    }

    @Override
    public void onClick(final View v) {
        //Open remote control or connect
        if (!NetworkType.NONE.equals(
                ConnectivityManager.getCurrentNetworkType(customActionBar.activity))) {
            ConfigurationManager.getString("registered_upnp_device_udn");
            if (android.support.v4.content.CompanionHelper.isStbReady()) {
                // The keyboard is hidden with the title layout's window token before navigating.
                android.support.v4.content.ContextCompat.hideSoftInput(customActionBar.activity,
                        customActionBar.titleLayout.getWindowToken());
                // Any exception from the cast, the drawer or the fragment change is only logged,
                // and no dialog appears; a host activity that is not a MainNavigator throws
                // ClassCastException here.
                try {
                    MainNavigator baseNavActivity =
                            (MainNavigator) uiActivity.getActivity();
                    // getActivity returns null when the fragment is detached; the drawer step is
                    // then skipped, but popFragment still runs.
                    if (baseNavActivity != null) {
                        baseNavActivity.closeRightDrawer();
                    }
                    uiActivity.popFragment(new RemoteControlFragment());
                } catch (Exception e) {
                    Log.e(CustomActionBar.class.getSimpleName(), "showRemoteControlIcon | onClick",
                            e);
                }
            } else {
                // The not-ready case ends in the same dialog as the no-network case below.
                ConnectionDialog.showConnectionDialog(customActionBar.activity);
            }
        } else {
            ConnectionDialog.showConnectionDialog(customActionBar.activity);
        }
    }
}
