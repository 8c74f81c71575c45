package com.calmetra.companionapp.ui.tvguide.programdetails;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.request.callback.Callback;

// Handles the result of a reminder removal request and informs the user
final class ReminderRemovalCallback extends Callback {
    private ReminderToggleListener clickListener;

    ReminderRemovalCallback(ReminderToggleListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a Boolean. null fails on unboxing and any other type fails the cast.
        if ((Boolean) result) {
            // If reminder was successfully removed, update reminder icon, show toast to inform user and refresh content
            clickListener.fragment.reminderIcon.setSelected(false);
            android.support.v4.content.ContextCompat.show(clickListener.fragment.context, R.string.program_reminders_deleted);
            // Runs after the icon update and asks the activity to reload this channel without
            // reloading recordings.
            clickListener.fragment.refreshContent();
        } else {
            // Reminder was not removed, warn user
            android.support.v4.content.ContextCompat.show(clickListener.fragment.context, R.string.program_reminder_error);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // Shows the same toast as a false result, but only this path logs the throwable.
        android.support.v4.content.ContextCompat.show(clickListener.fragment.context, R.string.program_reminder_error);
        android.support.v4.content.ContextCompat.e("ProgramDetailsFragment", t, "Error removing reminder");
    }
}
