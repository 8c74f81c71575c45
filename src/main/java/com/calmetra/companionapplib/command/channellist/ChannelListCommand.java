/*
 * Command that reads the channelListDetail argument's text and has RcManager's protocol backend
 * parse it into a ChannelListDetail, passing the inherited value field as the id.
 */
package com.calmetra.companionapplib.command.channellist;

import com.calmetra.companionapplib.command.CommandBase;
import com.calmetra.companionapplib.model.details.ChannelListDetail;
import com.calmetra.companionapplib.manager.RcManager;

import org.cybergarage.upnp.Argument;
import org.cybergarage.upnp.ArgumentList;

public final class ChannelListCommand extends CommandBase<ChannelListDetail> {
	public ChannelListCommand(String id) {
		super(id);
	}


	@Override
	protected final ChannelListDetail extract(ArgumentList payload) {
		// A missing payload or channelListDetail argument gives null rather than an exception.
		if (payload == null) {
			return null;
		}

		final Argument channelListDetail = payload.getArgument("channelListDetail");
		if (channelListDetail == null) {
			return null;
		}

		return RcManager.createProtocolBackend().getChannelListDetail(value, channelListDetail.getValue());
	}
}
