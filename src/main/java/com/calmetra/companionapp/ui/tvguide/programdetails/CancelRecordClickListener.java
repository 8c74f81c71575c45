/*
 * Handles a tap on cancelling one recording. With a network, it deselects the record icon,
 * collapses the series panel and sends a cancel to the registered device. The cancel goes by
 * recording id, or by channel, start and duration when no id is known. Without a network, it shows
 * the connection dialog instead.
 */
package com.calmetra.companionapp.ui.tvguide.programdetails;

import android.text.TextUtils;
import android.view.View;

import com.calmetra.companionapp.ui.dialog.ConnectionDialog;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.ConnectivityManager;
import com.calmetra.companionapplib.manager.NetworkType;
import com.calmetra.companionapplib.model.RecordingScope;
import com.calmetra.companionapplib.requests.RequestFactory;

final class CancelRecordClickListener implements View.OnClickListener {
	/**
	 * Kept package-visible so the two callbacks created here can reach the program and the record
	 * controls.
	 */
	final ProgramDetailsFragment fragment;

	CancelRecordClickListener(ProgramDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick (View v) {
		fragment.setRecordEnabled(true);
		// The 10-second reset is queued with keepOpen true before the network check, so it also
		// runs when only the connection dialog was shown.
		fragment.helper.scheduleHide(true);
		if(!NetworkType.NONE.equals(ConnectivityManager.getCurrentNetworkType(fragment.context))) {
			fragment.recordIcon.setSelected(false);
			fragment.collapsePanel(fragment.recordLayout, fragment.seriesRecordLayout);
			// Without a recording id the cancel is addressed by channel and time window
			if(TextUtils.isEmpty(fragment.program.recordingId)) {
				RequestFactory.updateRecordingSettings(fragment.program.channelLocator, fragment.program.startDate, fragment.program.duration, null, null, new CancelRecordCallback(this));
			} else {
				RequestFactory.cancelRecording(ConfigurationManager.getString("registered_upnp_device_udn"), fragment.program.recordingId, RecordingScope.SINGLE, new CancelSingleCallback(this));
			}
		} else {
			ConnectionDialog.showConnectionDialog(fragment.getActivity());
		}
	}
}
