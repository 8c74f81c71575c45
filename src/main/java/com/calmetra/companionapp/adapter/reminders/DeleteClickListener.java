/*
 * Turns a tap on a reminder row into a confirmation dialog. The positive button hands this adapter
 * and reminder to DeleteConfirmListener, which sends the removal request. The negative button uses
 * DismissClickListener, which only closes the dialog.
 */
package com.calmetra.companionapp.adapter.reminders;

import android.app.AlertDialog;
import android.view.View;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.model.ProgramItem;

/**
 * Initializes the reminder deletion dialog
 * 
 * 
 */
final class DeleteClickListener implements View.OnClickListener {
    
    /**
     * Reference to the open adapter to request UI updates
     */
    private RemindersAdapter adapter;
    
    /**
     * Current scheduled reminder being deleted
     */
    private ProgramItem reminder;

    DeleteClickListener(final RemindersAdapter adapter, final ProgramItem reminder) {
        this.adapter = adapter;
        this.reminder = reminder;
    }

    @Override
    public void onClick(final View v) {
        // The dialog builder needs an activity, so a tap does nothing when the adapter was built
        // with a null activity.
        if (adapter.activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
            builder.setTitle(adapter.context.getString(R.string.dialog_delete_reminder_title));
            builder.setMessage(adapter.context.getString(R.string.dialog_delete_reminder_message));
            // The confirm listener carries the same adapter and reminder, so DeleteCallback can
            // later update this adapter's list.
            builder.setPositiveButton(adapter.context.getString(R.string.dialog_positive_button), new DeleteConfirmListener(adapter, reminder));
            builder.setNegativeButton(adapter.context.getString(R.string.dialog_negative_button), new DismissClickListener());
            builder.create().show();
        }
    }
}
