package com.calmetra.companionapplib.model.details;

import org.cybergarage.upnp.ArgumentList;
import org.cybergarage.upnp.UPnPStatus;

/**
 * The channel list related details.</br>
 * Will indicate if a channel is meant to be added or removed, or if the channel
 * should be modified. This information is given by the property parameter.
 * 
 * <p>
 * 
 * @see UPnPStatus
 */
public final class ChannelAction {

	/**
	 * Indicates an operation for which a channel should be added or removed
	 */
	public final boolean add;

	/**
	 * Indicates a property parameter for the current channel action
	 */
	public final UPnPStatus key;

	/**
	 * Payload of the current channel action
	 */
	public final ArgumentList payload;

	/**
	 * The fields are final and set only here. No argument is checked, so any of them may be null.
	 */
	public ChannelAction(boolean add, UPnPStatus key, ArgumentList payload) {
		super();
		this.add = add;
		this.key = key;
		this.payload = payload;
	}

}
