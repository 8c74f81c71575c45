/*
 * Receives the recording id returned after SingleRecordClickListener scheduled one occurrence. A
 * null or empty id, or an error, is logged with name, channel and event, and the record controls
 * are reset at once.
 */
package com.calmetra.companionapp.ui.tvguide.programdetails;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.calmetra.companionapplib.request.callback.Callback;

final class SingleRecordCallback extends Callback {
	private SingleRecordClickListener listener;

	SingleRecordCallback(SingleRecordClickListener listener) {
	    this.listener = listener;
	}

	@Override
	public final void onSuccess (Object obj) {
		String id = (String)obj;
        if(TextUtils.isEmpty(id)) {
        	ContextCompat.e("ProgramDetailsFragment", "Error requesting SINGLE recording | name={0}, channelLocator={1}, eventId={2}", listener.fragment.program.name, listener.fragment.program.channelLocator, listener.fragment.program.eventId);
        	// These two calls match what DelayedHideHandler runs after 10 seconds for keepOpen
        	// false, the value the single-record click queued. A non-empty id skips them here, and
        	// the delayed hide performs the same reset later.
        	listener.fragment.setRecordEnabled(false);
		    listener.fragment.updateRecordState(false, null);
		}
	}

	@Override
	public final void onFailure (Throwable cause) {
		ContextCompat.e("ProgramDetailsFragment", cause, "Error requesting SINGLE recording | name={0}, channelLocator={1}, eventId={2}", listener.fragment.program.name, listener.fragment.program.channelLocator, listener.fragment.program.eventId);
		listener.fragment.updateRecordState(false, null);
		listener.fragment.setRecordEnabled(false);
	}
}
