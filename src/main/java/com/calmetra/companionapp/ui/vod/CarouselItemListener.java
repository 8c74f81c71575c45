/*
 * Receives toolbar search events for the VOD carousels screen. Selecting a VodAsset pushes a movie
 * details fragment that carries the asset as a serializable argument, and other result types are
 * ignored. Dismissing the search navigates back from the carousels fragment.
 */
package com.calmetra.companionapp.ui.vod;

import android.os.Bundle;

import com.calmetra.companionapp.ui.components.SearchListener;
import com.calmetra.companionapp.ui.vod2.MovieVodDetailsFragment;
import com.calmetra.companionapplib.model.VodAsset;

/**
 * Asset listener for carousels.
 */
final class CarouselItemListener implements SearchListener {

    // Instance data

    /** Fragment holding carousels. */
    private VodCarouselsFragment fragment;

    /**
     * Constructor.
     * 
     * @param vodCarouselsFragment
     *            Fragment instance to reference.
     */
    CarouselItemListener(final VodCarouselsFragment vodCarouselsFragment) {
        fragment = vodCarouselsFragment;
    }

    @Override
    public void onItemSelected(final Object resultItem) {
        // instanceof is false for null, so a null selection does nothing.
        if (resultItem instanceof VodAsset) {
            // Open movie details fragment
            VodAsset asset = (VodAsset) resultItem;
            Bundle b = new Bundle();
            b.putSerializable("com.calmetra.companionapp.extra.VOD_ASSET", asset);
            MovieVodDetailsFragment f = new MovieVodDetailsFragment();
            f.setArguments(b);
            // Pushed on top so back navigation returns to the carousels.
            fragment.pushFragment(f);
        }
    }

    @Override
    public void onSearchDismissed() {
        fragment.navigateBack();
    }
}
