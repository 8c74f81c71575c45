package com.calmetra.companionapplib.manager.data.action;

/**
 * Actions supported by the companion SDK related with:
 * <ul>
 * <li>uPnP</li>
 * <li>EPG/Channels</li>
 * <li>Playback</li>
 * <li>network</li>
 * <li>recordings</li>
 * </ul>
 * <p/>
 * Companion applications should use these actions, in combination with the filters provided by
 * <code>ActionFilters</code> for listening to the events sent by Companion SDK.
 */
public enum CompanionAction {
	UPNP_DEVICE_CONNECTED,
	UPNP_DEVICE_DISCONNECTED,
	UPNP_DEVICE_FOUND,
	UPNP_DEVICE_LOST,

	VOLUME_CHANGED,
	CHANNEL_SELECTION_CHANGED,

	EPG_CHANNELS_UPDATE_STARTED,
	EPG_CHANNELS_UPDATE_COMPLETED,
	EPG_CONTENT_UPDATE_STARTED,
	EPG_CONTENT_UPDATE_IN_PROGRESS,
	EPG_BACKGROUND_CONTENT_UPDATE_COMPLETED,
	EPG_CONTENT_UDPATE_SKIPPED,
	EPG_PROGRAMS_UPDATE_STARTED,
	EPG_PROGRAMS_UPDATE_COMPLETED,
	EPG_CONTENT_UPDATE_FAILED,
	EPG_CONTENT_UPDATE_COMPLETED,
	EPG_PROGRAM_REMINDERS_UPDATED,

	NETWORK_UNAVAILABLE,
	NETWORK_AVAILABLE,

	RECORDING_SCHEDULED,
	RECORDING_CANCELED,
	RECORDINGS_UPDATED;

	private String actionName;

	CompanionAction () {
		// The action name is the fixed prefix plus the constant's name, e.g. VOLUME_CHANGED gives
		// "com.calmetra.companionapplib.ACTION_VOLUME_CHANGED", so renaming a constant changes
		// the broadcast string receivers match.
		actionName = "com.calmetra.companionapplib.ACTION_" + this.toString();
	}

	/**
	 * @return Name of the action.
	 */
	public final String getActionName () {
		return actionName;
	}

	/**
	 * @param action Action name to look up (case-insensitive).
	 * @return The <code>CompanionAction</code> whose name matches the provided action or
	 * <code>null</code> if no <code>CompanionAction</code> matches it.
	 */
	public static CompanionAction fromAction (final String action) {
		for (CompanionAction a : values()) {
			// A null action throws NullPointerException, because equalsIgnoreCase is called on it;
			// matching is a linear scan in declaration order.
			if (action.equalsIgnoreCase((a.actionName))) {
				return a;
			}
		}

		return null;
	}
}
