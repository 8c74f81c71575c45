package com.calmetra.companionapp.ui.tvguide;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.EpgGenre;
import com.calmetra.companionapplib.model.EpgGenreList;

/**
 * Callback that fills the genre spinner with the received channel genres.
 */
final class GenreLoadCallback extends Callback {

    /**
     * Fragment.
     */
    private TvGuideGridFragment fragment;

    GenreLoadCallback(TvGuideGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // A null result casts without error and gets the fallback genres like a failure. Any other
        // type throws ClassCastException.
        EpgGenreList response = (EpgGenreList) result;
        applyGenres(response);
    }

    @Override
    public void onFailure(Throwable cause) {
        android.support.v4.content.ContextCompat.e(TvGuideGridFragment.TAG, "Could not retrieve channel genres.");
        // A failure still fills the spinner, using the fallback list.
        applyGenres(null);
    }

    /**
     * Custom callback to invoke when genres are received or not.
     *
     * @param response the EpgGenreList object with the child/tv genres or null, if an error got thrown.
     */
    private void applyGenres(EpgGenreList response) {

        // Only manipulate the fragment while its grid exists
        if (fragment.grid != null) {

            // Fall back to a default list when no genres were received
            if (response == null) {
                // The fallback holds two entries, child label first and TV label second.
                response = new EpgGenreList();
                response.add(new EpgGenre(-200,
                        fragment.getResources().getString(R.string.grid_child_label)));
                response.add(new EpgGenre(-100,
                        fragment.getResources().getString(R.string.grid_tv_label)));
            }

            // Update the genre adapter with the new list
            fragment.genreAdapter.setGenres(response);

            // Select the genre id from the preferences, or the default genre id if no preference was saved
            int selectedGenreId = ConfigurationManager.getInt("genre_filter_id",
                    Integer.parseInt(ConfigurationManager.getProperty("epgcontent.sync.genre.default")));

            // Go through the spinner and find which position corresponds to the specified genre
            int selectedGenrePosition = 0;

            // The default property above is parsed even when a saved id exists, so it must hold an
            // integer. If no position matches, position 0 stays selected; otherwise the first
            // match wins.
            for (int i = 0; i < fragment.genreAdapter.getCount(); ++i) {
                if (fragment.genreAdapter.getGenre(i).id == selectedGenreId) {
                    selectedGenrePosition = i;
                    break;
                }
            }
            fragment.genreSpinner.setSelection(selectedGenrePosition);

            // Reset the grid with the new genre
            fragment.genreAdapter.selectGenre(selectedGenreId);

            // The vertical grid passes true and the horizontal grid false, the same call
            // GenreSelectedListener makes.
            if(fragment.gridType.equals(GridType.VERTICAL)) {
                fragment.grid.resetAndLoad(selectedGenreId, true);

            }else{
                fragment.grid.resetAndLoad(selectedGenreId, false);
            }
        }


    }

}
