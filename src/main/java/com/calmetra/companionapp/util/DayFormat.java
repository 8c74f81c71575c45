/*
 * Per-thread formatter for weekday plus day of month; each thread reads the locale once, when it
 * first asks for its formatter.
 */
package com.calmetra.companionapp.util;

import com.calmetra.companionapplib.manager.LocaleManager;

import java.text.SimpleDateFormat;

final class DayFormat extends ThreadLocal {
	
	protected final Object initialValue() {
		return createFormatter();
	}
	
	private synchronized SimpleDateFormat createFormatter(){
		return new SimpleDateFormat("EEE dd", LocaleManager.currentLocale());
	}
}
