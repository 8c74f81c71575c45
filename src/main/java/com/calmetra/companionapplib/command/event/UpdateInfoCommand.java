package com.calmetra.companionapplib.command.event;

import com.calmetra.companionapplib.command.CommandBase;
import com.calmetra.companionapplib.manager.RcManager;

import org.cybergarage.upnp.Argument;
import org.cybergarage.upnp.ArgumentList;

public final class UpdateInfoCommand extends CommandBase {
	public UpdateInfoCommand(String id) {
		super(id);
	}


	/**
	 * A missing payload or "updateInfo" argument returns null instead of throwing; otherwise the
	 * backend parses it.
	 */
	@Override
	protected final Object extract(ArgumentList payload) {
		if (payload == null) {
			return null;
		}

		final Argument updateInfo = payload.getArgument("updateInfo");
		if (updateInfo == null) {
			return null;
		}

		return RcManager.createProtocolBackend().getChannelAttributes(identifier, updateInfo.getValue());
	}
}
