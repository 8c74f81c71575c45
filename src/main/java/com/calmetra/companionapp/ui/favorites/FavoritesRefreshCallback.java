/*
 * Runs after the fragment pauses. It compares the server's favorite channels with the fragment's
 * local favorites and, if their count or order differs, sends the local locators back with
 * submitList so that the server takes the local order. A null result changes nothing.
 */
package com.calmetra.companionapp.ui.favorites;

import java.util.ArrayList;
import java.util.List;

import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.Channel;
import com.calmetra.companionapplib.model.ChannelCollection;
import com.calmetra.companionapplib.requests.RequestFactory;

final class FavoritesRefreshCallback extends Callback {
  /**
   * The associated fragment.
   */
  final FavoritesFragment fragment;

  FavoritesRefreshCallback(FavoritesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onSuccess(Object result) {
    final ChannelCollection favorites = (ChannelCollection) result;

    // Check and update favorite channels if necessary
    if (favorites != null) {
      boolean equal = favorites.size() == fragment.favorites.size();

      // Compares the lengths, then locators position by position. The first mismatch
      // is enough.
      for (int i = 0; equal && i < favorites.size(); i++) {
        if (!favorites.get(i).locator.equals(fragment.favorites.get(i).locator)) {
          equal = false;
          break;
        }
      }

      // For example, server [A, B, C] against local [A, C, B] differs at index 1, so [A, C, B] is
      // submitted.
      if (!equal) {
        List<String> locatorList = new ArrayList<>();

        for (Channel channel : fragment.favorites) {
          // Null channels are skipped, so the submitted list can be shorter than the local one.
          if (channel != null) {
            locatorList.add(channel.locator);
          }
        }

        RequestFactory.submitList(locatorList, new UpdateFavoritesCallback(this));
      }
    }
  }

  /**
   * On failure nothing is sent and the local order is not pushed.
   */
  @Override
  public final void onFailure(Throwable t) {
    // No implementation required
  }
}
