/*
 * Command whose extract step ignores the payload and yields Boolean.TRUE, so the result depends
 * only on the status check in CommandBase.
 */
package com.calmetra.companionapplib.command;

import org.cybergarage.upnp.ArgumentList;

/**
 * Expects OK status, returns true.
 */
public final class AlwaysTrueCommand extends CommandBase<Boolean> {

	public AlwaysTrueCommand(String id) {
		super(id);
	}

	@Override
	protected final Boolean extract(ArgumentList payload) {
		return Boolean.TRUE;
	}
}
