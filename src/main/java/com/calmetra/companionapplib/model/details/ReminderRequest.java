package com.calmetra.companionapplib.model.details;

/**
 * A calendar event with an alarm; times in epoch seconds, the alarm offset in seconds before the
 * start.
 */
public final class ReminderRequest {

	public String title;

	public long startTime;

	public long endTime;

	public String description;

	public boolean hasAlarm;

	public int reminderOffset;

	public ReminderRequest(String title, int startTime, int endTime, String description, int reminderOffset) {
		this.title = title;
		this.startTime = startTime;
		this.endTime = endTime;
		this.description = description;
		this.hasAlarm = true;
		this.reminderOffset = reminderOffset;
	}
}
