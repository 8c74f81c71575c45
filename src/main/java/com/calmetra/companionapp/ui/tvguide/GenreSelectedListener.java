/*
 * Reacts to a genre chosen in the spinner by marking its id selected in the genre adapter and
 * reloading the fragment's grid for that id, passing true as the second flag only when the grid is
 * vertical.
 */
package com.calmetra.companionapp.ui.tvguide;

import android.view.View;
import android.widget.AdapterView;

import com.calmetra.companionapplib.model.EpgGenre;

final class GenreSelectedListener implements AdapterView.OnItemSelectedListener {

    /**
     * Fragment.
     */
    private TvGuideGridFragment fragment;

    GenreSelectedListener(TvGuideGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // Check if the genre is valid
        EpgGenre selectedGenre = fragment.genreAdapter.getGenre(i);

        // A position with no genre in the adapter leaves the grid as it is.
        if (selectedGenre != null) {

            // Reset the grid with the selected genre
            fragment.genreAdapter.selectGenre(selectedGenre.id);

            if(fragment.gridType.equals(GridType.VERTICAL)) {
                fragment.grid.resetAndLoad(selectedGenre.id, true);

            }else{
                fragment.grid.resetAndLoad(selectedGenre.id, false);
            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Nothing to do here...
    }

}
