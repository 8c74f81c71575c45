package com.calmetra.companionapplib.model.details;

/**
 * Channel list detail entry.</br>
 * Signals a channel list entry.
 * <p>
 * @see ChannelListDetail
 */
public final class ChannelListDetailEntry {

	/**
	 * The channel number which serves to signal the position of the channel in
	 * the list.
	 */
	public int number = -1;

	/**
	 * The locator which serves as an unique identifier for the channel.
	 */
	public String locator;

	/**
	 * number defaults to -1, so an entry whose number was never set prints -1 rather than 0.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ChannelListDetailEntry [number=");
		builder.append(number);
		builder.append(", locator=");
		builder.append(locator);
		builder.append("]");
		return builder.toString();
	}

}
