package com.calmetra.companionapp.ui.components;

import android.view.View;

/**
 * Cancels the search when the search input is dismissed.
 */
public final class CancelSearchListener {
    private CustomActionBar customActionBar;

    /**
     * Constructor.
     *
     * @param actionBar    Instance of the actionBar
     */
    CancelSearchListener(final CustomActionBar actionBar) {
        customActionBar = actionBar;
    }

    /**
     * Cancel search logic.
     */
    public void onDismiss() {
        customActionBar.titleText.setVisibility(View.VISIBLE);
        customActionBar.titleLayout.setVisibility(View.GONE);
        customActionBar.searchLayout.setVisibility(View.GONE);
        customActionBar.categoryLayout.setVisibility(View.GONE);
        customActionBar.searchInput.setText("");
        customActionBar.searchInput.clearFocus();
    }
}
