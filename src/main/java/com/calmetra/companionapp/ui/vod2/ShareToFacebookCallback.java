/*
 * Reports the outcome of a Facebook share dialog opened from a series details fragment. True shows
 * the share success string and false shows the share error string. A failure shows the error
 * string and logs the fragment node's title and description.
 */
package com.calmetra.companionapp.ui.vod2;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.facebook.FacebookDialogCallback;

final class ShareToFacebookCallback extends FacebookDialogCallback {

    private SerieVodDetailsFragment fragment;

    ShareToFacebookCallback(SerieVodDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Boolean result) {
        // A null result fails the unboxing here.
        if ((Boolean) result) {
            ContextCompat.show(fragment.context, R.string.share_content_success);
        } else {
            ContextCompat.show(fragment.context, R.string.share_content_error);
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        ContextCompat.show(fragment.context, R.string.share_content_error);
        ContextCompat
                .e("SerieVodDetailsFragment", error,
                        "Could not share to facebook: title={0}, description={1}", fragment.node.title,
                        fragment.node.description);
    }
}
