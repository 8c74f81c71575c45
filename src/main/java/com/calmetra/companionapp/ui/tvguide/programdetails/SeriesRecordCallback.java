/*
 * Receives the recording id returned after SeriesRecordClickListener scheduled a series recording.
 * A null or empty id, or an error, is logged with name, channel and event, and
 * updateRecordState(false, null) runs at once.
 */
package com.calmetra.companionapp.ui.tvguide.programdetails;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.calmetra.companionapplib.request.callback.Callback;

final class SeriesRecordCallback extends Callback {
	private SeriesRecordClickListener listener;

	SeriesRecordCallback(SeriesRecordClickListener listener) {
	    this.listener = listener;
	}

	@Override
	public final void onSuccess (Object obj) {
		String id = (String)obj;
		if(TextUtils.isEmpty(id)) {
			ContextCompat.e("ProgramDetailsFragment", "Error requesting SERIE recording | name={0}, channelLocator={1}, eventId={2}", listener.fragment.program.name, listener.fragment.program.channelLocator, listener.fragment.program.eventId);
			// setRecordEnabled(false) is not called on this path. It comes from the 10-second hide
			// queued by the click with keepOpen false.
			listener.fragment.updateRecordState(false, null);
		}
	}

	@Override
	public final void onFailure (Throwable cause) {
		ContextCompat.e("ProgramDetailsFragment", cause, "Error requesting SERIE recording | name={0}, channelLocator={1}, eventId={2}", listener.fragment.program.name, listener.fragment.program.channelLocator, listener.fragment.program.eventId);
		listener.fragment.updateRecordState(false, null);
	}
}
