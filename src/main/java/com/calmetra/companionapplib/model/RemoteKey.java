package com.calmetra.companionapplib.model;

public enum RemoteKey {

	POWER("E000"),

	// COLOR KEYS
	RED_DETAILS("E200"),

	GREEN_OPTIONS("E201"),

	YELLOW_TIPS("E202"),

	BLUE_FAVORITES("E203"),

	
	// OTHER KEYS
	TXT("E00F"),

	MENU("EF08"),

	EXIT("E00D"),

	VOLUME_UP("E003"),

	CURSOR_UP("E100"),

	CHANNEL_UP("E006"),

	CURSOR_LEFT("E102"),

	OK("E001"),

	CURSOR_RIGHT("E103"),

	VOLUME_DOWN("E004"),

	CURSOR_DOWN("E101"),

	CHANNEL_DOWN("E007"),

	 MUTE("E005"), 

	BACK("E002"),

	 GUIDE("E00B"), 

	REC("E403"),

	PAUSE("E401"),
	
	STOP("E402"),

	SKIP_REWIND("E406"),

	PLAY("E400"),

	SKIP_FORWARD("E404"),
	 
	 DIGIT_1_("E301"), 
	 
	 DIGIT_2_ABC("E302"), 
	 
	 DIGIT_3_DEF("E303"), 
	 
	 DIGIT_4_GHI("E304"), 
	 
	 DIGIT_5_JKL("E305"), 
	 
	 DIGIT_6_MNO("E306"), 
	 
	 DIGIT_7_PQRS("E307"), 
	 
	 DIGIT_8_TUV("E308"), 
	 
	 DIGIT_9_WXYZ("E309"), 
	 
	 SEARCH("EF11"),

	 DIGIT_0_SPACE("E300"),

	 DELETE("EF10");

	/**
	 * Function that returns a string representation of the enum key
	 */
	@Override
	public final String toString() {
		// super.toString() is the enum's constant name. The result has no separators, e.g.
		// POWERhex[E000]dec[57344].
		StringBuilder builder = new StringBuilder(super.toString());
		
		builder.append("hex[").append(code).append("]");
		
		int decimal = getDecimalCode();
		
		builder.append("dec[").append(decimal).append("]");
		
		return builder.toString();
	}

	private RemoteKey(final String code) {
		this.code = code;
	}
	
	/**
	 * Hexadecimal code of the key
	 */
	private String code;

	/**
	 * Function that returns the decimal value of the key's hexadecimal code
	 * 
	 * @return decimal code
	 */
	public final int getDecimalCode() {
		// Parses the code as base 16, e.g. "E000" gives 57344 and "E301" gives 58113. A code that
		// is not valid hex throws NumberFormatException.
		return Integer.parseInt(code, 16);
	}

}
