package com.calmetra.companionapp.search;

import android.text.TextUtils;
import android.widget.Filter;

/**
 * Auto-complete performs necessary path selection and request calls. This class
 * isn't supposed to filter views, but this class handles more directly the
 * fetching and returning results. Ideally the results should be met as soon as
 * possible
 * 
 * 
 */
final class SuggestionFilter extends Filter {

    /**
     * Current list adapter to make calls on
     */
    private SuggestionAdapter adapter;

    /**
     * Constructor
     * 
     * @param adapter
     *            List adapter for callback processing
     */
    SuggestionFilter(final SuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(final CharSequence constraint) {

        // Runs on the Filter worker thread; empty or too short input is ignored and leaves earlier
        // results in place.
        if (!TextUtils.isEmpty(constraint) && constraint.length() >= adapter.minLength) {
            adapter.query = constraint.toString();
            adapter.scheduleSearch(constraint.toString());
        }

        // No results are returned; publishResults does nothing, and rows arrive through the
        // request callbacks.
        return null;
    }

    @Override
    protected void publishResults(final CharSequence constraint, final FilterResults results) {
    }
}
