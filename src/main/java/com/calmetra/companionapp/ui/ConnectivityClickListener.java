/*
 * Handles taps on the share and reload entries of a details panel. When the fragment's context
 * reports a network type other than NONE, it runs the share or reload operation picked by the
 * tapped view's id and then collapses the panel.
 */
package com.calmetra.companionapp.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.manager.ConnectivityManager;
import com.calmetra.companionapplib.manager.NetworkType;

final class ConnectivityClickListener implements View.OnClickListener {

    private BaseDetailsFragment fragment;

    /**
     * Reference to the button that toggles the menu
     */
    private LinearLayout menuIcon;

    /**
     * Reference to the menu to collapse once an item is pressed
     */
    private RelativeLayout panel;

    ConnectivityClickListener(BaseDetailsFragment fragment, LinearLayout menuIcon, RelativeLayout panel) {
        this.fragment = fragment;
        this.menuIcon = menuIcon;
        this.panel = panel;
    }

    @Override public final void onClick(View v) {
        // With no network the tap does nothing, and the panel stays open.
        if (!NetworkType.NONE.equals(ConnectivityManager.getCurrentNetworkType(fragment.context))) {
            switch (v.getId()) {
                case R.id.share_btn:
                case R.id.share_title:
                    BaseDetailsFragment.shareDetails(fragment);
                    break;
                case R.id.reload_btn:
                case R.id.reload_title:
                    BaseDetailsFragment.reloadDetails(fragment);
                    break;
            }

            // Collapsing happens after any tapped view while online, including ids that the switch
            // does not match.
            fragment.collapsePanel(menuIcon, panel);
        }
    }
}
