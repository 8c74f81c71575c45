package com.calmetra.companionapplib.model.details;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel list related details.</br>
 * Will indicate the entire information related to the list of channels
 * including list name, list entries and hash information.
 * <p>
 * 
 * @see ChannelListDetailEntry
 */
public final class ChannelListDetail {

	/**
	 * Indicates the channel list name
	 */
	public String name;

	/**
	 * Indicates a list of channels determined by a number and an associated
	 * locator.
	 */
	public List<ChannelListDetailEntry> entries = new ArrayList<>();

	/**
	 * Indicates the updated hash for this channel list
	 */
	public String hash;

	/**
	 * entries starts as an empty ArrayList and keeps insertion order. The public field can still
	 * be replaced, even with null.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ChannelListDetail [name=");
		builder.append(name);
		builder.append(", entries=");
		builder.append(entries);
		builder.append(", hash=");
		builder.append(hash);
		builder.append("]");
		return builder.toString();
	}

}
