/*
 * Receives the playback broadcasts that RemoteControlFragment registers for, and turns
 * volume-changed messages into a VolumeChangeRunnable posted on the fragment's volume handler.
 * Each message cancels any pending update first, so a burst of changes arriving within 200 ms
 * applies only the last level and mute state to the controls.
 */
package com.calmetra.companionapp.ui.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calmetra.companionapplib.manager.data.action.CompanionAction;

/**
 * Broadcast receiver for volume change messages.
 */
final class VolumeChangeReceiver extends BroadcastReceiver {

    // Instance data

    /** Fragment holding volume views. */
    private RemoteControlFragment fragment;

    /**
     * Constructor.
     * 
     * @param remoteControlFragment
     *            Volume fragment instance to reference.
     */
    VolumeChangeReceiver(final RemoteControlFragment remoteControlFragment) {
        super();

        fragment = remoteControlFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // A null result for an unrecognised action is skipped.
        CompanionAction action = CompanionAction.fromAction(intent.getAction());
        if (action != null) {
            switch (action) {
            case VOLUME_CHANGED:
                final Bundle bundle = intent.getExtras();
                // volumeHandler is nulled in onDestroy and isAdded is false after detachment, so
                // late broadcasts are dropped instead of touching released views.
                if (bundle != null && fragment.isAdded() && fragment.volumeHandler != null) {
                    // Bundle yields 0 and false when these keys are missing.
                    final int level = bundle.getInt("level");
                    final boolean isMuted = bundle.getBoolean("isMuted");

                    Object[] args = { level, isMuted };
                    // Update the controls after 200ms, replacing any pending update
                    fragment.volumeHandler.removeCallbacksAndMessages(null);
                    // SeekBarListener clears this same handler while the user drags, so a device
                    // update that is still pending is dropped in favour of the user's level.
                    fragment.volumeHandler.postDelayed(
                            new VolumeChangeRunnable(fragment, level, isMuted), 200);
                }
                break;
            default:
                break;
            }
        }
    }
}
