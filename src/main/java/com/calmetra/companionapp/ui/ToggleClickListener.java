/*
 * Opens or closes the details panel from the menu icon, using the panel's visibility as its open
 * state.
 */
package com.calmetra.companionapp.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

final class ToggleClickListener implements View.OnClickListener {

    private BaseDetailsFragment fragment;

    /**
     * Reference to the panel that is toggled
     */
    private RelativeLayout panel;

    private LinearLayout menuIcon;

    ToggleClickListener(BaseDetailsFragment fragment, RelativeLayout panel, LinearLayout menuIcon) {
        this.fragment = fragment;
        this.panel = panel;
        this.menuIcon = menuIcon;
    }

    @Override public void onClick(View v) {
        if (panel.getVisibility() != View.VISIBLE) {
            // onReloadRequested lets the subclass prepare before the panel slides in. expandPanel
            // and collapsePanel do nothing while the fragment is not added.
            fragment.onReloadRequested();
            fragment.expandPanel(menuIcon, panel);
        } else {
            fragment.collapsePanel(menuIcon, panel);
        }
    }
}
