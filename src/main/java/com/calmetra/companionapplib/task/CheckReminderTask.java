package com.calmetra.companionapplib.task;

import com.calmetra.companionapplib.request2.ManagedRequest;
import com.calmetra.companionapplib.request.callback.Callback;

/**
 * Asynchronous task that removes a channel (represented by its locator) from the favourite channels.
 * <p/>
 * The result of this task is true if a favourite was removed, or false otherwise.
 */
public final class CheckReminderTask extends ManagedRequest {

    // Program id
    private String programId;

    /**
     * Instantiates a new Check reminder task.
     *
     * @param programId    the program id
     * @param taskListener the task listener
     */
    public CheckReminderTask(String programId, Callback<Boolean> taskListener) {
        // The result type passed up is Boolean, matching the callback.
        super(Boolean.class, taskListener);
        this.programId = programId;
    }

    @Override
    public final Object loadDataFromNetwork() {
        return checkReminder();
    }

    /**
     * Concrete implementation to remove the favourite through DatabaseManager.removeEntry.
     *
     * @return true if a favourite was removed
     */
    private Boolean checkReminder() {
        long current = System.currentTimeMillis();
        // False is the default. There is no catch, so an exception from removeEntry reaches the
        // caller instead of returning false.
        boolean setReminder = false;
        try {
            // Arguments kept for logging
            Object[] startArgs = {uuid, programId};
            setReminder = manager.removeEntry(programId);
        } finally {
            long delta = System.currentTimeMillis() - current;
            Object[] endArgs = {uuid, programId, delta};
        }
        return setReminder;
    }
}
