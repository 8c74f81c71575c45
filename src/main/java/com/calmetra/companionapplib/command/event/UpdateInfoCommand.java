package com.calmetra.companionapplib.command.event;

import com.calmetra.companionapplib.command.CommandBase;
import com.calmetra.companionapplib.manager.RcManager;

import d.a.d.c_2;
import d.a.d.d_2;

public final class UpdateInfoCommand extends CommandBase {
	public UpdateInfoCommand(String id) {
		super(id);
	}


	/**
	 * A missing payload or "updateInfo" argument returns null instead of throwing; otherwise the
	 * backend parses it.
	 */
	@Override
	protected final Object extract(d_2 payload) {
		if (payload == null) {
			return null;
		}

		final c_2 updateInfo = payload.a("updateInfo");
		if (updateInfo == null) {
			return null;
		}

		return RcManager.createProtocolBackend().getChannelAttributes(identifier, updateInfo.d());
	}
}
