package com.calmetra.companionapp.ui.components;

import android.view.View;

import com.calmetra.companionapp.search.SuggestionAdapter;

/**
 * Hides the search layout and focuses the search input on click.
 */
final class CloseSearchListener implements View.OnClickListener {

    private SuggestionAdapter adapter;
    private CustomActionBar customActionBar;

    /**
     * Constructor
     *
     * @param actionBar    Instance of the actionBar
     * @param adapter      Instance of the suggestions adapter
     */
    CloseSearchListener(final CustomActionBar actionBar, final SuggestionAdapter adapter) {
        customActionBar = actionBar;
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        // titleLayout is made visible before the text is cleared. The watcher's empty-text branch
        // then sees it VISIBLE and does not re-show searchLayout or categoryLayout.
        customActionBar.searchInput.setKeyboardVisible(true);
        customActionBar.titleText.setVisibility(View.GONE);
        customActionBar.searchLayout.setVisibility(View.GONE);
        customActionBar.titleLayout.setVisibility(View.VISIBLE);
        adapter.reset();
        customActionBar.searchInput.setText("");
        customActionBar.searchInput.requestFocus();
        if (customActionBar.searchListener != null) {
            customActionBar.searchListener.onSearchDismissed();
        }
    }
}
