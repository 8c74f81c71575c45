/*
 * Last step of the favorites screen load: stores the favorite channels, then builds the screen
 * from the fragment's genres, channels and favorites. It fills the genre strip with one view per
 * genre, wires the all-channels list and the favorites list to adapters and listeners, sizes both
 * lists and their empty views to a whole number of rows, and removes the loading image. The
 * channel adapter made here is shared by the all-channels list, every genre view and the item
 * click listener, so genre clicks later refill the same list.
 */
package com.calmetra.companionapp.ui.favorites;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.adapter.thumbnail.ListingAdapter;
import com.calmetra.companionapp.adapter.thumbnail.ThumbnailAdapter;
import com.calmetra.companionapp.ui.components.DynamicListView;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.ChannelCollection;
import com.calmetra.companionapplib.model.EpgGenre;

final class ChannelsCallback extends Callback {
  /**
   * The calling favorites callback.
   */
  private FavoritesCallback favoritesCallback;

  ChannelsCallback(FavoritesCallback favoritesCallback) {
    this.favoritesCallback = favoritesCallback;
  }

  @Override
  public final void onSuccess(Object result) {
    ChannelCollection channels = (ChannelCollection) result;

    // A null result keeps the earlier favorites list, which may still be null.
    if (channels != null) {
      favoritesCallback.genresCallback.fragment.favorites = channels;
    }

    final FavoritesFragment fragment = favoritesCallback.genresCallback.fragment;
    View view = favoritesCallback.genresCallback.view;

    // List of all the channels
    final ThumbnailAdapter channelAdapter = new ThumbnailAdapter(
        fragment.context,
        fragment.channels,
        true);

    // List of favorite channels
    ListView genreFavoritesList = (ListView) view.findViewById(R.id.genre_list);
    ListingAdapter favoritesAdapter = new ListingAdapter(
        fragment.context,
        fragment.favorites);
    DynamicListView favoritesList = (DynamicListView) view.findViewById(R.id.favorite_list);
    favoritesList.setOnTouchListener(new FavoritesTouchListener(fragment));

    // Genre list
    fragment.genreContainer = (LinearLayout) view.findViewById(R.id.genre_container);
    // Cleared first so that running this again does not add the genre views twice.
    fragment.genreContainer.removeAllViews();
    EpgGenre myFavorites = null;

    // Set the genre list, make sure "My Favorites" is last
    for (EpgGenre epgGenre : fragment.genres) {
      // -100 is the id GenresCallback gives the default My Favorites genre; it is held back here
      // and added after the loop.
      if (epgGenre.id == -100) {
        myFavorites = epgGenre;
        continue;
      }

      fragment.genreContainer.addView(fragment.createGenreView(fragment.inflater, epgGenre,
          channelAdapter));
    }

    // Add "My Favorites" last
    if (myFavorites != null) {
      fragment.genreContainer.addView(fragment.createGenreView(fragment.inflater, myFavorites,
          channelAdapter));
    }

    // A restored index past the last genre view, for example 5 when there are 2 views, falls back
    // to 0.
    if (fragment.selectedGenre >= fragment.genreContainer.getChildCount()) {
      fragment.selectedGenre = 0;
    }

    // With no genre views, getChildAt would return null, so highlighting is skipped.
    if (fragment.genreContainer.getChildCount() > 0) {
      fragment.genreContainer.getChildAt(fragment.selectedGenre).setBackgroundColor(
          fragment.context.getResources().getColor(R.color.thumbnail_selected));
    }

    // Configure the all channels list
    genreFavoritesList.setAdapter(channelAdapter);
    // Item clicks toggle favorites; the listener keeps both adapters so the add and remove
    // callbacks can refresh them.
    genreFavoritesList.setOnItemClickListener(new FavoriteItemClickListener(fragment,
        channelAdapter, favoritesAdapter));

    // Configure the favorites list
    favoritesList.setItems(fragment.favorites);
    favoritesList.setAdapter(favoritesAdapter);
    // Single choice mode allows at most one favorite to be checked at a time.
    favoritesList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

    // Empty views
    genreFavoritesList.setEmptyView(view.findViewById(R.id.genre_empty));
    favoritesList.setEmptyView(view.findViewById(R.id.no_favorites_error));

    int itemHeight = fragment.context.getResources().getDimensionPixelSize(R.dimen.standard_x12);

    // Integer division rounds down to whole rows: a 1000 px list with 120 px rows gives 8 rows, or
    // 960 px. An unlaid-out list reports a height of 0, which makes every height 0.
    int scaledHeight = (genreFavoritesList.getHeight() / itemHeight) * itemHeight;
    // One standard_x1 padding is added per row: with 8 rows and 10 px each that adds 80 px, for
    // 1040 px in total.
    int scaledHeightPadding = (genreFavoritesList.getHeight() / itemHeight) * fragment.context.getResources().getDimensionPixelSize(R.dimen.standard_x1);

    LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, scaledHeight + scaledHeightPadding);

    genreFavoritesList.setLayoutParams(listParams);
    // The favorites list takes the same height, derived from the all-channels list, so both lists
    // are equally tall.
    favoritesList.setLayoutParams(new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, scaledHeight + scaledHeightPadding));

    TextView favError = (TextView) view.findViewById(R.id.no_favorites_error);
    ViewGroup.LayoutParams favParams = favError.getLayoutParams();
    // The empty views get the same height as the lists they stand in for.
    favParams.height = scaledHeight + scaledHeightPadding;
    favError.setLayoutParams(favParams);

    TextView channelError = (TextView) view.findViewById(R.id.genre_empty);
    ViewGroup.LayoutParams channelParams = channelError.getLayoutParams();
    channelParams.height = scaledHeight + scaledHeightPadding;
    channelError.setLayoutParams(channelParams);

    // Remove loading image
    fragment.showMessage(FavoritesFragment.TAG);
  }

  /**
   * On failure no lists are built; only the loading image is removed.
   */
  @Override
  public final void onFailure(Throwable t) {
    // Remove loading image
    favoritesCallback.genresCallback.fragment.showMessage(FavoritesFragment.TAG);
  }
}
