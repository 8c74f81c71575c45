/*
 * Toggles the movie's wishlist membership on click. The fragment's onWishlist flag chooses between
 * removeFromWishlist and addToWishlist for the asset, and the matching callback updates the icon
 * and the flag.
 */
package com.calmetra.companionapp.ui.vod2;

import android.view.View;
import android.widget.ImageView;

import com.calmetra.companionapplib.requests.RequestFactory;

final class WishlistClickListener implements View.OnClickListener {
    final MovieVodDetailsFragment fragment;
    /**
     * The icon that the callbacks select or clear after a successful change.
     */
    final ImageView imageView;

    WishlistClickListener(MovieVodDetailsFragment movieVodDetailsFragment, ImageView imageView) {
        this.fragment = movieVodDetailsFragment;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.onWishlist) {
            RequestFactory.removeFromWishlist(this.fragment.asset, new RemoveFromWishlistCallback(this));
        } else {
            RequestFactory.addToWishlist(this.fragment.asset, new AddToWishlistCallback(this));
        }
    }
}
