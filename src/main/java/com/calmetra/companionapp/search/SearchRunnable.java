package com.calmetra.companionapp.search;

/**
 * Runnable that runs a delayed search on the adapter
 * 
 * 
 */
final class SearchRunnable implements Runnable {

    /**
     * Reference of the specific adapter for this runnable
     */
    private SuggestionAdapter adapter;

    /**
     * Search query
     */
    private String query;

    /**
     * Constructor
     * 
     * @param adapter
     *            Current list adapter
     */
    SearchRunnable(final SuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Sets the search query for this runnable
     * 
     * @param query
     */
    public final void setQuery(final String query) {
        // One instance serves every search, so each call replaces the query of the pending run.
        this.query = query;
    }

    @Override
    public final void run() {
        // Runs on the Handler's thread after the delay, with the latest query set.
        adapter.search(query);
    }

}
