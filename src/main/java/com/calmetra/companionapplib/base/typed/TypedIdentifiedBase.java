package com.calmetra.companionapplib.base.typed;

import com.calmetra.companionapplib.base.IdentifiedBase;

public abstract class TypedIdentifiedBase<T> extends IdentifiedBase {

	/**
	 * Base constructor. Takes the argument {@code value} as base value for this
	 * typed entity
	 * 
	 * @param value
	 *            To be used as base value for this typed entity
	 */
	public TypedIdentifiedBase(String value) {
		// Passes value to IdentifiedBase unchanged. Nothing here checks or converts it.
		super(value);
	}

}
