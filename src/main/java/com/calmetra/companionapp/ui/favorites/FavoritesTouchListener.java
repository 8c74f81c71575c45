/*
 * Records in the fragment's touching flag whether a finger is down on the favorites list, so that
 * FavoriteItemClickListener ignores channel clicks meanwhile.
 */
package com.calmetra.companionapp.ui.favorites;

import android.view.MotionEvent;
import android.view.View;

final class FavoritesTouchListener implements android.view.View.OnTouchListener {
  /**
   * The associated fragment.
   */
  private FavoritesFragment fragment;

  FavoritesTouchListener(FavoritesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      fragment.touching = true;

    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      fragment.touching = false;
    }

    // Returning false leaves the event to the list's own handling.
    return false;
  }
}
