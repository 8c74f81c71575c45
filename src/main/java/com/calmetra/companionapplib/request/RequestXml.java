/*
 * Static helpers that build small request XML fragments with String.format. Also holds shared
 * constants: a pattern matching control characters and the default content language.
 */
package com.calmetra.companionapplib.request;

import com.calmetra.companionapplib.manager.ConfigurationManager;

import java.util.regex.Pattern;

public abstract class RequestXml {
	protected static final Pattern controlCharPattern = Pattern.compile("\\p{Cntrl}");
	protected static final String defaultLanguage;


	static {
		// The compiled patterns are not kept.
		Pattern.compile("\\[(.*?)\\]");
		Pattern.compile(" ");
		// Read once when the class loads, with "deu" passed as the default for
		// content.default.language.
		defaultLanguage = ConfigurationManager.getProperty("content.default.language", "deu");
	}


	public static String timeSlotXml(String startDate, String duration) {
		// For example, timeSlotXml("100", "30") yields
		// <TS><startDate>100</startDate><duration>30</duration></TS>.
		return String.format("<%s><%s>%s</%s><%s>%s</%s></%s>", "TS",
			"startDate", startDate, "startDate",
			"duration", duration, "duration",
			"TS");
	}

	public static String eventIdXml(String locator, int identifier) {
		return String.format("<%s><%s>%s</%s><%s>%s</%s></%s>",
			"eventid", "locator", locator,
			"locator", "id", Integer.valueOf(identifier),
			"id", "eventid");
	}
}
