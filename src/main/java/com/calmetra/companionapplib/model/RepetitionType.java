package com.calmetra.companionapplib.model;

import java.io.Serializable;

/**
 * <p>
 * Once (forced) - 65<br/>
 * Daily (forced) - 129<br/>
 * Days Mon to Fri (forced) - 257<br/>
 * Weekly (forced) - 1025<br/>
 * Monthly (forced) - 4097<br/>
 * 
 */
public enum RepetitionType implements Serializable {

	/**
	 * The values are far from the ordinals, e.g. WEEKLY_FORCED has ordinal 3 but value 1025.
	 * Always use getValue.
	 */
	ONCE_FORCED(65), DAILY_FORCED(129), MONDAY_TO_FRIDAY_FORCED(
			257), WEEKLY_FORCED(1025), MONTHLY_FORCED(4097);

	/**
	 * Function that returns the repetition type value
	 * 
	 * @return repetition type value
	 */
	public final int getValue() {
		return value;
	}

	private RepetitionType(int value) {
		this.value = value;
	}

	private int value;

}
