/*
 * Command that returns the raw text of one payload argument, whose name is chosen at construction.
 */
package com.calmetra.companionapplib.command;

import org.cybergarage.upnp.Argument;
import org.cybergarage.upnp.ArgumentList;

public final class ValueCommand extends CommandBase<String> {
	private String argumentName;


	public ValueCommand(String id, String argumentName) {
		super(id);
		this.argumentName = argumentName;
	}


	@Override
	protected final String extract(ArgumentList payload) {
		// Yields null, not an error, when the payload, the argument name or the named argument is
		// missing.
		if (payload == null) {
			return null;
		}

		if (argumentName == null) {
			return null;
		}

		Argument value = payload.getArgument(argumentName);
		if (value == null) {
			return null;
		}
		return value.getValue();
	}
}
