package com.calmetra.companionapplib.command.selectedchannel;

import com.calmetra.companionapplib.command.CommandBase;
import com.calmetra.companionapplib.manager.RcManager;

import org.cybergarage.upnp.Argument;
import org.cybergarage.upnp.ArgumentList;

public final class SelectedChannelCommand extends CommandBase {
	public SelectedChannelCommand(String id) {
		super(id);
	}


	/**
	 * A missing payload or "selectedChannel" argument returns null instead of throwing; otherwise
	 * the backend parses the argument.
	 */
	@Override
	protected final Object extract(ArgumentList payload) {
		if (payload == null) {
			return null;
		}

		final Argument selectedChannels = payload.getArgument("selectedChannel");
		if (selectedChannels == null) {
			return null;
		}

		return RcManager.createProtocolBackend().getSettings(identifier, selectedChannels.getValue());
	}
}
