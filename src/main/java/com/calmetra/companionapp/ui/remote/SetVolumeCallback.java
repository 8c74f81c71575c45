package com.calmetra.companionapp.ui.remote;

import android.support.v4.content.CompanionHelper;

import com.calmetra.companionapplib.request.callback.Callback;

/**
 * Callback for success or failure of an issued request to change the device's volume.
 */
final class SetVolumeCallback extends Callback {

    @Override
    public void onSuccess(Object object) {
        // Ignore, do nothing
    }

    /**
     * A failure is only logged. The seek bar keeps the level the user chose.
     */
    @Override
    public void onFailure(Throwable error) {
        CompanionHelper.logError("RemoteControlFragment", error, "Could not set volume on stb.");
    }
}
