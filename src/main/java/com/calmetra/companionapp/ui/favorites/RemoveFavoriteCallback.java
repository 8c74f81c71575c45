/*
 * Finishes removing a channel from favorites for the clicked position. On a true result it clears
 * the channel's flag, drops the matching entry from the fragment's favorites and refreshes both
 * adapters; a false result or a failure reports Favorite_Remove_Error.
 */
package com.calmetra.companionapp.ui.favorites;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.Channel;

final class RemoveFavoriteCallback extends Callback {
  /**
   * The calling item click listener.
   */
  private FavoriteItemClickListener itemClickListener;

  /**
   * The favorite's position.
   */
  private int position;

  RemoveFavoriteCallback(FavoriteItemClickListener itemClickListener, int position) {
    this.itemClickListener = itemClickListener;
    this.position = position;
  }

  @Override
  public final void onSuccess(Object result) {
    // result must be a non-null Boolean, since the cast unboxes it.
    if ((Boolean) result) {
      itemClickListener.fragment.channels.get(position).isFavorite = false;

      // Find the channel on the favorites and remove it
      Channel favorite = itemClickListener.fragment.channels.get(position);

      // The match is by locator, so an entry is found even when the favorites list holds a
      // different Channel object for the same channel. The break ends the loop right after the
      // removal, before the iterator can fail on the changed list.
      for (Channel channel : itemClickListener.fragment.favorites) {
        if (channel.locator.equals(favorite.locator)) {
          itemClickListener.fragment.favorites.remove(channel);
          break;
        }
      }

      itemClickListener.fragment.favorites.remove(itemClickListener.fragment.channels.get(position));
      itemClickListener.channelAdapter.notifyDataSetChanged();
      itemClickListener.favoritesAdapter.notifyDataSetChanged();

    } else {
      ContextCompat.show(itemClickListener.fragment.context, R.string.Favorite_Remove_Error);
    }
  }

  @Override
  public final void onFailure(Throwable t) {
    ContextCompat.show(itemClickListener.fragment.context, R.string.Favorite_Remove_Error);
    // Failures are also logged with the exception under the fragment's TAG.
    ContextCompat.e(FavoritesFragment.TAG, t, "Could not remove from favorites");
  }
}
