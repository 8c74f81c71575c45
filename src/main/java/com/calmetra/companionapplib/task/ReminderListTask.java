/*
 * Returns the stored program items that have a reminder calendar id. When
 * ContextCompat.selectReminders reports a non-empty id list, only items whose id is in that list
 * are kept; the other items are only counted.
 */
package com.calmetra.companionapplib.task;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapplib.model.ProgramItem;
import com.calmetra.companionapplib.model.ProgramItemList;
import com.calmetra.companionapplib.request2.ManagedRequest;
import com.calmetra.companionapplib.request.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Request to fetch all the reminders stored in the database that still have a calendar reminder
 */
public final class ReminderListTask extends ManagedRequest {

    public ReminderListTask(Callback<ProgramItemList> callback) {
        super(ProgramItemList.class, callback);
    }

    @Override
    public final Object loadDataFromNetwork() {
        return loadReminders();
    }

    private ProgramItemList loadReminders() {
        long time = System.currentTimeMillis();
        ProgramItemList bucket = new ProgramItemList();
        try {
            List<Long> ids = ContextCompat.selectReminders();

            List<Long> calendarIds = new ArrayList<>();
            for (ProgramItem channel : manager.loadChannels()) {
                // A null or empty id list keeps every item whose reminderCalendarId is not -1;
                // otherwise the id must also appear in the list. With ids [3], items with ids 3, 4
                // and -1 keep only 3.
                if (channel.reminderCalendarId != -1 && (ids == null || ids.isEmpty() || ids.contains(channel.reminderCalendarId))) {
                    bucket.add(channel);
                } else {
                    // Items with -1 land here too, so the list passed to countByIds can contain -1
                    // values.
                    calendarIds.add(channel.reminderCalendarId);
                }
            }
            // countByIds is called only when at least one item was left out; its result is not
            // returned.
            if (!calendarIds.isEmpty()) {
                Object[] log = new Object[2];
                log[0] = calendarIds.size();
                log[1] = manager.countByIds(calendarIds);
            }
        } finally {
            (new Object[2])[0] = uuid;
            (new Object[2])[1] = System.currentTimeMillis() - time;
        }
        return bucket;
    }
}
