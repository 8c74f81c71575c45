package com.calmetra.companionapplib.command.volume;

import com.calmetra.companionapplib.command.CommandBase;
import com.calmetra.companionapplib.manager.RcManager;

import d.a.d.c_2;
import d.a.d.d_2;

public final class VolumeStateCommand extends CommandBase {
	public VolumeStateCommand(String id) {
		super(id);
	}


	/**
	 * A missing payload or "volumeState" argument returns null instead of throwing; otherwise the
	 * backend parses it.
	 */
	@Override
	protected final Object extract(d_2 payload) {
		if (payload == null) {
			return null;
		}

		c_2 volumeState = payload.a("volumeState");
		if (volumeState == null) {
			return null;
		}

		return RcManager.createProtocolBackend().getVolume(identifier, volumeState.d());
	}
}
