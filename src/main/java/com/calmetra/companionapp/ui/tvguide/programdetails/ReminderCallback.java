/*
 * Reports the result of adding a reminder. A true result marks the reminder icon, shows a
 * confirmation and refreshes the fragment. A false result or an error shows the not-added message,
 * and an error is also logged.
 */
package com.calmetra.companionapp.ui.tvguide.programdetails;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.request.callback.Callback;

final class ReminderCallback extends Callback {
	private ReminderToggleListener listener;

	ReminderCallback(ReminderToggleListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onSuccess (Object obj) {
		// Unboxing throws if the result is null.
		boolean success = (Boolean)obj;
		if(success) {
			// The icon is selected before refreshContent runs, so the rebind sees the reminder as
			// set.
			listener.fragment.reminderIcon.setSelected(true);
			ContextCompat.show(listener.fragment.context, R.string.tvguide_epg_notification_added);
			listener.fragment.refreshContent();
		} else {
			ContextCompat.show(listener.fragment.context, R.string.tvguide_epg_notification_not_added);
		}
	}

	@Override
	public final void onFailure (Throwable cause) {
		ContextCompat.show(listener.fragment.context, R.string.tvguide_epg_notification_not_added);
		ContextCompat.e("ProgramDetailsFragment", cause, "Error adding reminder");
	}
}
