/*
 * Applies a refetched wishlist to the existing list object in place and leaves the adapter
 * instance unchanged.
 */
package com.calmetra.companionapp.ui.vodwishlist;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapplib.model.VodAssetList;
import com.calmetra.companionapplib.request.callback.Callback;

final class WishlistRefreshCallback extends Callback {

    private WishlistFragment fragment;

    WishlistRefreshCallback(WishlistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result) {
        VodAssetList updatedList = (VodAssetList) result;
        if (updatedList != null) {
            // Clearing and refilling the same VodAssetList keeps the adapter's reference valid,
            // and notifyDataSetChanged then redraws the rows. A null result leaves the current
            // rows as they are.
            fragment.wishlist.clear();
            fragment.wishlist.addAll(updatedList);
            fragment.adapter.notifyDataSetChanged();
        } else {
            ContextCompat.e("VodWishlistFragment", "Could not get wishlist");
        }
    }

    @Override
    public final void onFailure(Throwable exception) {
        // A failed refresh only logs, and the list keeps its previous contents.
        ContextCompat.e("VodWishlistFragment", exception, "Could not get wishlist");
    }
}
