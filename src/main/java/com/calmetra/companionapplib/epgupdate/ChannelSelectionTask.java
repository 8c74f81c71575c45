/*
 * Asks the protocol backend for the selected channel of the event, using this request's uuid and
 * key, and puts the channel's locator and number into a bundle for a local broadcast.
 */
package com.calmetra.companionapplib.epgupdate;

import android.os.Bundle;

import com.calmetra.companionapplib.manager.LocalBroadcaster;
import com.calmetra.companionapplib.manager.RcManager;
import com.calmetra.companionapplib.manager.data.action.CompanionAction;
import com.calmetra.companionapplib.model.SelectedChannel;
import com.calmetra.companionapplib.request2.VoidRequest;

/**
 * Handles the SelectedChannel event: broadcasts the channel now tuned on the STB as
 * CHANNEL_SELECTION_CHANGED, with the keys SelectedChannelTask uses.
 */
public final class ChannelSelectionTask extends VoidRequest {

    public ChannelSelectionTask(String selectedChannel) {
        super(selectedChannel);
    }

    @Override
    public final Void loadDataFromNetwork() {
        SelectedChannel channel = RcManager.createProtocolBackend().getSettings(uuid, key);
        // A null channel ends the task without a broadcast. In both cases the task returns null,
        // the only value of Void.
        if (channel != null) {
            Bundle bundle = new Bundle();
            bundle.putString("channelLocator", channel.locator);
            bundle.putInt("channelNumber", channel.channelNumber);
            LocalBroadcaster.sendBroadcast(CompanionAction.CHANNEL_SELECTION_CHANGED, bundle);
        }
        return null;
    }
}
