/*
 * Click handler, attached by CustomActionBar to the clear icon: it puts the adapter back into
 * suggestion mode, empties the input and makes sure the keyboard is shown.
 */
package com.calmetra.companionapp.ui.components;

import android.view.View;

import com.calmetra.companionapp.search.SuggestionAdapter;
import com.calmetra.companionapp.search.SuggestionType;

/**
 * Show suggestions click listener.
 */
final class ShowSuggestionsListener implements View.OnClickListener {

    private SuggestionAdapter adapter;
    private CustomActionBar customActionBar;

    /**
     * Constructor
     *
     * @param actionBar    Instance of the actionBar
     * @param adapter      Instance of the suggestions adapter
     */
    ShowSuggestionsListener(final CustomActionBar actionBar, final SuggestionAdapter adapter) {
        customActionBar = actionBar;
        this.adapter = adapter;
    }
    @Override
    public void onClick(final View v) {
        // The type is set before setText, so the watcher fired by the empty text sees suggestion
        // mode.
        adapter.setSuggestionType(SuggestionType.SUGGESTIONS);
        customActionBar.searchInput.setText("");
        // The keyboard is only requested when it is not already visible.
        if (!customActionBar.searchInput.isKeyboardVisible())
            customActionBar.searchInput.setKeyboardVisible(true);
    }
}
