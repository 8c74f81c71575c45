/*
 * Tells the user whether a program share through the Facebook dialog worked. A false result and an
 * error both show the same error string, and only an error is logged.
 */
package com.calmetra.companionapp.ui.tvguide.programdetails;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.facebook.FacebookDialogCallback;

final class FacebookShareCallback extends FacebookDialogCallback {
	private ProgramDetailsFragment fragment;

	FacebookShareCallback(ProgramDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess (Boolean obj) {
		// The value already arrives as a Boolean. Unboxing throws if it is null.
		boolean success = (Boolean)obj;
		if(success) {
            ContextCompat.show(fragment.context, R.string.facebook_program_activity_posted_success);
        } else {
            ContextCompat.show(fragment.context, R.string.facebook_program_activity_posted_error);
		}
	}

	@Override
	public final void onFailure (Throwable cause) {
		ContextCompat.e("ProgramDetailsFragment", cause, "Error sharing on facebook");
		ContextCompat.show(fragment.context, R.string.facebook_program_activity_posted_error);
	}
}
