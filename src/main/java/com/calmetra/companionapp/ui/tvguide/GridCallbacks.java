package com.calmetra.companionapp.ui.tvguide;

/**
 * Implemented by TvGuideGridFragment, which hands itself to the grid through setGridListener.
 */
public interface GridCallbacks {

    /**
     * Method called when a refresh of the EPG weekdays is needed.
     */
    void refreshDays();

    /**
     * Method called when a new day is selected in the EPG.
     *
     * @param day the index of the day that has been selected.
     */
    void onDaySelected(int day);

    /**
     * Method called when the drawer is opened/closed.
     *
     * @param opened whether the drawer is opened or not.
     */
    void onDrawerToggled(boolean opened);

}
