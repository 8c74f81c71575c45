/*
 * Tells the user whether the device switched to the program's channel, naming the channel in the
 * message. A false result and an error both show the error string, and only an error is logged.
 */
package com.calmetra.companionapp.ui.tvguide.programdetails;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.request.callback.Callback;

final class TuneCallback extends Callback {
	private TuneClickListener listener;

	TuneCallback(TuneClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onSuccess (Object obj) {
		// Unboxing throws if the result is null.
		boolean success = (Boolean)obj;
        if(success) {
            ContextCompat.show(listener.fragment.context, R.string.tvguide_channel_playing_success, listener.fragment.program.channelName);
        } else {
            ContextCompat.show(listener.fragment.context, R.string.tvguide_channel_playing_error, listener.fragment.program.channelName);
        }
	}

	@Override
	public final void onFailure (Throwable cause) {
		ContextCompat.e("ProgramDetailsFragment", cause, "Error tuning channel");
		ContextCompat.show(listener.fragment.context, R.string.tvguide_channel_playing_error, listener.fragment.program.channelName);
	}
}
