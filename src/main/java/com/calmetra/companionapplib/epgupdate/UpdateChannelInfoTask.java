package com.calmetra.companionapplib.epgupdate;

import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.ChannelList;
import com.calmetra.companionapplib.request.callback.EmptyCallback;
import com.calmetra.companionapplib.request2.VoidRequest;
import com.calmetra.companionapplib.requests.RequestFactory;

/**
 * Handles the ChannelInfoHash event: when the hash differs from the one stored with the channels,
 * the channels of the stored channel list are fetched again. Without a stored list nothing is
 * done, since the ChannelListInfo event brings the list.
 */
public final class UpdateChannelInfoTask extends VoidRequest {

    public UpdateChannelInfoTask(String channelInfoHash) {
        super(channelInfoHash);
    }

    @Override
    public final Void loadDataFromNetwork() {
        if (key != null && !key.equals(ConfigurationManager.getString("channel_info_hash"))) {
            ChannelList channelList = manager.loadFirstItem();
            if (channelList != null) {
                RequestFactory.updateChannels(ConfigurationManager.getString("registered_upnp_device_udn"), channelList.id,
                        new EmptyCallback());
            }
        }
        return null;
    }
}
