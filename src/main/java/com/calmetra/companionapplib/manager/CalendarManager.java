/*
 * Broadcast receiver that runs reminder cleanup against the local database. It sends
 * EPG_PROGRAM_REMINDERS_UPDATED when the resulting count is positive. The cleanup method is public
 * static and can also be called without a broadcast.
 */
package com.calmetra.companionapplib.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import android.support.v4.content.ContextCompat;
import android.support.v4.content.CompanionHelper;

import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.manager.data.action.CompanionAction;
import com.calmetra.companionapplib.model.ProgramItem;

import java.util.List;

/**
 * Cleans up program reminders when a broadcast is received
 */
public class CalendarManager extends BroadcastReceiver
{
    @Override
    public void onReceive(final Context c, final Intent i)
    {
        try
        {
            // Any exception from the cleanup is caught and logged, so onReceive itself does not
            // throw.
            cleanupProgramReminders2();
        }
        catch (final Exception ex)
        {
            CompanionHelper.logError("CalendarManager", ex, "CalendarManager | pmReceive | cleanupProgramReminders()");
        }
    }

    public static void cleanupProgramReminders2() {
        final DatabaseManager recordingManager = CompanionAppLib.getRecordingManager();

        // Without the database manager nothing is counted or deleted and no broadcast is sent.
        if (recordingManager == null) {
            CompanionHelper.logError("CalendarManager", "Cannot add reminder since local DB is unavailable/closed");
            return;
        }

        // load the programs
        final List<ProgramItem> programs = recordingManager.loadChannels();

        if (!(programs == null || programs.isEmpty())) {
            // get a list of reminder ids
            final List<Long> reminderIds = ContextCompat.selectAllReminders();

            int count = 0;

            // With no reminder ids nothing is deleted; the count comes from countAll instead, and
            // a positive count still sends the broadcast.
            if (reminderIds.isEmpty()) {
                count = recordingManager.countAll();
            }
            else {
                count = recordingManager.deleteByIds(reminderIds);
            }

            if (count > 0) {
                LocalBroadcaster.sendBroadcast(CompanionAction.EPG_PROGRAM_REMINDERS_UPDATED);
            }
        }
    }
}
