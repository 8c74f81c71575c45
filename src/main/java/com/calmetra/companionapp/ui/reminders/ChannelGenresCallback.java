/*
 * Handles the reply to the channel-genre request that RemindersFragment starts in onCreateView,
 * then chains the reminders request. Success and failure both end in applyChannelGenres, so the
 * reminders request is made either way. On failure or a null reply, a two-entry fallback genre
 * list is used instead. The fragment and its inflated view are kept in package fields so
 * RemindersLoadCallback can reach them.
 */
package com.calmetra.companionapp.ui.reminders;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.model.EpgGenre;
import com.calmetra.companionapplib.model.EpgGenreList;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.requests.RequestFactory;

final class ChannelGenresCallback extends Callback {

    final RemindersFragment fragment;
    final View view;

    ChannelGenresCallback(RemindersFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onSuccess(Object responseObject) {
        final EpgGenreList genres = (EpgGenreList) responseObject;
        // Unused debug log arguments
        final Object[] debugArgs = {genres == null ? 0 : genres.size()};
        applyChannelGenres(genres);
    }

    @Override
    public void onFailure(Throwable e) {
        ContextCompat.e("RemindersFragment", "Could not retrieve channel genres.");
        applyChannelGenres(null);
    }

    /**
     * Stores the genres on the fragment before fetching reminders, so the click listener later
     * finds them when it builds the program details arguments.
     */
    private void applyChannelGenres(EpgGenreList genres) {
        if (genres == null) {
            // Fallback genres
            genres = new EpgGenreList();
            genres.add(new EpgGenre(-200, fragment.getResources().getString(R.string.epg_favourites)));
            genres.add(new EpgGenre(-100, fragment.getResources().getString(R.string.epg_unknownGenre)));
        }
        fragment.channelGenres = genres;
        // Reminders
        RequestFactory.fetchReminders(new RemindersLoadCallback(this));
    }

}
