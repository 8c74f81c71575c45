/*
 * Finishes adding a channel to favorites for the position clicked in FavoriteItemClickListener. On
 * a true result it flags the channel, appends it to the fragment's favorites and refreshes both
 * adapters; a false result or a failure reports Favorite_Add_Error.
 */
package com.calmetra.companionapp.ui.favorites;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.request.callback.Callback;

final class AddFavoriteCallback extends Callback {
  /**
   * The calling item click listener.
   */
  private FavoriteItemClickListener itemClickListener;

  /**
   * The favorite's position.
   */
  private int position;

  AddFavoriteCallback(FavoriteItemClickListener itemClickListener, int position) {
    this.itemClickListener = itemClickListener;
    this.position = position;
  }

  @Override
  public final void onSuccess(Object result) {
    // result must be a non-null Boolean, since the cast unboxes it.
    if ((Boolean) result) {
      itemClickListener.fragment.channels.get(position).isFavorite = true;
      // The new favorite goes to the end of the favorites list.
      itemClickListener.fragment.favorites.add(itemClickListener.fragment.channels.get(position));
      itemClickListener.channelAdapter.notifyDataSetChanged();
      itemClickListener.favoritesAdapter.notifyDataSetChanged();

    } else {
      ContextCompat.show(itemClickListener.fragment.context, R.string.Favorite_Add_Error);
    }
  }

  @Override
  public final void onFailure(Throwable t) {
    ContextCompat.show(itemClickListener.fragment.context, R.string.Favorite_Add_Error);
    // Failures are also logged with the exception under the fragment's TAG.
    ContextCompat.e(FavoritesFragment.TAG, t, "Could not add to favorites");
  }
}
