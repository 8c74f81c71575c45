/*
 * Receives the outcome of a single-occurrence cancel by recording id from
 * CancelRecordClickListener. A null or empty returned id, or an error, is logged, and the record
 * controls are reset without waiting for the delayed hide.
 */
package com.calmetra.companionapp.ui.tvguide.programdetails;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.calmetra.companionapplib.request.callback.Callback;

final class CancelSingleCallback extends Callback {
	private CancelRecordClickListener listener;

	CancelSingleCallback(CancelRecordClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onSuccess (Object obj) {
		String recId = (String)obj;
		// Any non-empty string counts as success. The result is cast to String, so a result of
		// another type throws here.
		if(TextUtils.isEmpty(recId)) {
			listener.fragment.setRecordEnabled(false);
			ContextCompat.e("ProgramDetailsFragment", "Error requesting SINGLE recording cancel | name={0}, channelLocator={1}, eventId={2}, recordingId={3}", listener.fragment.program.name, listener.fragment.program.channelLocator, listener.fragment.program.eventId, listener.fragment.program.recordingId);
		    listener.fragment.updateRecordState(true, null);
		}
	}

	@Override
	public final void onFailure (Throwable cause) {
		ContextCompat.e("ProgramDetailsFragment", cause, "Error requesting SINGLE recording cancel | name={0}, channelLocator={1}, eventId={2}, recordingId={3}", listener.fragment.program.name, listener.fragment.program.channelLocator, listener.fragment.program.eventId, listener.fragment.program.recordingId);
		// These two calls mirror what DelayedHideHandler runs after 10 seconds for the keepOpen
		// true value the cancel click queued.
		listener.fragment.updateRecordState(true, null);
		listener.fragment.setRecordEnabled(false);
	}
}
