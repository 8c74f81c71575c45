/*
 * Handles the answer to an add-to-wishlist request that WishlistClickListener starts on the movie
 * screen. A true result selects the listener's icon, sets the fragment's onWishlist flag and calls
 * showHomeScreen. A false result or a failure leaves the flag unchanged and shows the add-failed
 * message.
 */
package com.calmetra.companionapp.ui.vod2;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.request.callback.Callback;

final class AddToWishlistCallback extends Callback {
    private WishlistClickListener clickListener;

    AddToWishlistCallback(WishlistClickListener wishlistClickListener) {
        this.clickListener = wishlistClickListener;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The result is cast to Boolean, so the request must deliver a Boolean, and only true
        // counts as added.
        if (((Boolean) obj).booleanValue()) {
            this.clickListener.imageView.setSelected(true);
            ContextCompat.show(this.clickListener.fragment.context, R.string.m32a_vod_updated_wishlist_add);
            // Keeps the flag in step with the icon, because WishlistClickListener chooses between
            // add and remove from this flag.
            this.clickListener.fragment.onWishlist = true;
            this.clickListener.fragment.showHomeScreen();
            return;
        }
        ContextCompat.show(this.clickListener.fragment.context, R.string.m32a_vod_wishlist_add_failed);
        // The asset id and title fill the two placeholders of the format string.
        ContextCompat.e("MovieVodDetailsFragment", "Error adding to wishlist | id={0}, title={1}", this.clickListener.fragment.asset.id, this.clickListener.fragment.asset.title);
    }

    @Override
    public final void onFailure(Throwable failure) {
        ContextCompat.show(this.clickListener.fragment.context, R.string.m32a_vod_wishlist_add_failed);
        ContextCompat.e("MovieVodDetailsFragment", failure, "Error adding to wishlist | id={0}, title={1}", this.clickListener.fragment.asset.id, this.clickListener.fragment.asset.title);
    }
}
