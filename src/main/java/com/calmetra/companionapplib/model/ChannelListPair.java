package com.calmetra.companionapplib.model;

import android.util.Pair;

/**
 * Container for a channel list and its contents ({@link ChannelCollection}).
 */
public class ChannelListPair extends Pair<ChannelList, ChannelCollection> {
    /**
     * The values are fixed at construction: first is the list, and second is its channels.
     */
    public ChannelListPair(ChannelList channelList, ChannelCollection channelItems) {
        super(channelList, channelItems);
    }
}
