/*
 * Watches the EPG search input. Every change puts the adapter back into suggestion mode. After
 * each change the clear and search icons are swapped according to whether text exists, too-short
 * queries empty the results, and empty text can bring back the search and category layouts.
 */
package com.calmetra.companionapp.ui.components;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.calmetra.companionapp.search.ProgramSuggestionAdapter;
import com.calmetra.companionapp.search.SuggestionType;

/**
 * EPG text watcher.
 */
final class SearchTextWatcher implements TextWatcher {

    private ProgramSuggestionAdapter adapter;
    private CustomActionBar customActionBar;

    /**
     * Constructor.
     *
     * @param actionBar    Instance of the actionBar
     * @param adapter      Instance of the suggestions adapter
     */
    SearchTextWatcher(final CustomActionBar actionBar,
                      final ProgramSuggestionAdapter adapter) {
        customActionBar = actionBar;
        this.adapter = adapter;

    }
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
                              final int count) {
        // Also fires for setText calls made in code, so any text written after choosing final
        // results returns the adapter to suggestions.
        adapter.setSuggestionType(SuggestionType.SUGGESTIONS);
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                  final int after) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        if (TextUtils.isEmpty(s.toString())) {
            customActionBar.searchIcon.setVisibility(View.VISIBLE);
            customActionBar.clearIcon.setVisibility(View.GONE);
            // The search and category layouts are shown again only while titleLayout is GONE;
            // CloseSearchListener makes titleLayout visible, so empty text there changes only the
            // icons.
            if (customActionBar.titleLayout.getVisibility() == View.GONE) {
                customActionBar.searchLayout.setVisibility(View.VISIBLE);
                customActionBar.categoryLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Text below the minimum empties the results: with minSearchLength 3, "ab" clears the
            // list and "abc" keeps it.
            if (s.toString().length() < customActionBar.minSearchLength) {
                adapter.clearResults();
                adapter.notifyDataSetChanged();
            }
            customActionBar.searchIcon.setVisibility(View.GONE);
            customActionBar.clearIcon.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }
}
