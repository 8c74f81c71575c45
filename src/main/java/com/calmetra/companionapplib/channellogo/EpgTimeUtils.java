package com.calmetra.companionapplib.channellogo;

import com.calmetra.companionapplib.manager.ConfigurationManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 *
 * EPG time utils 
 */
public final class EpgTimeUtils
{
    /**
     * Read once at class load. The default of 12 hours gives 43200 seconds. If configuration isn't
     * loaded by then, the defaults 12 and 7 stay for the life of the process.
     */
    public static final int chunkSizeSeconds = (int) TimeUnit.HOURS.toSeconds(Integer.parseInt(ConfigurationManager.getProperty("epgcontent.data.download.chunksize", "12")));
    public static final Integer storageDays = Integer.valueOf(ConfigurationManager.getProperty("epgcontent.data.storage", "7"));
    
    
    public static final List<Integer> getDaySlots(final int dayNumberOffsetFromCurrentDay) {

        // initialize list
        final List<Integer> list = new ArrayList<Integer>();

        // Integer division: 86400 / 43200 = 2 slots. A chunk that doesn't divide a day loses the
        // remainder, and a chunk over 24 hours gives no slots.
        final int slotsPerDay = Integer.parseInt((TimeUnit.DAYS.toSeconds(1) / chunkSizeSeconds) + "");
        // set the calendar to the start of the day
        final Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        // add the offset
        c.add(Calendar.DAY_OF_YEAR, dayNumberOffsetFromCurrentDay);

        // we have one day to fill (that's all the slots)
        for (int i = 0; i < (slotsPerDay * 1); ++i) {

            // get the slot start time
            final Integer slotStartTime = Integer.parseInt((TimeUnit.MILLISECONDS.toSeconds(c.getTimeInMillis())) + "");
            // Seconds since the epoch, starting at local midnight of the offset day.
            list.add(slotStartTime);

            // select the next slot sp add boundary
            c.add(Calendar.SECOND, chunkSizeSeconds);
        }

        return list;
    }

    // returns the difference in Calendar.DAY_OF_YEAR between the slot time and now
    public static final int getDayOffset(final int timeOfSlot) {

        // timestamp is in UTC
        final Calendar p = Calendar.getInstance();
        p.setTimeInMillis(TimeUnit.SECONDS.toMillis(timeOfSlot));

        final Calendar c = Calendar.getInstance();

        // The day-of-year fields are compared, in the device time zone, with the lengths of the
        // years in between taken into account, so a slot tomorrow gives 1.
        int offset = p.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR);
        final Calendar y = (Calendar) c.clone();
        while (y.get(Calendar.YEAR) < p.get(Calendar.YEAR)) {
            offset += y.getActualMaximum(Calendar.DAY_OF_YEAR);
            y.add(Calendar.YEAR, 1);
        }
        while (y.get(Calendar.YEAR) > p.get(Calendar.YEAR)) {
            y.add(Calendar.YEAR, -1);
            offset -= y.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        return offset;
    }

    public static final int getDayStartTimestamp(final int dayNumberOffset) {

        final Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        c.add(Calendar.DAY_OF_YEAR, dayNumberOffset);

        // timestamp is in UTC
        return Integer.parseInt(TimeUnit.MILLISECONDS.toSeconds(c.getTimeInMillis()) + "");
    }
}
