/*
 * Handles the answer to a remove-from-wishlist request that WishlistClickListener starts. A true
 * result clears the icon's selected state, sets the fragment's onWishlist flag to false and calls
 * showHomeScreen. A false result or a failure leaves the flag as it was and shows the
 * remove-failed message.
 */
package com.calmetra.companionapp.ui.vod2;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.request.callback.Callback;

final class RemoveFromWishlistCallback extends Callback {
    private WishlistClickListener clickListener;

    RemoveFromWishlistCallback(WishlistClickListener wishlistClickListener) {
        this.clickListener = wishlistClickListener;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The result must be a Boolean, and only true counts as removed.
        if (((Boolean) obj).booleanValue()) {
            this.clickListener.imageView.setSelected(false);
            ContextCompat.show(this.clickListener.fragment.context, R.string.m32a_vod_updated_wishlist_remove);
            this.clickListener.fragment.onWishlist = false;
            this.clickListener.fragment.showHomeScreen();
            return;
        }
        ContextCompat.show(this.clickListener.fragment.context, R.string.m32a_vod_wishlist_remove_failed);
        // The asset id and title fill the two placeholders of the format string.
        ContextCompat.e("MovieVodDetailsFragment", "Error removing from wishlist | id={0}, title={1}", this.clickListener.fragment.asset.id, this.clickListener.fragment.asset.title);
    }

    @Override
    public final void onFailure(Throwable failure) {
        ContextCompat.show(this.clickListener.fragment.context, R.string.m32a_vod_wishlist_remove_failed);
        ContextCompat.e("MovieVodDetailsFragment", failure, "Error removing from wishlist | id={0}, title={1}", this.clickListener.fragment.asset.id, this.clickListener.fragment.asset.title);
    }
}
