package com.calmetra.companionapplib.command.channeldetail;

import com.calmetra.companionapplib.command.CommandBase;
import com.calmetra.companionapplib.manager.RcManager;

import d.a.d.c_2;
import d.a.d.d_2;

public final class ChannelDetailsCommand extends CommandBase {
	public ChannelDetailsCommand(String id) {
		super(id);
	}


	/**
	 * A missing payload or "channelDetails" argument returns null instead of throwing; otherwise
	 * the backend parses the argument.
	 */
	@Override
	protected final Object extract(d_2 payload) {
		if (payload == null) {
			return null;
		}

		final c_2 channelDetails = payload.a("channelDetails");
		if (channelDetails == null) {
			return null;
		}

		return RcManager.createProtocolBackend().getChannelMap(identifier, channelDetails.d());
	}
}
