/*
 * Handles taps in the EPG dropdown. A String entry is a suggestion that starts a final-results
 * query, while a Program entry writes the query back into the input and reports the program to the
 * search listener.
 */
package com.calmetra.companionapp.ui.components;

import android.view.View;
import android.widget.AdapterView;

import com.calmetra.companionapp.search.ProgramSuggestionAdapter;
import com.calmetra.companionapp.search.SuggestionType;
import com.calmetra.companionapplib.model.Program;

/**
 * EPG suggestion/result click listener.
 */
final class SearchResultClickListener implements AdapterView.OnItemClickListener {

    private ProgramSuggestionAdapter adapter;
    private CustomActionBar customActionBar;

    /**
     * Constructor.
     *
     * @param actionBar    Instance of the actionBar
     * @param adapter      Instance of the suggestions adapter
     */
    SearchResultClickListener(final CustomActionBar actionBar,
                              final ProgramSuggestionAdapter adapter) {
        customActionBar = actionBar;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                            final long id) {
        // The item is read from the adapter by position, not from parent.
        Object itemClicked = adapter.getItem(position);
        if (itemClicked instanceof String) {
            String suggestion = (String) itemClicked;
            // The type is switched to final results before the query is requested, and the old
            // results are cleared after the request.
            adapter.setSuggestionType(SuggestionType.FINAL_RESULTS);
            adapter.requestFilter(suggestion);
            adapter.clearResults();
            // After suppressDropDown and hiding the keyboard, showDropDown opens the list again.
            customActionBar.searchInput.suppressDropDown();
            customActionBar.searchInput.setKeyboardVisible(false);
            customActionBar.searchInput.showDropDown();
        } else if (itemClicked instanceof Program) {
            adapter.setSuggestionType(SuggestionType.FINAL_RESULTS);
            // With the adapter detached, the AutoCompleteTextView has nothing to filter with while
            // the query is written back; the adapter is reattached right after. SearchTextWatcher
            // still fires on this setText and sets the type back to suggestions.
            customActionBar.searchInput.setAdapter(null);
            customActionBar.searchInput.setText(adapter.getQuery());
            customActionBar.searchInput.setAdapter(adapter);
            if (customActionBar.searchListener != null) {
                customActionBar.searchListener.onItemSelected(itemClicked);
            }
        }
    }
}
