package com.calmetra.companionapplib.command;

import d.a.d.c_2;
import d.a.d.d_2;

public final class ValueCommand extends CommandBase {
	private String argumentName;


	public ValueCommand(String id, String argumentName) {
		super(id);
		this.argumentName = argumentName;
	}


	/**
	 * Returns the named argument, or null when the payload, argument name or argument is missing.
	 */
	@Override
	protected final Object extract(d_2 payload) {
		if (payload == null) {
			return null;
		}

		if (argumentName == null) {
			return null;
		}

		c_2 value = payload.a(argumentName);
		if (value == null) {
			return null;
		}
		return value.d();
	}
}
