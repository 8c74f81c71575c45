/*
 * Command that reads the channelDetails argument's text and has RcManager's protocol backend parse
 * it into a map of ChannelDetails, passing the inherited value field as the id.
 */
package com.calmetra.companionapplib.command.channeldetail;

import com.calmetra.companionapplib.command.CommandBase;
import java.util.Map;
import com.calmetra.companionapplib.model.details.ChannelDetails;
import com.calmetra.companionapplib.manager.RcManager;

import org.cybergarage.upnp.Argument;
import org.cybergarage.upnp.ArgumentList;

public final class ChannelDetailsCommand extends CommandBase<Map<String, ChannelDetails>> {
	public ChannelDetailsCommand(String id) {
		super(id);
	}


	@Override
	protected final Map<String, ChannelDetails> extract(ArgumentList payload) {
		// A missing payload or channelDetails argument gives null rather than an exception.
		if (payload == null) {
			return null;
		}

		final Argument channelDetails = payload.getArgument("channelDetails");
		if (channelDetails == null) {
			return null;
		}

		return RcManager.createProtocolBackend().getChannelMap(value, channelDetails.getValue());
	}
}
