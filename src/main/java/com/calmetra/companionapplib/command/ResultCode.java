/*
 * Maps raw executionStatus integers to readable constant names for the error messages built in
 * CommandBase.
 */
package com.calmetra.companionapplib.command;

enum ResultCode {
	OK,
	NOT_REGISTERED,
	FAILED,
	NO_RESOURCE,
	RESOURCE_BUSY,
	TOO_MANY_CLIENT,
	NETWORK_FAIL,
	KEYBOARD_CODE_NOT_AVAILABLE,
	UNKNOWN;

	public static String nameOf(int value) {
		final ResultCode matchingConstant;

		// Only the listed codes get their own name; e.g. -100 gives "NETWORK_FAIL", while unlisted
		// codes such as -7 or 1 give "UNKNOWN".
		switch (value) {
			case 0:
				matchingConstant = OK;
				break;

			case -1:
				matchingConstant = NOT_REGISTERED;
				break;

			case -3:
				matchingConstant = NO_RESOURCE;
				break;

			case -4:
				matchingConstant = RESOURCE_BUSY;
				break;

			case -5:
				matchingConstant = TOO_MANY_CLIENT;
				break;

			case -100:
				matchingConstant = NETWORK_FAIL;
				break;

			case -101:
				matchingConstant = KEYBOARD_CODE_NOT_AVAILABLE;
				break;

			default:
				matchingConstant = UNKNOWN;
		}

		return matchingConstant.toString();
	}
}
