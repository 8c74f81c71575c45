/*
 * Command that reads the volumeState argument's text and has the protocol backend's getVolume turn
 * it into a VolumeState.
 */
package com.calmetra.companionapplib.command.volume;

import com.calmetra.companionapplib.command.CommandBase;
import com.calmetra.companionapplib.model.VolumeState;
import com.calmetra.companionapplib.manager.RcManager;

import org.cybergarage.upnp.Argument;
import org.cybergarage.upnp.ArgumentList;

public final class VolumeStateCommand extends CommandBase<VolumeState> {
	public VolumeStateCommand(String id) {
		super(id);
	}


	@Override
	protected final VolumeState extract(ArgumentList payload) {
		// A missing payload or volumeState argument gives null, not an exception.
		if (payload == null) {
			return null;
		}

		Argument volumeState = payload.getArgument("volumeState");
		if (volumeState == null) {
			return null;
		}

		return RcManager.createProtocolBackend().getVolume(value, volumeState.getValue());
	}
}
