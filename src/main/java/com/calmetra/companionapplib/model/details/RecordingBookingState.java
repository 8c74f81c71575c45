package com.calmetra.companionapplib.model.details;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link RecordingBookingState}<br/>
 * Used to indicate the booking status of a certain recording
 */
public final class RecordingBookingState {

	/**
	 * The recording manager hash
	 */
	public String hash;
	
	/**
	 * Wrapper for key-value information
	 */
	public Map<String, Boolean> requestStatuses = new HashMap<>();

	/**
	 * requestStatuses.get on a missing key returns null. Unboxing that null to boolean throws
	 * NullPointerException.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("RecordingBookingState [hash=");
		builder.append(hash);
		builder.append(", requestStatuses=");
		builder.append(requestStatuses);
		builder.append("]");
		return builder.toString();
	}

}
