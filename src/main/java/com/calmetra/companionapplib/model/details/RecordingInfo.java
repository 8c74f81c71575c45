/*
 * Holds one recording's id, channel locator, start date, duration, optional event id and extra
 * string attributes, and renders them all through toString.
 */
package com.calmetra.companionapplib.model.details;

import java.util.HashMap;
import java.util.Map;

/**
 * Information about a recording
 */
public final class RecordingInfo {

	public String id;
	
	public String channelLocator;
	
	public int startDate;
	
	public int duration;
	
	/**
	 * Boxed, so it stays null until set, while the int fields above default to 0.
	 */
	public Integer eventId;

	/**
	 * Starts as an empty map, so entries can be added without a null check.
	 */
	public Map<String, String> attributes = new HashMap<>();

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("RecordingInfo [id=");
		builder.append(id);
		builder.append(", channelLocator=");
		builder.append(channelLocator);
		builder.append(", startDate=");
		builder.append(startDate);
		builder.append(", duration=");
		builder.append(duration);
		builder.append(", eventId=");
		// A null eventId is appended as "null".
		builder.append(eventId);
		builder.append(", attributes=");
		builder.append(attributes);
		builder.append("]");
		return builder.toString();
	}

}
