/*
 * Receives the genre list requested in RecordingsFragment.onCreate and stores it in the fragment's
 * channelGenres, where both click listeners read it when opening dialogs. A failed request, or a
 * successful one with a null result, replaces the list with a two-entry fallback, so the fragment
 * never gets a null list from here.
 */
package com.calmetra.companionapp.ui.recording;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.EpgGenre;
import com.calmetra.companionapplib.model.EpgGenreList;

import android.support.v4.content.ContextCompat;

final class ChannelGenresCallback extends Callback {
    private RecordingsFragment fragment;

    ChannelGenresCallback(RecordingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The cast throws ClassCastException if the request yields anything other than an
        // EpgGenreList.
        EpgGenreList epgGenreList = (EpgGenreList) obj;
        setChannelGenres(epgGenreList);
    }

    @Override
    public final void onFailure(Throwable th) {
        ContextCompat.e("RecordingsFragment", "Could not retrieve channel genres.");
        setChannelGenres(null);
    }

    private void setChannelGenres(EpgGenreList epgGenreList) {
        // The fallback holds only the radio and favourites categories, with labels taken from
        // string resources.
        if (epgGenreList == null) {
            epgGenreList = new EpgGenreList();
            epgGenreList.add(new EpgGenre(-200, this.fragment.getResources().getString(R.string.tvguide_category_radio)));
            epgGenreList.add(new EpgGenre(-100, this.fragment.getResources().getString(R.string.tvguide_category_favourites)));
        }
        this.fragment.channelGenres = epgGenreList;
    }
}
