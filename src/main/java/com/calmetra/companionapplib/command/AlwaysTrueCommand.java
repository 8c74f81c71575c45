package com.calmetra.companionapplib.command;

import d.a.d.d_2;

/**
 * Expects OK status, returns true.
 */
public final class AlwaysTrueCommand extends CommandBase {

	public AlwaysTrueCommand(String id) {
		super(id);
	}

	/**
	 * Only reached on status 0; the payload is not read.
	 */
	@Override
	protected final Object extract(d_2 payload) {
		return Boolean.TRUE;
	}
}
