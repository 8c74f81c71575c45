package com.calmetra.companionapp.ui.favorites;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.EpgGenre;
import com.calmetra.companionapplib.model.EpgGenreList;
import com.calmetra.companionapplib.requests.RequestFactory;

/**
 * First step of the loading chain. It stores the genres and then requests the channels.
 */
final class GenresCallback extends Callback {
  /**
   * The associated fragment.
   */
  final FavoritesFragment fragment;

  /**
   * The fragment's view.
   */
  final View view;

  GenresCallback(FavoritesFragment fragment, View view) {
    this.fragment = fragment;
    this.view = view;
  }

  @Override
  public final void onSuccess(Object result) {
    // The result is expected to be an EpgGenreList.
    EpgGenreList epgGenreList = (EpgGenreList) result;
    applyGenres(epgGenreList);
  }

  @Override
  public final void onFailure(Throwable t) {
    ContextCompat.e(FavoritesFragment.TAG, "Could not retrieve channel genres.");
    // On failure the default genres are used, so the channel loading still goes ahead.
    applyGenres(null);
  }

  /**
   * Stores the given genre list and requests the channels. In case the list is null, the default
   * genres are used.
   *
   * @param result The genre list to apply.
   */
  private void applyGenres(EpgGenreList result) {
    if (result == null) {
      result = new EpgGenreList();
      // Genre -100 is the entry ChannelsCallback moves to the end of the strip.
      result.add(new EpgGenre(
          -200,
          fragment.getResources().getString(R.string.Channels_Info_Bar_TV_Channels)));
      result.add(new EpgGenre(
          -100,
          fragment.getResources().getString(R.string.Channels_Info_Bar_My_Favorites)));
    }

    // Store genres
    fragment.genres = result;

    // Obtain the channels
    RequestFactory.fetchAllChannels(new FavoritesCallback(this));
  }
}
