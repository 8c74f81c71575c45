package com.calmetra.companionapplib.base;

/**
 * Specifies which value represents this class entity
 */
public abstract class IdentifiedBase {

	protected String value;

	/**
	 * value is stored as given, with no null check, and stays reassignable by subclasses.
	 */
	public IdentifiedBase(String value) {
		this.value = value;
	}

}
