/*
 * Builds an HTTP-style date string from the fields of the given Calendar each time format is
 * called: day name, two-digit day, month name, year, time and a literal GMT suffix.
 */
package http.util;

import java.util.Calendar;

public final class HttpDateFormatter {

	private static final String[] MONTH_NAMES = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
	private static final String[] DAY_NAMES = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
	private Calendar calendar;

	public HttpDateFormatter (Calendar calendar) {
		this.calendar = calendar;
	}

	/**
	 * Adds a leading zero below 10, so 7 becomes "07"; values of 10 and above are left as they
	 * are.
	 */
	private static String padTwoDigits (int value) {
		String t = "";
		if (value < 10) {
			t += "0";
		}

		t += Integer.toString(value);
		return t;
	}

	public final String format () {
		String dateString = "";
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes DAY_NAMES; an
		// out-of-range value leaves the name blank.
		int dayNumber = calendar.get(Calendar.DAY_OF_WEEK) - 1;

		if (dayNumber >= 0 && dayNumber < 7) {
			dateString += DAY_NAMES[dayNumber];
		}


		dateString += ", " + padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)) + " ";
		// Calendar.MONTH counts from 0, so 0 maps to "Jan".
		int month = calendar.get(Calendar.MONTH);
		if (month >= 0 && month < 12) {
			dateString += MONTH_NAMES[month];
		}
		dateString += " ";
		dateString += Integer.toString(calendar.get(Calendar.YEAR));
		dateString += " ";
		dateString += padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":";
		dateString += padTwoDigits(calendar.get(Calendar.MINUTE)) + ":";
		dateString += padTwoDigits(calendar.get(Calendar.SECOND));
		dateString += " ";
		dateString += "GMT";

		return dateString;
	}

}
