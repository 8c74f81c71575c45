package com.calmetra.companionapplib.model.details;

import java.util.HashMap;
import java.util.Map;

/**
 * The channel related details.</br>
 * Will indicate the entire information related to the channel including it's
 * attributes.
 * <p>
 * The {@link #attributes} is a {@link Map} where:
 * <ul>
 * <li>key is the attribute name</li>
 * <li>value is the attribute's value.
 * </ul>
 */
public final class ChannelDetails {

	/**
	 * Channel locator id
	 */
	public String locator;

	/**
	 * Channel name
	 */
	public String name;

	/**
	 * Channel logo url
	 */
	public String logoUri;

	/**
	 * Channel list hash
	 */
	public String hash;

	/**
	 * Map of channel's attributes
	 */
	public Map<String, String> attributes = new HashMap<>();

	/**
	 * attributes is a HashMap, so entries print in no fixed order. It starts empty, but the public
	 * field can be replaced, even with null.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ChannelDetails [locator=");
		builder.append(locator);
		builder.append(", name=");
		builder.append(name);
		builder.append(", logoUri=");
		builder.append(logoUri);
		builder.append(", hash=");
		builder.append(hash);
		builder.append(", attributes=");
		builder.append(attributes);
		builder.append("]");
		return builder.toString();
	}

}
