package com.calmetra.companionapp.search;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.components.CustomAutoCompleteTextView;

/**
 * <p>
 * Base list adapter for auto-complete
 * </p>
 * 
 * 
 */
public abstract class SuggestionAdapter extends BaseAdapter implements Filterable {

    /**
     * Layout inflater to inflate each row
     */
    protected LayoutInflater inflater;

    /**
     * Current application context
     */
    protected Context context;

    /**
     * Search query
     */
    protected String query;

    /**
     * Minimum length of the query that dictates when a search should be initiated
     */
    protected int minLength;

    /**
     * The view this list adapter is bound to
     */
    protected CustomAutoCompleteTextView textView;

    /**
     * Type of the *current* suggestion being searched
     */
    protected SuggestionType suggestionType;

    /**
     * Handler responsible for making the search runnable
     */
    private Handler handler;

    /**
     * Search runnable
     */
    private SearchRunnable searchRunnable = new SearchRunnable(this);

    /**
     * Filter to keep track of our intended query for consistence if the user is too fast
     */
    private Filter filter = new SuggestionFilter(this);

    /**
     * Constructor
     */
    public SuggestionAdapter(final Context context, final CustomAutoCompleteTextView textView) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The Handler binds to the looper of the constructing thread, so delayed searches run
        // there, not on the filter thread.
        handler = new Handler();
        this.textView = textView;

        // Without a context the minimum query length falls back to 3 characters.
        if (context != null) {
            minLength = context.getResources().getInteger(R.integer.min_length_for_search);
        } else {
            minLength = 3;
        }

        // Starts empty rather than null, so getQuery returns an empty string until a long enough
        // query is filtered.
        query = "";
    }

    public final void setSuggestionType(final SuggestionType type) {
        suggestionType = type;
    }

    public final String getQuery() {
        return query;
    }

    /**
     * Removes the current callback for this filter, and schedules a new one as this runnable will be *almost* at the bottom of the messaging
     * queue, meaning that if the user is too fast and sends another request pretty quickly, the handler will
     * just keep removing the runnable until it gets to the last request, thus keeping a seamless user experience.
     * 
     * @param query
     *            String to seed the runnable with
     */
    protected final void scheduleSearch(final String query) {
        // Removing the pending run first debounces input: three keys typed 100 ms apart trigger
        // one search, 300 ms after the last key.
        handler.removeCallbacks(searchRunnable);
        searchRunnable.setQuery(query);
        handler.postDelayed(searchRunnable, 300L);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Requests that the filter of this adapter be called on the given query.
     * 
     * @param query
     */
    public final void requestFilter(final String query) {
        // filter runs asynchronously; it only schedules the search from the worker thread.
        filter.filter(query);
    }

    /**
     * Search action
     * 
     * @param query
     */
    protected abstract void search(final String query);

    /**
     * Clears the current cached results to start over
     */
    public abstract void reset();

    /**
     * Indicates if this adapter is filled with results
     * 
     * @return <code>True</code> in case it has at least one item, <code>False</code> if empty.
     */
    public abstract boolean hasResults();
}
