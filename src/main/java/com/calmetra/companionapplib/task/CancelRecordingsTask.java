package com.calmetra.companionapplib.task;

import com.calmetra.companionapplib.request2.ManagedRequest;
import com.calmetra.companionapplib.request.callback.Callback;

import java.util.List;

/**
 * Asynchronous task that replaces the favourite channels with an input list of locators, in order.
 * <p/>
 * The result of this task is true or false.
 */
public final class CancelRecordingsTask extends ManagedRequest {

    /**
     * This must not be null, because size() is read both in the try block and in the finally
     * block.
     */
    private List<String> reminderIds;

    /**
     * Instantiates a new Cancel recordings task.
     *
     * @param reminderIds  the reminder ids
     * @param taskListener the task listener
     */
    public CancelRecordingsTask(List<String> reminderIds, Callback<Boolean> taskListener) {
        super(Boolean.class, taskListener);
        this.reminderIds = reminderIds;
    }

    @Override
    public final Object loadDataFromNetwork() {
        return cancelRecordings();
    }

    /**
     * Concrete implementation to replace the favourites through DatabaseManager.removeEntries.
     *
     * @return true on success
     */
    private Boolean cancelRecordings() {
        long current = System.currentTimeMillis();
        boolean allRemoved = false;
        try {
            // Arguments kept for logging
            Object[] startArgs = {uuid, reminderIds.size()};
            // The manager's result is returned as is. There is no catch, so an exception reaches
            // the caller instead of yielding false.
            allRemoved = manager.removeEntries(reminderIds);
        } finally {
            long delta = System.currentTimeMillis() - current;
            Object[] endArgs = {uuid, reminderIds.size(), delta};
        }
        // The manager reports true once the favourites are replaced.
        return allRemoved;
    }
}
