/*
 * Command that reads the scheduledRecording argument's text and has the protocol backend's
 * getScheduledRecordings turn it into a list of RecordingInfo, passing the inherited value field
 * as the id.
 */
package com.calmetra.companionapplib.command.recording;

import com.calmetra.companionapplib.command.CommandBase;
import java.util.List;
import com.calmetra.companionapplib.model.details.RecordingInfo;
import com.calmetra.companionapplib.manager.RcManager;

import org.cybergarage.upnp.Argument;
import org.cybergarage.upnp.ArgumentList;

public final class RecordingCommand extends CommandBase<List<RecordingInfo>> {
	public RecordingCommand(String id) {
		super(id);
	}


	@Override
	protected final List<RecordingInfo> extract(ArgumentList payload) {
		// A missing payload or scheduledRecording argument gives null rather than an exception.
		if (payload == null) {
			return null;
		}

		Argument scheduledRecording = payload.getArgument("scheduledRecording");
		if (scheduledRecording == null) {
			return null;
		}

		return RcManager.createProtocolBackend().getScheduledRecordings(value, scheduledRecording.getValue());
	}
}
