package com.calmetra.companionapp.adapter.reminders;

import android.content.DialogInterface;

import com.calmetra.companionapplib.model.ProgramItem;
import com.calmetra.companionapplib.requests.RequestFactory;

/**
 * Listener to delete the currently scheduled reminder being displayed
 * 
 * 
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    /**
     * Reference to the open adapter to request UI updates
     */
    final RemindersAdapter adapter;
    
    /**
     * Current scheduled reminder being deleted
     */
    final ProgramItem reminder;

    DeleteConfirmListener(final RemindersAdapter adapter, final ProgramItem reminder) {
        this.adapter = adapter;
        this.reminder = reminder;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

        // The request is sent before the dialog closes; its result arrives later in
        // DeleteCallback, which reads adapter and reminder from this listener.
        RequestFactory.removeReminder(reminder, new DeleteCallback(this));

        dialog.dismiss();
    }
}
