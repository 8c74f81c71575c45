package com.calmetra.companionapp.ui.vod2;

import android.support.v4.content.a_2;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.facebook.FacebookDialogCallback;

final class FacebookShareCallback extends FacebookDialogCallback {
    private MovieVodDetailsFragment fragment;

    FacebookShareCallback(MovieVodDetailsFragment movieVodDetailsFragment) {
        this.fragment = movieVodDetailsFragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        // A false result gets the same failure message as onFailure. onFailure also records the
        // title and originalTitle.
        if (((Boolean) obj).booleanValue()) {
            a_2.show(this.fragment.context, R.string.mfb_share_success);
        } else {
            a_2.show(this.fragment.context, R.string.mfb_share_failure);
        }
    }

    @Override
    public final void onFailure(Throwable failure) {
        a_2.show(this.fragment.context, R.string.mfb_share_failure);
        a_2.e("MovieVodDetailsFragment", failure, "Could not share to facebook: title={0}, description={1}", this.fragment.asset.title, this.fragment.asset.originalTitle);
    }
}
