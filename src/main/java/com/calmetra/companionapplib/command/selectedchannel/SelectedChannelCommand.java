package com.calmetra.companionapplib.command.selectedchannel;

import com.calmetra.companionapplib.command.CommandBase;
import com.calmetra.companionapplib.manager.RcManager;

import d.a.d.c_2;
import d.a.d.d_2;

public final class SelectedChannelCommand extends CommandBase {
	public SelectedChannelCommand(String id) {
		super(id);
	}


	/**
	 * A missing payload or "selectedChannel" argument returns null instead of throwing; otherwise
	 * the backend parses the argument.
	 */
	@Override
	protected final Object extract(d_2 payload) {
		if (payload == null) {
			return null;
		}

		final c_2 selectedChannels = payload.a("selectedChannel");
		if (selectedChannels == null) {
			return null;
		}

		return RcManager.createProtocolBackend().getSettings(identifier, selectedChannels.d());
	}
}
