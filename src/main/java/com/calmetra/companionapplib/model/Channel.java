/*
 * Holds one channel's identity and display data inside a channel list. fromChannelInfo fills it
 * from a caller-supplied list id, number, locator and update time plus a ChannelDetails record.
 * toString prints every field in declaration order.
 */
package com.calmetra.companionapplib.model;

import com.calmetra.companionapplib.channellogo.DataParser;
import com.calmetra.companionapplib.model.details.ChannelDetails;

import java.io.Serializable;

/**
 * Abstract representation of container's internal channel.
 * <p>
 * Contains the channel's basic info for a given {@link com.calmetra.companionapplib.model.ChannelList}
 */
public final class Channel implements Serializable {
    public String   channelListId;
    public String   hash;
    public String   locator;
    public String   name;
    public Integer  number;
    public String   logo;
    public String type;
    public int      genre;
    public boolean  isHd;
    public boolean  isFavorite;
    public Integer  lastUpdateTime;

    /**
     * Create a {@link Channel} instance from a {@link ChannelDetails}.
     */
    public static Channel fromChannelInfo(String channelId, Integer number, String locator, Integer lastUpdateTime, final ChannelDetails details) {
        // details and its attributes map are read directly, so neither may be null; the other
        // arguments are stored as given, including nulls.
        final Channel channel = new Channel();
        channel.channelListId = channelId;
        channel.number = number;
        channel.locator = locator;
        channel.lastUpdateTime = lastUpdateTime;
        channel.hash = details.hash;
        channel.name = details.name;
        channel.logo = DataParser.firstNonEmpty(details.logoUri, "");
        // type keeps the raw channelType attribute string, genre is parsed with 0 passed as the
        // default, and the isHD and channelFavorite strings are turned into booleans through
        // DataParser.
        channel.type = details.attributes.get("channelType");
        channel.genre = DataParser.parseIntOrDefault(details.attributes.get("genre"), 0);
        channel.isHd = DataParser.parseFlag(details.attributes.get("isHD"));
        channel.isFavorite = DataParser.parseFlag(details.attributes.get("channelFavorite"));
        return channel;
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("Channel [channelListId=").append(this.channelListId)
                .append(", hash=").append(this.hash)
                .append(", locator=").append(this.locator)
                .append(", name=").append(this.name)
                .append(", number=").append(this.number)
                .append(", logo=").append(this.logo)
                .append(", type=").append(this.type)
                .append(", genre=").append(this.genre)
                .append(", isHd=").append(this.isHd)
                .append(", isFavorite=").append(this.isFavorite)
                .append(", lastUpdateTime=").append(this.lastUpdateTime)
                .append("]");
        return builder.toString();
    }
}
