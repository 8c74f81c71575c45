/*
 * Toggles a channel's favorite state when it is clicked in the all-channels list. It holds the
 * fragment and both adapters so that the add and remove callbacks can update the lists once the
 * request returns.
 */
package com.calmetra.companionapp.ui.favorites;

import com.calmetra.companionapp.adapter.thumbnail.ListingAdapter;
import com.calmetra.companionapp.adapter.thumbnail.ThumbnailAdapter;
import com.calmetra.companionapplib.requests.RequestFactory;

final class FavoriteItemClickListener implements android.widget.AdapterView.OnItemClickListener {
  /**
   * The associated fragment.
   */
  final FavoritesFragment fragment;

  /**
   * The adapter for the channels list.
   */
  final ThumbnailAdapter channelAdapter;

  /**
   * The adapter for the favorites list.
   */
  final ListingAdapter favoritesAdapter;

  FavoriteItemClickListener(FavoritesFragment fragment, ThumbnailAdapter channelAdapter,
                            ListingAdapter favoritesAdapter) {
    this.fragment = fragment;
    this.channelAdapter = channelAdapter;
    this.favoritesAdapter = favoritesAdapter;
  }

  @Override
  public final void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int
      position, long id) {
    // Clicks are ignored while FavoritesTouchListener reports a finger on the favorites list.
    if (!fragment.touching) {

      // Toggle favorite status
      if (fragment.channels.get(position).isFavorite) {
        // position indexes fragment.channels, which GenreChannelsCallback also sets as the channel
        // adapter's items, so both use the same order. Already favorite leads to removal;
        // otherwise the channel is added.
        RequestFactory.submitFlagByName(fragment.channels.get(position).locator,
            new RemoveFavoriteCallback(this, position));

      } else {
        RequestFactory.selectChannel(fragment.channels.get(position).locator,
            new AddFavoriteCallback(this, position));
      }
    }
  }
}
