package com.calmetra.companionapplib.epgupdate;

import android.os.Bundle;

import com.calmetra.companionapplib.manager.LocalBroadcaster;
import com.calmetra.companionapplib.manager.RcManager;
import com.calmetra.companionapplib.manager.data.action.CompanionAction;
import com.calmetra.companionapplib.model.VolumeState;
import com.calmetra.companionapplib.request2.VoidRequest;

/**
 * Handles the VolumeState event: parses the volume state sent by the STB and broadcasts it as
 * VOLUME_CHANGED with the keys "level" and "isMuted".
 */
public final class VolumeStateTask extends VoidRequest {

    public VolumeStateTask(String volumeState) {
        super(volumeState);
    }

    @Override
    public final Void loadDataFromNetwork() {
        VolumeState state = RcManager.createProtocolBackend().getVolume(uuid, key);
        // A payload that cannot be parsed sends no broadcast.
        if (state != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("level", state.level);
            bundle.putBoolean("isMuted", state.muted);
            LocalBroadcaster.sendBroadcast(CompanionAction.VOLUME_CHANGED, bundle);
        }
        return null;
    }
}
