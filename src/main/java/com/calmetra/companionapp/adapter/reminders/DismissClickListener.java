package com.calmetra.companionapp.adapter.reminders;

import android.content.DialogInterface;

/**
 * Dismiss dialog on the scheduled reminder deletion
 * 
 * 
 */
final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Closes the dialog without touching the reminder.
        dialog.dismiss();
    }
}
