/*
 * Handles the reply to an add-to-wishlist request for one episode, reading the image view,
 * fragment and episode from the click listener that made it. A true result marks the icon
 * selected, records the episode as wishlisted and rebinds the episode list. A false result or a
 * failure only shows the add error and logs the episode id and title.
 */
package com.calmetra.companionapp.ui.vod2;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.request.callback.Callback;

final class AddWishlistCallback extends Callback {

    private EpisodeWishlistClickListener listener;

    AddWishlistCallback(EpisodeWishlistClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object o) {
        // The result is unboxed as a Boolean, so a null or non-Boolean result throws here and
        // neither branch runs.
        if ((Boolean) o) {
            listener.imageView.setSelected(true);
            ContextCompat.show(listener.fragment.context, R.string.selected_episode_wishlist_add_success);
            // Stored under the same episode id key that the remove path sets to false, before
            // bindEpisodes runs.
            listener.fragment.episodeWishlist.put(listener.episode.id, true);
            listener.fragment.bindEpisodes();
        } else {
            ContextCompat.show(listener.fragment.context, R.string.selected_episode_wishlist_add_error);
            ContextCompat
                    .e("SerieVodDetailsFragment", "Error adding to wishlist | id={0}, title={1}",
                            listener.episode.id, listener.episode.title);
        }
    }

    @Override
    public final void onFailure(Throwable e) {
        ContextCompat.show(listener.fragment.context, R.string.selected_episode_wishlist_add_error);
        ContextCompat
                .e("SerieVodDetailsFragment", e, "Error adding to wishlist | id={0}, title={1}",
                        listener.episode.id, listener.episode.title);
    }
}
