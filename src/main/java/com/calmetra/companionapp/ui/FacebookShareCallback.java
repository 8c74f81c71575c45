/*
 * Finishes a share that first needed a Facebook login. A LOGIN_SUCCESS event calls the fragment's
 * onAuthenticated, and any other event goes to onFailure, which logs the failure and shows the
 * share error message.
 */
package com.calmetra.companionapp.ui;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.facebook.FacebookSessionCallback;
import com.calmetra.companionapplib.facebook.SessionEvent;

final class FacebookShareCallback extends FacebookSessionCallback {

    private BaseDetailsFragment fragment;

    FacebookShareCallback(BaseDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onSuccess(SessionEvent result) {
        if (result.equals(SessionEvent.LOGIN_SUCCESS))
            fragment.onAuthenticated();
        else
            onFailure(null);
    }

    @Override public final void onFailure(Throwable error) {
        ContextCompat.e("DetailsFragment", "Facebook share failed due to invalid login");
        ContextCompat.show(fragment.context, R.string.share_error);
    }
}
