package com.calmetra.companionapplib.model.details;

import java.io.Serializable;

/**
 * <p>
 * {@link ProgramUpdateInfo}<br/>
 * Used to indicate the program information that the caller wants to update
 */
public final class ProgramUpdateInfo implements Serializable {
	
	public String channelLocator;
	
	public Integer eventId;
	
	public Integer startDate;
	
	public Integer duration;

	/**
	 * Every field is a nullable reference, so any of them can be left null. Unboxing a null
	 * Integer throws NullPointerException.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ProgramUpdateInfo [channelLocator=");
		builder.append(channelLocator);
		builder.append(", eventId=");
		builder.append(eventId);
		builder.append(", startDate=");
		builder.append(startDate);
		builder.append(", duration=");
		builder.append(duration);
		builder.append("]");
		return builder.toString();
	}

}
