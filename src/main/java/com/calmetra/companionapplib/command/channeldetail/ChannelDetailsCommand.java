package com.calmetra.companionapplib.command.channeldetail;

import com.calmetra.companionapplib.command.CommandBase;
import com.calmetra.companionapplib.manager.RcManager;

import org.cybergarage.upnp.Argument;
import org.cybergarage.upnp.ArgumentList;

public final class ChannelDetailsCommand extends CommandBase {
	public ChannelDetailsCommand(String id) {
		super(id);
	}


	/**
	 * A missing payload or "channelDetails" argument returns null instead of throwing; otherwise
	 * the backend parses the argument.
	 */
	@Override
	protected final Object extract(ArgumentList payload) {
		if (payload == null) {
			return null;
		}

		final Argument channelDetails = payload.getArgument("channelDetails");
		if (channelDetails == null) {
			return null;
		}

		return RcManager.createProtocolBackend().getChannelMap(identifier, channelDetails.getValue());
	}
}
