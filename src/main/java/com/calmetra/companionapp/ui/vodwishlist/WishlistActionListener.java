/*
 * Links the action bar search on the wishlist screen to navigation. Choosing a VodAsset result
 * opens a MovieVodDetailsFragment for it, and dismissing the search navigates back.
 */
package com.calmetra.companionapp.ui.vodwishlist;

import android.os.Bundle;

import com.calmetra.companionapp.ui.components.SearchListener;
import com.calmetra.companionapp.ui.vod2.MovieVodDetailsFragment;
import com.calmetra.companionapplib.model.VodAsset;

final class WishlistActionListener implements SearchListener {

    private WishlistFragment fragment;

    WishlistActionListener(WishlistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(Object o) {
        // Results that are not VodAsset instances, including null, are ignored.
        if (o instanceof VodAsset) {
            VodAsset asset = (VodAsset) o;
            Bundle bundle = new Bundle();
            // The asset is passed under the same extra key that WishlistItemClickListener uses, so
            // both routes open the details screen the same way.
            bundle.putSerializable("com.calmetra.companionapp.extra.VOD_ASSET", asset);
            MovieVodDetailsFragment fragment1 = new MovieVodDetailsFragment();
            fragment1.setArguments(bundle);
            fragment.pushFragment(fragment1);
        }
    }

    @Override
    public final void onSearchDismissed() {
        fragment.navigateBack();
    }
}
