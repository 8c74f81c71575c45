package com.calmetra.companionapplib.manager.data.action;

import android.content.IntentFilter;

/**
 * Intent filter utility class for listening to the actions supported by Companion SDK:
 * <ul>
 * <li>uPnP</li>
 * <li>EPG/Channels</li>
 * <li>network</li>
 * <li>Playback and recordings</li>
 * </ul>
 * <p>
 * Companion applications should use these filters, in combination with the <code>CompanionAction</code> enum,
 * for registering broadcast receivers for listening to these actions events.
 */
public final class ActionFilters {
	/**
	 * IntentFilter for listening to uPnP actions
	 */
	public static final IntentFilter upnpFilter = new IntentFilter();

	static {
		// Each static block runs right after the field above it is initialised, so every filter is
		// filled before the class finishes loading; the filters are shared and mutable, so adding
		// to one affects every user.
		upnpFilter.addAction(CompanionAction.UPNP_DEVICE_FOUND.getActionName());
		upnpFilter.addAction(CompanionAction.UPNP_DEVICE_LOST.getActionName());
		upnpFilter.addAction(CompanionAction.UPNP_DEVICE_CONNECTED.getActionName());
		upnpFilter.addAction(CompanionAction.UPNP_DEVICE_DISCONNECTED.getActionName());
	}

	/**
	 * IntentFilter for listening to EPG/Channels related events.
	 */
	public static final IntentFilter epgFilter = new IntentFilter();

	static {
		// EPG_BACKGROUND_CONTENT_UPDATE_COMPLETED is not added here, so a receiver registered with
		// epgFilter alone will not receive that action.
		epgFilter.addAction(CompanionAction.EPG_CONTENT_UPDATE_STARTED.getActionName());
		epgFilter.addAction(CompanionAction.EPG_CONTENT_UPDATE_IN_PROGRESS.getActionName());
		epgFilter.addAction(CompanionAction.EPG_CONTENT_UDPATE_SKIPPED.getActionName());
		epgFilter.addAction(CompanionAction.EPG_CONTENT_UPDATE_COMPLETED.getActionName());
		epgFilter.addAction(CompanionAction.EPG_CONTENT_UPDATE_FAILED.getActionName());
		epgFilter.addAction(CompanionAction.EPG_CHANNELS_UPDATE_STARTED.getActionName());
		epgFilter.addAction(CompanionAction.EPG_CHANNELS_UPDATE_COMPLETED.getActionName());
		epgFilter.addAction(CompanionAction.EPG_PROGRAMS_UPDATE_STARTED.getActionName());
		epgFilter.addAction(CompanionAction.EPG_PROGRAMS_UPDATE_COMPLETED.getActionName());
		epgFilter.addAction(CompanionAction.EPG_PROGRAM_REMINDERS_UPDATED.getActionName());
	}

	/**
	 * IntentFilter for listening to device network related events.
	 */
	public static final IntentFilter networkFilter = new IntentFilter();

	static {
		// Only these two network actions are included; a new network constant must be added here
		// to reach receivers using this filter.
		networkFilter.addAction(CompanionAction.NETWORK_UNAVAILABLE.getActionName());
		networkFilter.addAction(CompanionAction.NETWORK_AVAILABLE.getActionName());
	}

	/**
	 * IntentFilter for listening to playback and recording related events.
	 */
	public static final IntentFilter playbackFilter = new IntentFilter();

	static {
		// Channel, volume and recording actions all share this one filter, so its receivers must
		// tell them apart by action name.
		playbackFilter.addAction(CompanionAction.CHANNEL_SELECTION_CHANGED.getActionName());
		playbackFilter.addAction(CompanionAction.VOLUME_CHANGED.getActionName());
		playbackFilter.addAction(CompanionAction.RECORDING_SCHEDULED.getActionName());
		playbackFilter.addAction(CompanionAction.RECORDING_CANCELED.getActionName());
		playbackFilter.addAction(CompanionAction.RECORDINGS_UPDATED.getActionName());
	}
}
