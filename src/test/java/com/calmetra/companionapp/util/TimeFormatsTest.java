package com.calmetra.companionapp.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeFormatsTest {

	@Test
	public void formatsUseTheScreenPatterns() {
		Calendar c = Calendar.getInstance();
		c.set(2024, Calendar.MARCH, 5, 7, 9, 0);
		Date d = c.getTime();

		assertEquals("07:09", TimeFormats.timeFormat.get().format(d));
		assertEquals("07:09", TimeFormats.hourFormat.get().format(d));
		assertEquals("Tue 05", TimeFormats.dayFormat.get().format(d));
		assertEquals("Tue 05.03.", TimeFormats.dateFormat.get().format(d));
		assertEquals("05.03.", TimeFormats.shortDateFormat.get().format(d));

		// The grid draws label.substring(0, 3) + "30" for the half hour.
		List<String> hours = TimeFormats.getDayLabels();
		assertEquals(24, hours.size());
		assertEquals("00:00", hours.get(0));
		assertEquals("09:00", hours.get(9));
		assertEquals("23:00", hours.get(23));
	}

	@Test
	public void dayTabsStartWithTodayAndEndWithTheLastDay() {
		Context context = RuntimeEnvironment.getApplication();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, 2);

		List<String> days = TimeFormats.getDayLabels(2, TimeFormats.dayFormat.get(), context);

		assertEquals(3, days.size());
		assertEquals(context.getString(com.calmetra.companionapp.R.string.label_today), days.get(0));
		assertEquals(TimeFormats.dayFormat.get().format(c.getTime()), days.get(2));
	}
}
