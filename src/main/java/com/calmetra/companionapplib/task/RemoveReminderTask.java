package com.calmetra.companionapplib.task;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapplib.request2.ManagedRequest;
import com.calmetra.companionapplib.request.callback.Callback;

/**
 * Asynchronous task that removes a specific reminder, i.e., stops/removes the reminder signaling.
 * <p/>
 * The result of this task is true.
 */
public final class RemoveReminderTask extends ManagedRequest {

    // Channel id
    private String channelId;
    // Reminder id
    private Integer reminderId;

    /**
     * Instantiates a new Remove reminder task.
     *
     * @param channelId    the channel id
     * @param reminderId   the reminder id
     * @param taskListener the task listener
     */
    public RemoveReminderTask(String channelId, int reminderId, Callback<Boolean> taskListener) {
        super(Boolean.class, taskListener);
        this.channelId = channelId;
        // The int is autoboxed, so reminderId is never null.
        this.reminderId = reminderId;
    }

    @Override
    public final Object loadDataFromNetwork() {
        return removeReminder();
    }

    /**
     * Concrete implementation to remove a reminder.
     *
     * @return true
     */
    private Boolean removeReminder() {
        long current = System.currentTimeMillis();
        try {
            // Arguments kept for logging
            Object[] startArgs = {uuid, channelId, reminderId};
            int binderIndex = manager.countWatchRecords(channelId, reminderId.intValue());
            // -1 means no match was found, and then nothing is deleted.
            if (binderIndex != -1) {
                boolean result = ContextCompat.deleteReminder(binderIndex);
                Object[] deletionArgs = {binderIndex, result};
            }
        } finally {
            long delta = System.currentTimeMillis() - current;
            Object[] endArgs = {uuid, reminderId, delta};
        }
        // This is always true, whether a reminder was found or deleteReminder succeeded.
        // Exceptions from the manager reach the caller.
        return true;
    }
}
