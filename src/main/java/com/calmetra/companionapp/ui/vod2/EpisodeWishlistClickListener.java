/*
 * Toggles one episode's wishlist membership on click. When the episode's entry in the fragment's
 * episodeWishlist map is true it sends removeFromWishlist, otherwise addToWishlist, and it passes
 * itself to the callback.
 */
package com.calmetra.companionapp.ui.vod2;

import android.view.View;
import android.widget.ImageView;

import com.calmetra.companionapplib.model.VodAsset;
import com.calmetra.companionapplib.requests.RequestFactory;

final class EpisodeWishlistClickListener implements View.OnClickListener {
    final VodAsset episode;
    final SerieVodDetailsFragment fragment;
    final ImageView imageView;

    EpisodeWishlistClickListener(SerieVodDetailsFragment serieVodDetailsFragment, VodAsset vodAsset, ImageView imageView) {
        this.fragment = serieVodDetailsFragment;
        this.episode = vodAsset;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        // The map must already hold this episode's id, which is the case once
        // EpisodeWishlistCallback has bound the rows.
        if (this.fragment.episodeWishlist.get(this.episode.id).booleanValue()) {
            RequestFactory.removeFromWishlist(this.episode, new RemoveWishlistCallback(this));
        } else {
            RequestFactory.addToWishlist(this.episode, new AddWishlistCallback(this));
        }
    }
}
