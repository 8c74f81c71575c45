/*
 * Receives the outcome of the reminder removal request that DeleteConfirmListener starts, and
 * reflects it in the RemindersAdapter reached through that listener. A true result shows the
 * success string, removes the reminder from the adapter's list and redraws the rows. A false
 * result or a thrown error logs and shows the error string, leaving the list as it was.
 */
package com.calmetra.companionapp.adapter.reminders;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.request.callback.Callback;

/**
 * Handles the result of the reminder deletion request
 * 
 * 
 */
final class DeleteCallback extends Callback {
    
    /**
     * Listener that confirmed the deletion
     */
    private DeleteConfirmListener confirmListener;

    DeleteCallback(final DeleteConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onSuccess(final Object result) {

        // The result is cast and unboxed, so anything other than a non-null Boolean throws here
        // before either branch runs.
        boolean deleted = ((Boolean) result).booleanValue();

        if (deleted) {

            // If the adapter's list is null, nothing is shown or removed even though the request
            // reported success.
            if (confirmListener.adapter.reminders != null) {
                ContextCompat.show(confirmListener.adapter.context, R.string.dialog_delete_reminder_success);
                confirmListener.adapter.reminders.remove(confirmListener.reminder);
                confirmListener.adapter.notifyDataSetChanged();
            }

        } else {

            ContextCompat.e("RemindersAdapter", "Could not get reminders");
            ContextCompat.show(confirmListener.adapter.context, R.string.dialog_delete_reminder_error);

        }
    }

    @Override
    public void onFailure(final Throwable t) {
        // Logs the throwable with the same tag and message that the false branch uses.
        ContextCompat.e("RemindersAdapter", t, "Could not get reminders");
        ContextCompat.show(confirmListener.adapter.context, R.string.dialog_delete_reminder_error);
    }

}
