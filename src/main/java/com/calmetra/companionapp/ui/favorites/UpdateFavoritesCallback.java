package com.calmetra.companionapp.ui.favorites;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.request.callback.Callback;

/**
 * Handles the reply to submitting the reordered favorites list. A false result or a failure
 * reports Favorite_Add_Error, and failures are also logged with the exception.
 */
final class UpdateFavoritesCallback extends Callback {
  /**
   * The calling favorites refresh callback.
   */
  private FavoritesRefreshCallback parentCallback;

  UpdateFavoritesCallback(FavoritesRefreshCallback parentCallback) {
    this.parentCallback = parentCallback;
  }

  @Override
  public final void onSuccess(Object result) {
    // A true result leaves the UI as it is; the local list already holds the submitted order.
    if (!(Boolean) result) {
      ContextCompat.show(parentCallback.fragment.context, R.string.Favorite_Add_Error);
    }
  }

  @Override
  public final void onFailure(Throwable e) {
    ContextCompat.show(parentCallback.fragment.context, R.string.Favorite_Add_Error);
    ContextCompat.e(FavoritesFragment.TAG, e, "Could not update favorites");
  }
}
