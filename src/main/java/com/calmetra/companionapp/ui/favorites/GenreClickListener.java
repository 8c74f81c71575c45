package com.calmetra.companionapp.ui.favorites;

import android.view.View;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.adapter.thumbnail.ThumbnailAdapter;
import com.calmetra.companionapplib.requests.RequestFactory;

/**
 * Highlights the clicked genre view and loads that genre's channels into the shared channel
 * adapter through GenreChannelsCallback.
 */
final class GenreClickListener implements android.view.View.OnClickListener {
  /**
   * The associated fragment.
   */
  final FavoritesFragment fragment;

  /**
   * The channel adapter to update.
   */
  final ThumbnailAdapter channelAdapter;

  GenreClickListener(FavoritesFragment fragment, ThumbnailAdapter channelAdapter) {
    this.fragment = fragment;
    this.channelAdapter = channelAdapter;
  }

  @Override
  public final void onClick(View v) {
    // Highlight the correct genre
    for (int i = 0; i < fragment.genreContainer.getChildCount(); i++) {
      fragment.genreContainer.getChildAt(i).setBackgroundColor(
          fragment.context.getResources().getColor(R.color.thumbnail_normal));
    }
    v.setBackgroundColor(fragment.context.getResources().getColor(R.color.thumbnail_selected));

    // Load the channels of the clicked genre
    RequestFactory.fetchChannelsByGenre(v.getId(), new GenreChannelsCallback(this));
  }
}
