package com.calmetra.companionapp.ui.remote;

import android.support.v4.content.CompanionHelper;

import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.VolumeState;

/**
 * Callback for UPnP device volume state.
 * <p>
 * Upon receiving an answer from the device, the volume state is used to change the widget's state.
 */
final class VolumeStateCallback extends Callback {

    // Instance data

    /** Volume container fragment. */
    private RemoteControlFragment fragment;

    /**
     * Constructor.
     *
     * @param remoteControlFragment
     *            Volume fragment instance to reference.
     */
    VolumeStateCallback(final RemoteControlFragment remoteControlFragment) {
        super();

        fragment = remoteControlFragment;
    }

    @Override
    public void onSuccess(Object object) {
        // The cast requires the fetch to answer with a VolumeState. A null answer leaves the
        // widget unchanged.
        VolumeState volumeState = (VolumeState) object;
        if (volumeState != null) {

            // Mute is applied before level, the same order VolumeChangeRunnable uses.
            if (fragment.controls != null) {
                // Set device volume on the widget
                fragment.controls.setMuted(volumeState.muted);
                fragment.controls.setVolume(volumeState.level);
            }
        }
    }

    @Override
    public void onFailure(Throwable error) {
        // A failed query is only logged, and the widget keeps its initial state.
        CompanionHelper.logError("RemoteControlFragment", error, "Could not receive volume state.");
    }
}
