/*
 * Receives the outcome of a series-wide cancel from CancelSeriesClickListener. A null or empty
 * returned id, or an error, is logged with the program's identifiers, and the record controls are
 * reset at once instead of after the delayed hide.
 */
package com.calmetra.companionapp.ui.tvguide.programdetails;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.calmetra.companionapplib.request.callback.Callback;

final class CancelSeriesCallback extends Callback {
	private CancelSeriesClickListener listener;

	CancelSeriesCallback(CancelSeriesClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onSuccess (Object obj) {
		String recId = (String)obj;
		// TextUtils.isEmpty treats both null and "" as failure. Any other string counts as success
		// and leaves the reset to the hide queued by the click.
		if(TextUtils.isEmpty(recId)) {
			ContextCompat.e("ProgramDetailsFragment", "Error requesting SERIE recording cancel | name={0}, channelLocator={1}, eventId={2}, recordingId={3}", listener.fragment.program.name, listener.fragment.program.channelLocator, listener.fragment.program.eventId, listener.fragment.program.recordingId);
		    listener.fragment.updateRecordState(true, null);
			listener.fragment.setRecordEnabled(false);
		}
	}

	@Override
	public final void onFailure (Throwable cause) {
		ContextCompat.e("ProgramDetailsFragment", cause, "Error requesting SERIE recording cancel | name={0}, channelLocator={1}, eventId={2}, recordingId={3}", listener.fragment.program.name, listener.fragment.program.channelLocator, listener.fragment.program.eventId, listener.fragment.program.recordingId);
		listener.fragment.updateRecordState(true, null);
		listener.fragment.setRecordEnabled(false);
	}
}
