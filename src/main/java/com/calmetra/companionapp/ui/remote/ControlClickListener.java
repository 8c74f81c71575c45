/*
 * Closes the remote control screen when one of its toolbar controls is tapped, then hands control
 * back to the hosting activity through MainNavigator. A tap on the search button adds a bundle
 * flag so the screen below can start its search, while any other view passes a null bundle.
 */
package com.calmetra.companionapp.ui.remote;

import android.os.Bundle;
import android.view.View;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.main.MainNavigator;

/**
 * Controls click listener.
 */
final class ControlClickListener implements View.OnClickListener {

    // Instance data

    /** Fragment holding volume views. */
    private RemoteControlFragment fragment;

    /**
     * Constructor.
     * 
     * @param volumeFragment
     *            Volume fragment instance to reference.
     */
    ControlClickListener(final RemoteControlFragment volumeFragment) {
        fragment = volumeFragment;
    }

    @Override
    public void onClick(View v) {

        // Stays null unless the tapped view is the search button.
        Bundle bundle = null;
        switch (v.getId()) {
        case R.id.actionbar_search:
            bundle = new Bundle();
            bundle.putBoolean("com.calmetra.companionapp.extra.SEARCH_REQUESTED", true);
            break;
        default:
            break;
        }
        // Clears the loading indicator that onToolbarReady showed, before the fragment is removed.
        fragment.getActionBar().hideLoading();
        // getActivity is null once the fragment is detached, so removal is skipped then; the cast
        // requires the host activity to implement MainNavigator.
        MainNavigator navigator = (MainNavigator) fragment.getActivity();
        if (navigator != null) {
            navigator.removeFragment(bundle);
        }
    }
}
