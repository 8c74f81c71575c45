/*
 * Handles a tap on cancelling every recording of a series. Online, it deselects the record icon,
 * collapses the series panel and asks the registered device to cancel the program's recording id
 * with scope ALL. Offline, it shows the connection dialog.
 */
package com.calmetra.companionapp.ui.tvguide.programdetails;

import android.view.View;

import com.calmetra.companionapp.ui.dialog.ConnectionDialog;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.ConnectivityManager;
import com.calmetra.companionapplib.manager.NetworkType;
import com.calmetra.companionapplib.model.RecordingScope;
import com.calmetra.companionapplib.requests.RequestFactory;

final class CancelSeriesClickListener implements View.OnClickListener {
	final ProgramDetailsFragment fragment;

	CancelSeriesClickListener(ProgramDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick (View v) {
		fragment.setRecordEnabled(true);
		// The reset is queued with keepOpen true before the network check, so after 10 seconds it
		// runs even when only the dialog appeared.
		fragment.helper.scheduleHide(true);
		if(!NetworkType.NONE.equals(ConnectivityManager.getCurrentNetworkType(fragment.context))) {
			fragment.recordIcon.setSelected(false);
			fragment.collapsePanel(fragment.recordLayout, fragment.seriesRecordLayout);
			RequestFactory.cancelRecording(ConfigurationManager.getString("registered_upnp_device_udn"), fragment.program.recordingId, RecordingScope.ALL, new CancelSeriesCallback(this));
		} else {
			ConnectionDialog.showConnectionDialog(fragment.getActivity());
		}
	}
}
