package com.calmetra.companionapplib.model.details;

/**
 * {@link EventId}<br/>
 * Will indicate the entire information related to the eventId including the locator
 * and the eventId.<br/>
 */
public final class EventId {
	
	/**
	 * channelId
	 */
	public String locator;
	
	/**
	 * eventId
	 */
	public Integer id;

	/**
	 * id is an Integer and may be null. Unboxing it to int would then throw NullPointerException.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("EventId [locator=");
		builder.append(locator);
		builder.append(", id=");
		builder.append(id);
		builder.append("]");
		return builder.toString();
	}

}
