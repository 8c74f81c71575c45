/*
 * Turns network broadcasts into manager state changes. When the network goes away, it clears the
 * subscription flag, the selected device and the found flag, then broadcasts a disconnect. When
 * the network returns, it queues a new search task if the last search found nothing, or otherwise
 * runs a plain search.
 */
package com.calmetra.companionapplib.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calmetra.companionapplib.manager.data.action.CompanionAction;

/**
 * 
 * Reacts to network events. (availability)
 *
 */
final class NetworkStateReceiver extends BroadcastReceiver {
	
	/** The rc manager reference. */
	private RcManager rcManager;

	/**
	 * Instantiates a new network state receiver.
	 * 
	 * @param r
	 *            the rc manager
	 */
	NetworkStateReceiver(RcManager r) {
		rcManager = r;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		CompanionAction action = CompanionAction.fromAction(intent.getAction());

		if (action != null) {
			switch (action) {
			case NETWORK_UNAVAILABLE:
				rcManager.subscribed.set(false);
				rcManager.selectedDevice = null;
				rcManager.deviceFound.set(false);
				LocalBroadcaster.sendBroadcast(CompanionAction.UPNP_DEVICE_DISCONNECTED);
				break;
			case NETWORK_AVAILABLE:
				// The found flag is set by the search worker from its last result.
				if (!rcManager.deviceFound.get()) {						
					rcManager.subscribed.set(false);
					rcManager.selectedDevice = null;
					// Pending search tasks are removed first, so only one stays queued.
					rcManager.handler.removeCallbacks(rcManager.searchTask);
					rcManager.handler.post(rcManager.searchTask);
				} else {
					rcManager.search();
				}
				break;
			default:
				break;
			}
		}
	}
}
