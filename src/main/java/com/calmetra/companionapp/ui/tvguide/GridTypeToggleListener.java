package com.calmetra.companionapp.ui.tvguide;

import android.os.Bundle;
import android.view.View;

import com.calmetra.companionapp.ui.components.CustomActionBar;
import com.calmetra.companionapp.ui.main.MainNavigator;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.EpgGenreList;

/**
 * Replaces the current fragment with a new TvGuideGridFragment of the opposite grid type and
 * passes along the loaded genres.
 */
final class GridTypeToggleListener implements View.OnClickListener {

    /**
     * Fragment.
     */
    private TvGuideGridFragment fragment;

    /**
     * Actionbar.
     */
    private CustomActionBar actionBar;

    GridTypeToggleListener(TvGuideGridFragment fragment, CustomActionBar actionBar) {
        this.fragment = fragment;
        this.actionBar = actionBar;
    }

    @Override
    public void onClick(View view) {

        // Hide the loading indicator
        fragment.getActionBar().hideLoading();

        // Mark the right drawer as closed
        ConfigurationManager.putBoolean("is_right_drawer_open", false);

        // Hide the keyboard
        android.support.v4.content.ContextCompat.hideSoftInput(fragment.getActivity(), actionBar.titleLayout.getWindowToken());

        // Pass the current genres to the new fragment
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.calmetra.companionapp.extra.CHANNEL_GENRES",
                new EpgGenreList(fragment.genreAdapter.getGenres()));
        // False makes the new fragment skip the reset in onCreate. Its constructor still resets
        // the stored grid values.
        bundle.putBoolean("com.calmetra.companionapp.extra.EPG_GRID_REFRESH", false);

        // Toggle the grid type
        bundle.putString("com.calmetra.companionapp.extra.EPG_GRID_TYPE",
                fragment.gridType == GridType.VERTICAL ? GridType.HORIZONTAL.toString()
                        : GridType.VERTICAL.toString());

        // Notify the activity that we need a new EPG layout fragment
        TvGuideGridFragment newFragment = new TvGuideGridFragment();
        // A detached fragment has no activity, and then nothing is replaced.
        MainNavigator activity = (MainNavigator) fragment.getActivity();
        if (activity != null) {
            activity.replaceFragment(newFragment, bundle);
        }
    }

}
