package com.calmetra.companionapplib.model;

import java.io.Serializable;

/**
 * <p>
 * Unlimited - 0<br\>
 * 1 week forward - 1<br\>
 * 2 weeks forward - 2<br\>
 * 4 weeks forward - 4<br\>
 * 6 months forward - 8<br\>
 * 1 year forward - 10<br\>
 * 
 */
public enum ActivationPeriod implements Serializable {

	/**
	 * The values skip numbers, so use getValue rather than ordinal. SIX_MONTH has ordinal 4 but
	 * value 8.
	 */
	UNLIMITED(0), ONE_WEEK(1), TWO_WEEKS(2), FOUR_WEEKS(4), SIX_MONTH(8), ONE_YEAR(
			10);

	/**
	 * Function that returns the activation period value
	 * 
	 * @return activation period value
	 */
	public final int getValue() {
		return value;
	}

	private ActivationPeriod(int value) {
		this.value = value;
	}

	private int value;
}
