package com.calmetra.companionapplib.epgupdate;

import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.RcManager;
import com.calmetra.companionapplib.model.ChannelList;
import com.calmetra.companionapplib.model.details.ChannelListInfo;
import com.calmetra.companionapplib.request.callback.EmptyCallback;
import com.calmetra.companionapplib.request2.VoidRequest;
import com.calmetra.companionapplib.requests.RequestFactory;

import java.util.List;

/**
 * Handles the ChannelListInfo event: a list that is not stored yet, or whose hash changed, has its
 * channels fetched again (UpdateChannelsTask, which then updates the EPG content); an unchanged
 * list only has its EPG content brought up to date (UpdateEpgContentTask).
 */
public final class UpdateChannelListTask extends VoidRequest {

    public UpdateChannelListTask(String channelListInfo) {
        super(channelListInfo);
    }

    @Override
    public final Void loadDataFromNetwork() {
        List<ChannelListInfo> lists = RcManager.createProtocolBackend().getChannelListIds(uuid, key);
        if (lists == null) {
            return null;
        }
        String deviceUdn = ConfigurationManager.getString("registered_upnp_device_udn");
        for (ChannelListInfo info : lists) {
            ChannelList stored = manager.loadItemByKey(info.channelListId);
            if (stored == null || stored.hash == null || !stored.hash.equals(info.hash)) {
                RequestFactory.updateChannels(deviceUdn, info.channelListId, new EmptyCallback());
            } else {
                RequestFactory.updateEpgContent(deviceUdn, info.channelListId, new EmptyCallback());
            }
        }
        return null;
    }
}
