package com.calmetra.companionapplib.manager;

import upnp.stack.device.event.UpnpEventListener;

/**
 * Receives event messages.
 * 
 *
 */
final class RcEventListener implements UpnpEventListener {
	
	/** Reference to the rc manager. */
	private RcManager rcManager;

	/**
	 * Instantiates a new rc event listener.
	 *
	 * @param rcManager
	 *            the rc manager
	 */
	RcEventListener(RcManager rcManager) {
		this.rcManager = rcManager;
	}

	@Override
	public final void eventReceived(String uuid, long seq, String varName, String value) {
		// Events are forwarded with their sequence number; nothing happens while the handler is
		// null.
		if (rcManager.eventHandler != null) {
			rcManager.eventHandler.handleUpdate(uuid, seq, varName, value);
		}
	}
}
