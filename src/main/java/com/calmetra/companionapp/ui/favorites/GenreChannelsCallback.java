/*
 * Receives the channels of a clicked genre and puts them in both fragment.channels and the shared
 * channel adapter, which keeps click positions matched to the shown list.
 */
package com.calmetra.companionapp.ui.favorites;

import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.ChannelCollection;

final class GenreChannelsCallback extends Callback {
  /**
   * The calling genre listener.
   */
  private GenreClickListener genreClickListener;

  GenreChannelsCallback(GenreClickListener genreClickListener) {
    this.genreClickListener = genreClickListener;
  }

  @Override
  public final void onSuccess(Object result) {
    ChannelCollection channels = (ChannelCollection) result;

    // A null result or a failure empties the adapter, but fragment.channels keeps its old list.
    if (channels == null) {
      genreClickListener.channelAdapter.clear();

    } else {
      genreClickListener.fragment.channels = channels;
      genreClickListener.channelAdapter.setItems(genreClickListener.fragment.channels);
    }
  }

  @Override
  public final void onFailure(Throwable t) {
    genreClickListener.channelAdapter.clear();
  }
}
