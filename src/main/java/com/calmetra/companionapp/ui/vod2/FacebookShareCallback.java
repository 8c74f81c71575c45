/*
 * Reports the outcome of a Facebook share started from the movie screen. A true result shows the
 * success message, and a false result or a failure shows the failure message. A failure is also
 * passed to ContextCompat.e, with the asset's title and originalTitle as format arguments.
 */
package com.calmetra.companionapp.ui.vod2;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.facebook.FacebookDialogCallback;

final class FacebookShareCallback extends FacebookDialogCallback {
    private MovieVodDetailsFragment fragment;

    FacebookShareCallback(MovieVodDetailsFragment movieVodDetailsFragment) {
        this.fragment = movieVodDetailsFragment;
    }

    @Override
    public final void onSuccess(Boolean obj) {
        if (((Boolean) obj).booleanValue()) {
            ContextCompat.show(this.fragment.context, R.string.mfb_share_success);
        } else {
            ContextCompat.show(this.fragment.context, R.string.mfb_share_failure);
        }
    }

    @Override
    public final void onFailure(Throwable failure) {
        ContextCompat.show(this.fragment.context, R.string.mfb_share_failure);
        ContextCompat.e("MovieVodDetailsFragment", failure, "Could not share to facebook: title={0}, description={1}", this.fragment.asset.title, this.fragment.asset.originalTitle);
    }
}
