/*
 * Closes the host's right drawer when the details menu button is tapped.
 */
package com.calmetra.companionapp.ui;

import android.view.View;

import com.calmetra.companionapp.ui.main.MainNavigator;

final class MenuClickListener implements View.OnClickListener {

    private BaseDetailsFragment fragment;

    MenuClickListener(BaseDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View v) {
        // When the fragment is detached, getActivity returns null and the tap is ignored.
        if (fragment.getActivity() != null) {
            ((MainNavigator) fragment.getActivity()).closeRightDrawer();
        }
    }
}
