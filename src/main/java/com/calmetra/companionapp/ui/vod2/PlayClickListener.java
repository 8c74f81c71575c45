/*
 * Books the shown movie on click, passing AssetType.VOD and the fragment's current asset id and
 * title to bookAsset.
 */
package com.calmetra.companionapp.ui.vod2;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
    private MovieVodDetailsFragment fragment;

    PlayClickListener(MovieVodDetailsFragment movieVodDetailsFragment) {
        this.fragment = movieVodDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.bookAsset(AssetType.VOD, this.fragment.asset.id, this.fragment.asset.title);
    }
}
