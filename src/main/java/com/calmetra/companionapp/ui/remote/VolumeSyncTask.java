package com.calmetra.companionapp.ui.remote;

import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.requests.RequestFactory;

/**
 * This task ensures volume is set on the UPnP device when changed.
 * <p>
 * To ensure that a single volume change request is sent to the device, a runnable is posted on the
 * seek bar handler and blocked if a subsequent request is issued in less than 200ms.
 */
final class VolumeSyncTask implements Runnable {

    // Instance data

    /** Volume container fragment. */
    private RemoteControlFragment fragment;

    /**
     * Constructor.
     * 
     * @param remoteControlFragment
     *            A reference to the volume container fragment.
     */
    VolumeSyncTask(RemoteControlFragment remoteControlFragment) {
        fragment = remoteControlFragment;
    }

    /**
     * Runs on seekHandler 200ms after the last seek bar change and sends the level the view shows
     * at that moment.
     */
    @Override
    public void run() {
        int level = fragment.controls.getVolume();
        // Levels of zero or below are sent as 1, so this task never sets the device to 0. For
        // example, a slider at 0 sends 1.
        if (level <= 0) {
            level = 1;
        }
        String udn = ConfigurationManager.getString("registered_upnp_device_udn");
        RequestFactory.setVolumeLevel(udn, level, new SetVolumeCallback());
    }
}
