/*
 * Handles taps in the VOD dropdown by item type. A String suggestion or a SearchResult is written
 * into the input, and a SearchResult also sets the adapter category from its suggestion type. A
 * VodAsset writes the query back and is reported to the search listener.
 */
package com.calmetra.companionapp.ui.components;

import android.view.View;
import android.widget.AdapterView;

import com.calmetra.companionapp.search.VodSearchAdapter;
import com.calmetra.companionapplib.model.SearchResult;
import com.calmetra.companionapplib.model.SuggestionType;
import com.calmetra.companionapplib.model.VodAsset;

/**
 * Vod suggestion/result click listener.
 */
final class SuggestionItemClickListener implements AdapterView.OnItemClickListener {

    private VodSearchAdapter adapter;
    private CustomActionBar customActionBar;

    /**
     * Constructor.
     *
     * @param actionBar    Instance of the actionBar
     * @param adapter      Instance of the suggestions adapter
     */
    SuggestionItemClickListener(final CustomActionBar actionBar, final VodSearchAdapter adapter) {
        customActionBar = actionBar;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                            final long id) {
        Object itemClicked = adapter.getItem(position);
        // advanceMode runs for every tapped item before its type is checked, including VodAsset
        // and any other type.
        adapter.advanceMode();
        if (itemClicked instanceof String) {
            String suggestion = (String) itemClicked;
            // The dropdown is suppressed and the keyboard hidden before setText;
            // SuggestionTextWatcher then handles the new text without changing the suggestion
            // type.
            customActionBar.searchInput.suppressDropDown();
            customActionBar.searchInput.setKeyboardVisible(false);
            customActionBar.searchInput.setText(suggestion);
        } else if (itemClicked instanceof SearchResult) {
            SearchResult result = (SearchResult) itemClicked;
            if (result.suggestionType.equals(SuggestionType.VOD_ACTORS))
                adapter.setCategory(SuggestionType.VOD_ACTORS);

            else if (result.suggestionType.equals(SuggestionType.VOD_DIRECTORS))
                adapter.setCategory(SuggestionType.VOD_DIRECTORS);

            // After the checks above, the category is set to the result's own suggestion type for
            // every kind of result.
            adapter.setCategory(result.suggestionType);
            customActionBar.searchInput.suppressDropDown();
            customActionBar.searchInput.setKeyboardVisible(false);
            customActionBar.searchInput.setText(result.name);
        } else if (itemClicked instanceof VodAsset) {
            // Detaching the adapter while the query is written back leaves the
            // AutoCompleteTextView with nothing to filter, so the shown results are not
            // refiltered; the adapter is reattached before the listener is called.
            customActionBar.searchInput.setAdapter(null);
            customActionBar.searchInput.setText(adapter.getQuery());
            customActionBar.searchInput.setAdapter(adapter);
            if (customActionBar.searchListener != null) {
                customActionBar.searchListener.onItemSelected(itemClicked);
            }
        }
    }
}
