/*
 * Opens program details when a program is tapped in the grid: the program and a new EpgGenreList
 * built from the adapter's genres go into the arguments of a details fragment pushed onto the
 * fragment's stack, then the activity's search is dismissed.
 */
package com.calmetra.companionapp.ui.tvguide;

import android.os.Bundle;

import com.calmetra.companionapp.ui.main.MainNavigator;
import com.calmetra.companionapp.ui.tvguide.grid.ProgramClickListener;
import com.calmetra.companionapp.ui.tvguide.programdetails.ProgramDetailsFragment;
import com.calmetra.companionapplib.model.EpgGenreList;
import com.calmetra.companionapplib.model.Program;

final class GridProgramListener implements ProgramClickListener {

    /**
     * Fragment.
     */
    private TvGuideGridFragment fragment;

    GridProgramListener(TvGuideGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgramSelected(Program program) {

        fragment.getActionBar().titleLayout.getVisibility();

        Bundle extras = new Bundle();
        extras.putSerializable("com.calmetra.companionapp.extra.PROGRAM", program);
        extras.putSerializable("com.calmetra.companionapp.extra.CHANNEL_GENRES",
                new EpgGenreList(fragment.genreAdapter.getGenres()));

        ProgramDetailsFragment details = new ProgramDetailsFragment();
        details.setArguments(extras);
        fragment.pushFragment(details);

        // Dismiss the search
        MainNavigator activity = (MainNavigator) fragment.getActivity();
        // getActivity() returns null once the fragment is detached, so the search is only
        // dismissed while it is attached.
        if (activity != null) {
            activity.dismissSearch();
        }
    }

}
