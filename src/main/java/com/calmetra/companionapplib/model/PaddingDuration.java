package com.calmetra.companionapplib.model;

import java.io.Serializable;

/**
 * <p>
 * Defines which margins are applied to the beginning and end of the recording
 * <br/>
 * Margins: -1 : Using STB configuration values <br\>
 * Margins: 0 : Zero seconds <br\>
 * Margins: 5 : five seconds <br\>
 * Margins: 30 : thirty seconds <br\>
 * Margins: 60 : one minute <br\>
 * Margins: 300 : five minutes <br\>
 * Margins: 600 : ten minutes <br\>
 * 
 */
public enum PaddingDuration implements Serializable {

	/**
	 * STB_VALUE is -1, not a length, so check for it before doing arithmetic on seconds. The other
	 * values are plain seconds, e.g. FIVE_MINUTES is 300.
	 */
	STB_VALUE(-1), ZERO_SECONDS(0), FIVE_SECONDS(5), THIRTY_SECONDS(
			30), ONE_MINUTE(60), FIVE_MINUTES(300), TEN_MINUTES(600);

	/**
	 * Function that returns the padding duration value
	 * 
	 * @return padding duration value
	 */
	public final int getSeconds() {
		return seconds;
	}

	private PaddingDuration(int seconds) {
		this.seconds = seconds;
	}

	private int seconds;

}
