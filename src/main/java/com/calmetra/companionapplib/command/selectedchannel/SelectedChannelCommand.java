/*
 * Command that reads the selectedChannel argument's text and has the protocol backend's
 * getSettings turn it into a SelectedChannel, passing the inherited value field as the id.
 */
package com.calmetra.companionapplib.command.selectedchannel;

import com.calmetra.companionapplib.command.CommandBase;
import com.calmetra.companionapplib.model.SelectedChannel;
import com.calmetra.companionapplib.manager.RcManager;

import org.cybergarage.upnp.Argument;
import org.cybergarage.upnp.ArgumentList;

public final class SelectedChannelCommand extends CommandBase<SelectedChannel> {
	public SelectedChannelCommand(String id) {
		super(id);
	}


	@Override
	protected final SelectedChannel extract(ArgumentList payload) {
		// A missing payload or selectedChannel argument gives null, not an exception.
		if (payload == null) {
			return null;
		}

		final Argument selectedChannels = payload.getArgument("selectedChannel");
		if (selectedChannels == null) {
			return null;
		}

		return RcManager.createProtocolBackend().getSettings(value, selectedChannels.getValue());
	}
}
