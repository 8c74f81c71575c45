package com.calmetra.companionapplib.model;

import java.io.Serializable;

/**
 * Defines the recording types values
 */
public enum RecordingType implements Serializable {
	/**
	 * ForcedRecordingType.toRecordingType yields only SINGLE, SERIE or UNKNOWN, never ALL, MANUAL
	 * or NONE.
	 */
	ALL,

	/**
	 * Forced single recording type.<br\>
	 * Equivalent to ForcedRecordingType.SINGLE_FORCED
	 */
	SINGLE,

	/**
	 * Forced recurring recording type.<br\>
	 * Equivalent to ForcedRecordingType.SERIE_FORCED
	 */
	SERIE,

	/**
	 * Manual recording type.
	 */
	MANUAL,

	/**
	 *  Unknown recording type.
	 */
	UNKNOWN,

	NONE
}
