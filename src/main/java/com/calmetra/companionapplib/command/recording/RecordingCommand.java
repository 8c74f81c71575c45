package com.calmetra.companionapplib.command.recording;

import com.calmetra.companionapplib.command.CommandBase;
import com.calmetra.companionapplib.manager.RcManager;

import d.a.d.c_2;
import d.a.d.d_2;

public final class RecordingCommand extends CommandBase {
	public RecordingCommand(String id) {
		super(id);
	}


	/**
	 * A missing payload or "scheduledRecording" argument returns null instead of throwing;
	 * otherwise the backend parses the argument.
	 */
	@Override
	protected final Object extract(d_2 payload) {
		if (payload == null) {
			return null;
		}

		c_2 scheduledRecording = payload.a("scheduledRecording");
		if (scheduledRecording == null) {
			return null;
		}

		return RcManager.createProtocolBackend().getScheduledRecordings(identifier, scheduledRecording.d());
	}
}
