/*
 * Opens or closes a record panel when the record control is tapped. A selected record icon toggles
 * the series panel, and an unselected one toggles the single panel. Without a network, only the
 * connection dialog is shown.
 */
package com.calmetra.companionapp.ui.tvguide.programdetails;

import android.view.View;

import com.calmetra.companionapp.ui.dialog.ConnectionDialog;
import com.calmetra.companionapplib.manager.ConnectivityManager;
import com.calmetra.companionapplib.manager.NetworkType;

final class PanelToggleListener implements View.OnClickListener {
	private ProgramDetailsFragment fragment;
	
	PanelToggleListener(ProgramDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick (View v) {
		if(!NetworkType.NONE.equals(ConnectivityManager.getCurrentNetworkType(fragment.context))) {
			// Example: a selected icon with the series panel hidden collapses any open panel, then
			// expands the series one. Tapping again with it visible collapses it.
			if(fragment.recordIcon.isSelected()) {
				if(fragment.seriesRecordLayout.getVisibility() != View.VISIBLE) {
					fragment.collapsePanelIfOpen();
					fragment.expandPanel(fragment.recordLayout, fragment.seriesRecordLayout);
				} else {
					fragment.collapsePanel(fragment.recordLayout, fragment.seriesRecordLayout);
				}
			} else if(!fragment.recordIcon.isSelected()) {
				if(fragment.singleRecordLayout.getVisibility() != View.VISIBLE) {
					fragment.collapsePanelIfOpen();
					fragment.expandPanel(fragment.recordLayout, fragment.singleRecordLayout);
				} else {
					fragment.collapsePanel(fragment.recordLayout, fragment.singleRecordLayout);
				}
			}
		} else {
			ConnectionDialog.showConnectionDialog(fragment.getActivity());
		}
	}
}
