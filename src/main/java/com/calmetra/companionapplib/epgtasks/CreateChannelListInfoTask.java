package com.calmetra.companionapplib.epgtasks;

import android.support.v4.content.CompanionHelper;
import android.util.Pair;

import com.calmetra.companionapplib.error.ErrorCodeException;
import com.calmetra.companionapplib.error.ReasonException;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.ChannelCollection;
import com.calmetra.companionapplib.model.ChannelList;
import com.calmetra.companionapplib.model.ChannelListPair;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.request2.ChannelRequest;

/**
 * Fetches a channel list and its channels from the registered STB, without storing them. The
 * result is null when the STB is not usable or has no such list.
 */
public final class CreateChannelListInfoTask extends ChannelRequest<ChannelListPair> {

    private String channelListId;

    public CreateChannelListInfoTask(String channelListId, Callback<ChannelListPair> callback) {
        super(ChannelListPair.class, callback);
        this.channelListId = channelListId;
    }

    @Override
    public final ChannelListPair loadDataFromNetwork() throws ErrorCodeException, ReasonException {
        if (!CompanionHelper.isStbReady()) {
            return null;
        }
        Pair<ChannelList, ChannelCollection> channelList = fetchChannelList(ConfigurationManager.getString("registered_upnp_device_udn"), channelListId);
        return channelList == null ? null : new ChannelListPair(channelList.first, channelList.second);
    }
}
