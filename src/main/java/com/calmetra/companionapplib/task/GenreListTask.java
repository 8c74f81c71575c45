/*
 * Builds a genre list from the DatabaseManager's genres plus two extra entries, favorites (-100)
 * and all channels (-200), whose labels come from app resources. With a filter list, the output
 * follows the filter's order; without one, every stored genre is returned after the two extra
 * entries.
 */
package com.calmetra.companionapplib.task;

import de.ixvoza.tvmanager.lib.R;

import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.model.EpgGenre;
import com.calmetra.companionapplib.model.EpgGenreList;
import com.calmetra.companionapplib.request2.ManagedRequest;
import com.calmetra.companionapplib.request.callback.Callback;

import java.util.Iterator;
import java.util.List;

/**
 * Request that loads the genres, together with the favorites (-100) and all channels (-200) entries
 */
public final class GenreListTask extends ManagedRequest {

    private List<Integer> genreIds;

    /**
     * @param genresToSearch this argument restricts the search to the provided genres, if null or empty then all the genres will be retrieved
     */
    public GenreListTask(List<Integer> genresToSearch, Callback<EpgGenreList> callback) {
        // Uses the priority-0 overload of ManagedRequest.
        super(EpgGenreList.class, callback, (byte) 0);
        this.genreIds = genresToSearch;
    }

    @Override
    public final Object loadDataFromNetwork() {
        return loadGenres();
    }

    private EpgGenreList loadGenres() {
        long time = System.currentTimeMillis();

        EpgGenreList bucket = new EpgGenreList();
        try {
            List<EpgGenre> genres = manager.loadGenres();
            // Null and empty filters both mean no filtering.
            if (genreIds != null && !genreIds.isEmpty()) {
                for (Integer genreId : genreIds) {
                    if (genreId == -100) {
                        bucket.add(new EpgGenre(-100, CompanionAppLib.appResources.getString(R.string.editorial_data_genre_favorites)));
                    } else if (genreId == -200) {
                        bucket.add(new EpgGenre(-200, CompanionAppLib.appResources.getString(R.string.editorial_data_genre_all_channels)));
                    } else {
                        // Linear scan for the first genre with this id; an unknown id adds
                        // nothing.
                        for (Iterator<EpgGenre> iterator = genres.iterator(); iterator.hasNext(); ) {
                            EpgGenre genre = iterator.next();
                            if (genre != null && genre.id == genreId) {
                                bucket.add(genre);
                                // Removing the match means a repeated id in the filter adds that
                                // genre only once, because the second scan no longer finds it;
                                // -100 and -200 are not removed this way, so they are added again
                                // on repeats.
                                iterator.remove();
                                break;
                            }
                        }
                    }
                }
            } else {
                // Inserting both at index 0 puts -200 first and -100 second, before the stored
                // genres, so stored [5, 7] becomes [-200, -100, 5, 7].
                genres.add(0, new EpgGenre(-100, CompanionAppLib.appResources.getString(R.string.editorial_data_genre_favorites)));
                genres.add(0, new EpgGenre(-200, CompanionAppLib.appResources.getString(R.string.editorial_data_genre_all_channels)));
                bucket.addAll(genres);
            }

        } finally {
            (new Object[2])[0] = uuid;
            (new Object[2])[1] = System.currentTimeMillis() - time;
        }
        return bucket;
    }
}
