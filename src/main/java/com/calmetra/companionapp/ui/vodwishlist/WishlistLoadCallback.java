/*
 * Completes the first wishlist load started in WishlistFragment.onCreateView. It holds the
 * inflated view so the list can be wired once data arrives.
 */
package com.calmetra.companionapp.ui.vodwishlist;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.calmetra.companionapplib.model.VodAssetList;
import com.calmetra.companionapplib.request.callback.Callback;

final class WishlistLoadCallback extends Callback {

    private WishlistFragment fragment;
    private View view;

    WishlistLoadCallback(WishlistFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result is stored before the null check, so a null result is still assigned and
        // setupListView still runs.
        fragment.wishlist = (VodAssetList) result;
        if (fragment.wishlist == null) {
            ContextCompat.e("VodWishlistFragment", "Could not get wishlist");
        }
        fragment.setupListView(view);
    }

    @Override
    public final void onFailure(Throwable exception) {
        // On failure the list view is never set up, so adapter stays null and clearState does
        // nothing.
        ContextCompat.e("VodWishlistFragment", exception, "Could not get wishlist");
        fragment.showMessage("VodWishlistFragment");
    }
}
