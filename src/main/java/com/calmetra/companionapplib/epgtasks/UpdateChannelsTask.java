package com.calmetra.companionapplib.epgtasks;

import android.support.v4.content.CompanionHelper;
import android.util.Pair;

import com.calmetra.companionapplib.error.ErrorCodeException;
import com.calmetra.companionapplib.error.ReasonException;
import com.calmetra.companionapplib.manager.LocalBroadcaster;
import com.calmetra.companionapplib.manager.data.action.CompanionAction;
import com.calmetra.companionapplib.model.Channel;
import com.calmetra.companionapplib.model.ChannelCollection;
import com.calmetra.companionapplib.model.ChannelList;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.request.callback.EmptyCallback;
import com.calmetra.companionapplib.request2.ChannelRequest;
import com.calmetra.companionapplib.requests.RequestFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Fetches a channel list and its channels from the STB and stores them, dropping the stored
 * channels of that list the STB no longer has, then starts the EPG content update of the list.
 * The result is false when the STB is not usable or has no such list.
 */
public final class UpdateChannelsTask extends ChannelRequest<Boolean> {

    private String deviceUdn;
    private String channelListId;

    public UpdateChannelsTask(String deviceUdn, String channelListId, Callback<Boolean> callback) {
        super(Boolean.class, callback);
        this.deviceUdn = deviceUdn;
        this.channelListId = channelListId;
    }

    @Override
    public final Boolean loadDataFromNetwork() throws ErrorCodeException, ReasonException {
        if (!CompanionHelper.isStbReady()) {
            return false;
        }
        LocalBroadcaster.sendBroadcast(CompanionAction.EPG_CHANNELS_UPDATE_STARTED);
        Pair<ChannelList, ChannelCollection> channelList = fetchChannelList(deviceUdn, channelListId);
        if (channelList == null) {
            return false;
        }
        String channelInfoHash = fetchChannelInfoHash(deviceUdn);

        Set<String> locators = new HashSet<>();
        for (Channel channel : channelList.second) {
            locators.add(channel.locator);
        }
        List<String> removed = new ArrayList<>();
        for (Channel channel : manager.loadAllEntries()) {
            if (channelListId.equals(channel.channelListId) && !locators.contains(channel.locator)) {
                removed.add(channel.locator);
            }
        }
        if (!removed.isEmpty()) {
            manager.countEntries(removed);
        }
        storeChannelList(channelInfoHash, channelList.second);
        // The list, with its hash, is stored last, so a run that fails before is done again.
        manager.saveItem(channelList.first);
        LocalBroadcaster.sendBroadcast(CompanionAction.EPG_CHANNELS_UPDATE_COMPLETED);

        RequestFactory.updateEpgContent(deviceUdn, channelListId, new EmptyCallback());
        return true;
    }
}
