/*
 * Handles the reply to a remove-from-wishlist request for one episode, reading the image view,
 * fragment and episode from its click listener. A true result deselects the icon, records false
 * for the episode and rebinds the episode list. A false result or a failure shows the remove error
 * and logs the episode id and title.
 */
package com.calmetra.companionapp.ui.vod2;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.request.callback.Callback;

final class RemoveWishlistCallback extends Callback {

    private EpisodeWishlistClickListener listener;

    RemoveWishlistCallback(EpisodeWishlistClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object o) {
        // This uses the same Boolean unboxing as the add path, so a null or non-Boolean result
        // throws before either branch runs.
        if ((Boolean) o) {
            listener.imageView.setSelected(false);
            ContextCompat.show(listener.fragment.context, R.string.selected_episode_wishlist_remove_success);
            // The flag is stored under the episode id before bindEpisodes is called.
            listener.fragment.episodeWishlist.put(listener.episode.id, false);
            listener.fragment.bindEpisodes();
        } else {
            ContextCompat
                    .show(listener.fragment.context, R.string.selected_episode_wishlist_remove_error);
            ContextCompat
                    .e("SerieVodDetailsFragment", "Error removing from wishlist | id={0}, title={1}",
                            listener.episode.id, listener.episode.title);
        }
    }

    @Override
    public final void onFailure(Throwable e) {
        ContextCompat.show(listener.fragment.context, R.string.selected_episode_wishlist_remove_error);
        ContextCompat.e("SerieVodDetailsFragment", e,
                "Error removing from wishlist | id={0}, title={1}", listener.episode.id,
                listener.episode.title);
    }
}
