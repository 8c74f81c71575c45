/*
 * Command that parses the eventInfo argument into Programs through the protocol backend's
 * getEvents, then pairs them with the lastUpdate version number.
 */
package com.calmetra.companionapplib.command.event;

import android.util.Pair;

import com.calmetra.companionapplib.channellogo.DataParser;
import com.calmetra.companionapplib.command.CommandBase;
import com.calmetra.companionapplib.manager.RcManager;
import com.calmetra.companionapplib.model.Program;

import org.cybergarage.upnp.Argument;
import org.cybergarage.upnp.ArgumentList;

import java.util.List;

public final class EventInfoCommand extends CommandBase<Pair<Integer, List<Program>>> {
	public EventInfoCommand(String id) {
		super(id);
	}


	@Override
	protected final Pair<Integer, List<Program>> extract(ArgumentList payload) {
		if (payload == null) {
			return null;
		}

		Argument eventInfo = payload.getArgument("eventInfo");
		// Without eventInfo the whole result is null, even when lastUpdate is present.
		if (eventInfo == null) {
			return null;
		}
		List<Program> programs = RcManager.createProtocolBackend().getEvents(value, eventInfo.getValue());
		Argument updateVersionArgument = payload.getArgument("lastUpdate");
		// A missing lastUpdate gives version 0; otherwise its text goes through
		// DataParser.parseIntOrDefault with 0 as the default.
		int updateVersion = updateVersionArgument != null
			? DataParser.parseIntOrDefault(updateVersionArgument.getValue(), 0).intValue()
			: 0;
		return new Pair<>(updateVersion, programs);
	}
}
