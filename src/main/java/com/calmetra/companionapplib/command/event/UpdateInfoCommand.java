/*
 * Command that reads the updateInfo argument's text and has the protocol backend's
 * getChannelAttributes turn it into a map of UpdateInfo, passing the inherited value field as the
 * id.
 */
package com.calmetra.companionapplib.command.event;

import com.calmetra.companionapplib.command.CommandBase;
import java.util.Map;
import com.calmetra.companionapplib.model.details.UpdateInfo;
import com.calmetra.companionapplib.manager.RcManager;

import org.cybergarage.upnp.Argument;
import org.cybergarage.upnp.ArgumentList;

public final class UpdateInfoCommand extends CommandBase<Map<String, UpdateInfo>> {
	public UpdateInfoCommand(String id) {
		super(id);
	}


	@Override
	protected final Map<String, UpdateInfo> extract(ArgumentList payload) {
		// A missing payload or updateInfo argument gives null rather than an exception.
		if (payload == null) {
			return null;
		}

		final Argument updateInfo = payload.getArgument("updateInfo");
		if (updateInfo == null) {
			return null;
		}

		return RcManager.createProtocolBackend().getChannelAttributes(value, updateInfo.getValue());
	}
}
