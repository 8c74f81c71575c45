/*
 * Handles the EPG search bar: a picked result that is a Program opens a details fragment carrying
 * the program and a new EpgGenreList of the adapter's genres, while dismissing the search
 * navigates the fragment back.
 */
package com.calmetra.companionapp.ui.tvguide;

import android.os.Bundle;

import com.calmetra.companionapp.ui.components.SearchListener;
import com.calmetra.companionapp.ui.tvguide.programdetails.ProgramDetailsFragment;
import com.calmetra.companionapplib.model.EpgGenreList;
import com.calmetra.companionapplib.model.Program;

final class ProgramSelectionListener implements SearchListener {

    /**
     * Fragment.
     */
    private TvGuideGridFragment fragment;

    ProgramSelectionListener(TvGuideGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(Object result) {
        // Results of any other type are ignored, so only programs open details.
        if (result instanceof Program) {
            Program program = (Program) result;

            fragment.getActionBar().titleLayout.getVisibility();

            Bundle extras = new Bundle();
            // The extra keys match those used for a tap in the grid, so details opens the same way
            // from either path.
            extras.putSerializable("com.calmetra.companionapp.extra.PROGRAM", program);
            extras.putSerializable("com.calmetra.companionapp.extra.CHANNEL_GENRES",
                    new EpgGenreList(fragment.genreAdapter.getGenres()));

            ProgramDetailsFragment details = new ProgramDetailsFragment();
            details.setArguments(extras);
            fragment.pushFragment(details);
        }
    }

    @Override
    public void onSearchDismissed() {

        // Go back in the stack
        fragment.navigateBack();
    }

}
