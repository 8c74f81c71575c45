package com.calmetra.companionapplib.model.details;

/**
 * The update related details.</br>
 * Will indicate the entire information related to the update including the date
 * and the locator.
 */
public final class UpdateInfo {

	/**
	 * Update date
	 */
	public Integer date;

	/**
	 * Update locator
	 */
	public String locator;

	/**
	 * date is an Integer and may be null. Unboxing it to int would throw NullPointerException.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("UpdateInfo [date=");
		builder.append(date);
		builder.append(", locator=");
		builder.append(locator);
		builder.append("]");
		return builder.toString();
	}

}
