package com.calmetra.companionapp.util;

import android.content.Context;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.channellogo.EpgTimeUtils;
import com.calmetra.companionapplib.manager.LocaleManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The date formats of the screens, one per thread, and the times of the guide grid, which starts
 * at the start of today (EpgTimeUtils.getDayStartTimestamp(0)).
 */
public final class TimeFormats {

	/**
	 * Time of day, "HH:mm".
	 */
	public static final ThreadLocal<SimpleDateFormat> timeFormat = new TimeFormat();

	/**
	 * Time of day only, as timeFormat, so no day change is shown.
	 */
	public static final ThreadLocal<SimpleDateFormat> hourFormat = timeFormat;

	/**
	 * Week day and day of month, "EEE dd".
	 */
	public static final ThreadLocal<SimpleDateFormat> dayFormat = new DayFormat();

	/**
	 * Week day and date, "EEE dd.MM.".
	 */
	public static final ThreadLocal<SimpleDateFormat> dateFormat = new DateFormat();

	/**
	 * Date without the week day, "dd.MM.".
	 */
	public static final ThreadLocal<SimpleDateFormat> shortDateFormat = new ThreadLocal<SimpleDateFormat>() {
		protected final SimpleDateFormat initialValue() {
			return new SimpleDateFormat("dd.MM.", LocaleManager.currentLocale());
		}
	};

	/**
	 * The 24 hours of a day, "00:00" to "23:00", in the "hour:minute" form that the grid's
	 * scrollToTime reads.
	 */
	public static final String[] hourLabels = new String[24];

	static {
		for (int hour = 0; hour < 24; hour++) {
			hourLabels[hour] = (hour < 10 ? "0" : "") + hour + ":00";
		}
	}

	private TimeFormats() {
	}

	/**
	 * The hour labels of the grid's time line, indexed by hour.
	 */
	public static List<String> getDayLabels() {
		return Arrays.asList(hourLabels);
	}

	/**
	 * Labels of the days 0 to lastDay from today: "today" for day 0, then the day in the given
	 * format.
	 */
	public static List<String> getDayLabels(int lastDay, SimpleDateFormat format, Context context) {
		List<String> labels = new ArrayList<String>();
		Calendar day = Calendar.getInstance();
		for (int i = 0; i <= lastDay; i++) {
			labels.add(i == 0 ? context.getString(R.string.label_today) : format.format(day.getTime()));
			day.add(Calendar.DAY_OF_YEAR, 1);
		}
		return labels;
	}

	/**
	 * Hours from the start of the grid (today 00:00) to now, with fractions: 12:30 gives 12.5.
	 */
	public static float getHoursSinceStart() {
		return -toSecondsSinceStart((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) / 3600.0F;
	}

	/**
	 * Seconds from the given time in seconds back to the start of the grid (today 00:00), so a
	 * later time gives a negative value: the grids place a programme at minus this offset.
	 */
	public static int toSecondsSinceStart(int time) {
		return EpgTimeUtils.getDayStartTimestamp(0) - time;
	}
}
