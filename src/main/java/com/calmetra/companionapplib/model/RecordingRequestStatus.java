package com.calmetra.companionapplib.model;

import java.io.Serializable;

/**
 * Recording request status value types
 */
public enum RecordingRequestStatus implements Serializable {

	/**
	 * Recording is being requested to be added
	 */
	PENDING_ADD,
	/**
	 * Recording is being requested to be removed
	 */
	PENDING_REMOVE,
	/**
	 * Recording has been added
	 */
	SUCCESS_ADD,
	/**
	 * Recording has been removed
	 */
	SUCCESS_REMOVE

}
