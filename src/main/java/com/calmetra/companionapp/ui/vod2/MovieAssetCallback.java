/*
 * Receives the full movie asset fetched in onCreateView and stores it in the fragment. It then
 * asks whether the asset is on the wishlist and hands over to WishlistCheckCallback, which binds
 * the screen.
 */
package com.calmetra.companionapp.ui.vod2;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapplib.model.VodAsset;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.requests.RequestFactory;

final class MovieAssetCallback extends Callback {
    final MovieVodDetailsFragment fragment;

    MovieAssetCallback(MovieVodDetailsFragment movieVodDetailsFragment) {
        this.fragment = movieVodDetailsFragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        VodAsset vodAsset = (VodAsset) obj;
        // The fetched asset replaces the one read from the arguments before the null check, and
        // only a non-null asset leads on to the wishlist check.
        this.fragment.asset = vodAsset;
        if (vodAsset != null) {
            RequestFactory.isInWishlist(this.fragment.asset.id, new WishlistCheckCallback(this));
        } else {
            ContextCompat.e("MovieVodDetailsFragment", "Asset is null");
        }
    }

    @Override
    public final void onFailure(Throwable failure) {
        // On failure no further request is made and nothing is bound.
        ContextCompat.e("MovieVodDetailsFragment", failure, "Could not retrieve asset");
    }
}
