package com.calmetra.companionapplib.command.channellist;

import com.calmetra.companionapplib.command.CommandBase;
import com.calmetra.companionapplib.manager.RcManager;

import d.a.d.c_2;
import d.a.d.d_2;

public final class ChannelListCommand extends CommandBase {
	public ChannelListCommand(String id) {
		super(id);
	}


	/**
	 * A missing payload or "channelListDetail" argument returns null instead of throwing;
	 * otherwise the backend parses the argument.
	 */
	@Override
	protected final Object extract(d_2 payload) {
		if (payload == null) {
			return null;
		}

		final c_2 channelListDetail = payload.a("channelListDetail");
		if (channelListDetail == null) {
			return null;
		}

		return RcManager.createProtocolBackend().getChannelListDetail(identifier, channelListDetail.d());
	}
}
