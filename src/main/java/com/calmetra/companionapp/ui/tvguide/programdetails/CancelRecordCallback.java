/*
 * Receives the boolean outcome of a cancel that CancelRecordClickListener sent by channel and time
 * window. On a false result or an error, it logs the program's identifiers and resets the record
 * controls.
 */
package com.calmetra.companionapp.ui.tvguide.programdetails;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapplib.request.callback.Callback;

final class CancelRecordCallback extends Callback {
	private CancelRecordClickListener listener;

	CancelRecordCallback(CancelRecordClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onSuccess (Object obj) {
		// A true result needs no work here: the icon stays deselected by the click, and the hide
		// queued by the click still runs after 10 seconds. Unboxing a null result throws.
		boolean success = (Boolean)obj;
		if(!success) {
			ContextCompat.e("ProgramDetailsFragment", "Error requesting recording cancel | name={0}, channelLocator={1}, eventId={2}, recordingId={3}", listener.fragment.program.name, listener.fragment.program.channelLocator, listener.fragment.program.eventId, listener.fragment.program.recordingId);
		    listener.fragment.updateRecordState(true, null);
			listener.fragment.setRecordEnabled(false);
		}
	}

	@Override
	public final void onFailure (Throwable cause) {
		ContextCompat.e("ProgramDetailsFragment", cause, "Error requesting recording cancel | name={0}, channelLocator={1}, eventId={2}, recordingId={3}", listener.fragment.program.name, listener.fragment.program.channelLocator, listener.fragment.program.eventId, listener.fragment.program.recordingId);
		// This is the same updateRecordState(true, null) and setRecordEnabled(false) pair that
		// DelayedHideHandler runs 10 seconds after a cancel click, done here at once.
		listener.fragment.updateRecordState(true, null);
		listener.fragment.setRecordEnabled(false);
	}
}
