/*
 * Second step of the load chain that GenresCallback starts: stores all channels in the fragment,
 * then requests the favorites with ChannelsCallback, which builds the views.
 */
package com.calmetra.companionapp.ui.favorites;

import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.ChannelCollection;
import com.calmetra.companionapplib.requests.RequestFactory;

final class FavoritesCallback extends Callback {
  /**
   * The calling genre callback.
   */
  final GenresCallback genresCallback;

  FavoritesCallback(GenresCallback genresCallback) {
    this.genresCallback = genresCallback;
  }

  @Override
  public final void onSuccess(Object result) {
    ChannelCollection channels = (ChannelCollection) result;

    // A null result keeps the previous channels list.
    if (channels != null) {
      genresCallback.fragment.channels = channels;
    }

    // Obtain the favorite channels
    RequestFactory.fetchFavoriteChannels(new ChannelsCallback(this));
  }

  @Override
  public final void onFailure(Throwable t) {
    // The chain stops here, so only the loading image is removed and no lists are built.
    genresCallback.fragment.showMessage(FavoritesFragment.TAG);
  }
}
