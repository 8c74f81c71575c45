package com.calmetra.companionapp.ui;

import android.os.Bundle;

/**
 * Used for saving and restoring fragment state
 */
public interface BundleStateHandler {

    /**
     * Saves the current fragment state
     *
     * @param outState The bundle that receives the state
     */
    void saveState(Bundle outState);

    /**
     * Recovers the fragment state from its bundle
     *
     * @param savedInstanceState The most recent data supplied in {@link #saveState(Bundle)}
     */
    void restoreState(Bundle savedInstanceState);

    /**
     * Clears the fragment state
     */
    void clearState();
}
