package com.calmetra.companionapplib.model.details;

/**
 * Information about a channel list.
 * <p>
 * Will indicate the channel list id and the list hash.
 */
public final class ChannelListInfo {

	/**
	 * The channel list id
	 */
	public String channelListId;

	/**
	 * The channel list hash
	 */
	public String hash;

	/**
	 * Both fields start null. StringBuilder prints them as the text null without throwing.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ChannelListInfo [channelListId=");
		builder.append(channelListId);
		builder.append(", hash=");
		builder.append(hash);
		builder.append("]");
		return builder.toString();
	}

}
