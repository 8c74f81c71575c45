package com.calmetra.companionapplib.model;

import java.io.Serializable;

/**
 * Class that represents a recording
 */
public final class Recording implements Serializable {
	
	/**
	 * Request ID for this recording
	 */
	public String requestId;

	/**
	 * Unique ID for this recording
	 */
	public String recordingId;

	/**
	 * Start date of this recording
	 */
	public int startDate;

	/**
	 * Duration of this recording
	 */
	public int duration;

	/**
	 * ID of this recording's event
	 */
	public Integer eventId;

	/**
	 * Locator of the channel associated to this recording
	 */
	public String channelLocator;

	/**
	 * Name of the channel associated to this recording
	 */
	public String channelName;

	/**
	 * Logo of the channel associated to this recording
	 */
	public String channelLogo;

	/**
	 * Channel list id of the channel associated with this recording
	 */
	public String channelListId;

	/**
	 * List position of the channel associated to this recording
	 */
	public int channelNumber;

	/**
	 * Recording type
	 */
	public RecordingType type;

	/**
	 * Repetition type
	 */
	public RepetitionType repetition;

	/**
	 * Activation period of this recording
	 */
	public ActivationPeriod activationPeriod;

	/**
	 * Status of this recording request
	 */
	public RecordingRequestStatus recordingState;

	/**
	 * Detailed information about the program associated to the event
	 * identified by {@code eventId}
	 */
	public Program program;

	/**
	 * Lists every field in declaration order. A field added to the class needs its own append
	 * here, or it will not appear in the text.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Recording [requestId=");
		builder.append(requestId);
		builder.append(", recordingId=");
		builder.append(recordingId);
		builder.append(", startDate=");
		builder.append(startDate);
		builder.append(", duration=");
		builder.append(duration);
		builder.append(", eventId=");
		// eventId is an Integer and may be null. StringBuilder then appends the text null rather
		// than throwing.
		builder.append(eventId);
		builder.append(", channelLocator=");
		builder.append(channelLocator);
		builder.append(", channelName=");
		builder.append(channelName);
		builder.append(", channelLogo=");
		builder.append(channelLogo);
		builder.append(", channelListId=");
		builder.append(channelListId);
		builder.append(", channelNumber=");
		builder.append(channelNumber);
		builder.append(", type=");
		builder.append(type);
		builder.append(", repetition=");
		builder.append(repetition);
		builder.append(", activationPeriod=");
		builder.append(activationPeriod);
		builder.append(", recordingState=");
		builder.append(recordingState);
		builder.append(", program=");
		// The program's text comes from its own toString, so its output is nested inside this one.
		builder.append(program);
		builder.append("]");
		return builder.toString();
	}

}
