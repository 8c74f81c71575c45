/*
 * Hosts the favorites screen: a strip of genres, the channels of the selected genre, and the
 * user's favorite channels. onCreateView inflates the layout, shows progress and starts a chain of
 * requests, GenresCallback then FavoritesCallback then ChannelsCallback, which fills the
 * package-private fields and builds the views. The listeners and callbacks in this package read
 * and write those fields directly and so share one state: channels backs the channel adapter, and
 * favorites backs the favorites view. selectedGenre is kept across recreation in the saved state,
 * and onPause checks the favorites order against the server.
 */
package com.calmetra.companionapp.ui.favorites;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.adapter.thumbnail.ThumbnailAdapter;
import com.calmetra.companionapp.ui.BaseFragment;
import com.calmetra.companionapp.ui.components.CustomActionBar;
import com.calmetra.companionapplib.model.Channel;
import com.calmetra.companionapplib.model.EpgGenre;
import com.calmetra.companionapplib.requests.RequestFactory;

import java.util.List;

public final class FavoritesFragment extends BaseFragment {
  static final String TAG = "FavoritesFragment";
  /**
   * Bundle key for selectedGenre, written in onSaveInstanceState and read back in onCreateView.
   */
  private static final String SELECTED_GENRE = "selected_genre_pos";
  LayoutInflater inflater;
  /**
   * Application context set in onCreateView; callbacks use it for resources and messages.
   */
  Context context;
  List<EpgGenre> genres;
  List<Channel> channels;
  List<Channel> favorites;
  LinearLayout genreContainer;
  /**
   * Index of the highlighted child in genreContainer; ChannelsCallback resets it to 0 when it is
   * out of range.
   */
  int selectedGenre = 0;

  /**
   * Determines if the user is touching the favorites list.
   */
  boolean touching = false;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

    if (savedInstanceState != null) {
      // The default of 0 covers a bundle without the key.
      selectedGenre = savedInstanceState.getInt(SELECTED_GENRE, 0);
    }

    // The fields use the application context, while the inflater passed in is used only to inflate
    // the layout below.
    this.inflater = LayoutInflater.from(getActivity().getApplicationContext());
    this.context = getActivity().getApplicationContext();

    View fragment = inflater.inflate(R.layout.favorites, container, false);
    // The progress shown under TAG stays until a callback calls showMessage(TAG).
    setProgress(TAG, true);

    // First time the UI is loaded
    RequestFactory.fetchGenres(new GenresCallback(this, fragment),
        ContextCompat.getChannelGenreOrder());

    return fragment;
  }

  @Override
  protected final void onToolbarReady(CustomActionBar customActionBar) {
    customActionBar.titleText.setText(getString(R.string.Favorites));
    customActionBar.hideLoading();
    customActionBar.categoryLayout.setVisibility(View.GONE);
    customActionBar.searchLayout.setVisibility(View.GONE);
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    outState.putInt(SELECTED_GENRE, selectedGenre);
    super.onSaveInstanceState(outState);
  }

  /**
   * Creates a genre text view.
   *
   * @param inflater       The layout inflater.
   * @param genre          The genre.
   * @param channelAdapter The channel adapter to update.
   * @return The genre view.
   */
  final TextView createGenreView(LayoutInflater inflater, EpgGenre genre,
                                 ThumbnailAdapter channelAdapter) {
    TextView genreView = (TextView) inflater.inflate(R.layout.category_item, genreContainer, false);
    genreView.setText(genre.name);
    // The genre id doubles as the view id, which GenreClickListener passes to
    // fetchChannelsByGenre.
    genreView.setId(genre.id);
    genreView.setOnClickListener(new GenreClickListener(
        this,
        channelAdapter));
    return genreView;
  }

  @Override
  public final void onPause() {
    // Check if there are favorites and if they are in the correct position
    if (favorites != null && favorites.size() > 0) {
      // Null or empty favorites skip the check, so nothing is submitted.
      RequestFactory.fetchFavoriteChannels(new FavoritesRefreshCallback(this));
    }

    super.onPause();
  }
}
