/*
 * Opens the details screen for the tapped wishlist row and highlights that row.
 */
package com.calmetra.companionapp.ui.vodwishlist;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calmetra.companionapp.ui.vod2.MovieVodDetailsFragment;

final class WishlistItemClickListener implements AdapterView.OnItemClickListener {

    private WishlistFragment fragment;

    WishlistItemClickListener(WishlistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // position indexes the fragment's wishlist directly, which matches the rows because the
        // adapter was built over that same list.
        bundle.putSerializable("com.calmetra.companionapp.extra.VOD_ASSET", fragment.wishlist.get(position));
        MovieVodDetailsFragment fragment1 = new MovieVodDetailsFragment();
        fragment1.setArguments(bundle);
        fragment.pushFragment(fragment1);
        // The highlight is set after the push. notifyDataSetChanged redraws the rows so the
        // selected id takes effect.
        fragment.adapter.setSelectedAssetId(fragment.wishlist.get(position).id);
        fragment.adapter.notifyDataSetChanged();
    }
}
