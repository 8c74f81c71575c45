package com.calmetra.companionapplib.model;

import java.io.Serializable;

/**
 * <p>
 * Forced Single - 5<br\>
 * Forced Recurrent - 6<br\>
 * 
 */
public enum ForcedRecordingType implements Serializable {

	/**
	 * The values are 5 and 6, not the ordinals 0 and 1.
	 */
	SINGLE_FORCED(5), SERIE_FORCED(6);

	/**
	 * Function that returns the forced recording type value
	 * 
	 * @return forced recording type value
	 */
	public final int getValue() {
		return value;
	}

	private ForcedRecordingType(int value) {
		this.value = value;
	}

	/**
	 * Used to transform a forced recording type value to a recording type value
	 * 
	 * @param type
	 *            a forced recording type
	 * @return a recording type that corresponds to {@code type}
	 */
	public static RecordingType toRecordingType(ForcedRecordingType type) {
		RecordingType result = RecordingType.UNKNOWN;
		// A null type makes this switch throw NullPointerException. A constant added without its
		// own case falls through to UNKNOWN.
		switch (type) {
		case SERIE_FORCED:
			result = RecordingType.SERIE;
			break;
		case SINGLE_FORCED:
			result = RecordingType.SINGLE;
			break;
		}
		return result;
	}

	private int value;

}
