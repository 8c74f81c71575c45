package com.calmetra.companionapplib.model;

import java.io.Serializable;

/**
 * <p>
 * SINGLE - 0<br\>
 * ALL - 1<br\>
 * 
 */
public enum RecordingScope implements Serializable {

	/**
	 * The values are explicit, so reordering these constants leaves getValue unchanged.
	 */
	SINGLE(0), ALL(1);

	private RecordingScope(int value) {
		this.value = value;
	}

	/**
	 * Function that returns the recording scope value
	 * 
	 * @return recording scope value
	 */
	public final int getValue() {
		return value;
	}

	private int value;

}
