/*
 * Creates a calendar reminder for one program through ContextCompat.addReminder and records the
 * event with the resulting calendar id through manager.saveWatchRecord. The title is the channel
 * name when one is given, otherwise the event name, and the reminder spans from the event's start
 * to start plus duration.
 */
package com.calmetra.companionapplib.task;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.calmetra.companionapplib.channellogo.DataParser;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.model.details.ReminderRequest;
import com.calmetra.companionapplib.request2.ManagedRequest;
import com.calmetra.companionapplib.request.callback.Callback;

import java.util.concurrent.TimeUnit;

/**
 * Request that adds a calendar reminder for the given event and stores it in the database
 */
public final class ReminderTask extends ManagedRequest {

    private Program event;
    private String title;
    private boolean enabled;

    public ReminderTask(Program event, String channelName, Callback<Boolean> callback) {
        super(Boolean.class, callback);

        this.event = event;

        enabled = true;
        // A null or empty channel name falls back to the event name.
        if (TextUtils.isEmpty(channelName)) {
            this.title = event.name;
        } else {
            this.title = channelName;
        }
    }

    @Override
    public final Object loadDataFromNetwork() {
        return scheduleReminder();
    }

    private Boolean scheduleReminder() {
        final long time = System.currentTimeMillis();
        try {
            (new Object[4])[0] = uuid;
            (new Object[4])[1] = event.eventId;
            (new Object[4])[2] = enabled;
            (new Object[4])[3] = title;
            // Stays -1 when no reminder is added, so the saved record carries no calendar id.
            long calendarId = -1;
            if (enabled) {
                ReminderRequest request = new ReminderRequest(title,
                        event.startDate,
                        event.startDate + event.duration,
                        event.synopsis,
                        (int) TimeUnit.MINUTES.toSeconds(DataParser.parseIntOrDefault(ConfigurationManager.getProperty("content.reminder.time"), 10)));
                calendarId = ContextCompat.addReminder(request);
            }
            // Saved whether or not a reminder was added, keyed by channel locator and event id.
            manager.saveWatchRecord(event.channelLocator, event.eventId, calendarId);
        } finally {
            (new Object[5])[0] = uuid;
            (new Object[5])[1] = event.eventId;
            (new Object[5])[2] = enabled;
            (new Object[5])[3] = title;
            (new Object[5])[4] = System.currentTimeMillis() - time;
        }
        // True on every normal return; failures surface as exceptions instead.
        return true;
    }
}
