package com.calmetra.companionapp.ui.components;

/**
 * Search callbacks. Callers check for null, so a listener is optional.
 */
public interface SearchListener {

    /**
     * Called when the search is dismissed.
     */
    void onSearchDismissed();

    /**
     * Called when the user selected an item.
     *
     * @param item Selected item
     */
    void onItemSelected(Object item);
}
