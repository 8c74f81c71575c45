/*
 * Handles a tap on recording a whole series. Online, it resets the record state, collapses the
 * single panel, sets the recording type to SERIE and asks the registered device to record the
 * event with the forced series type. Offline, it shows the connection dialog.
 */
package com.calmetra.companionapp.ui.tvguide.programdetails;

import android.view.View;

import com.calmetra.companionapp.ui.dialog.ConnectionDialog;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.ConnectivityManager;
import com.calmetra.companionapplib.manager.NetworkType;
import com.calmetra.companionapplib.model.ForcedRecordingType;
import com.calmetra.companionapplib.model.PaddingDuration;
import com.calmetra.companionapplib.model.RecordingType;
import com.calmetra.companionapplib.requests.RequestFactory;

final class SeriesRecordClickListener implements View.OnClickListener {
	final ProgramDetailsFragment fragment;

	SeriesRecordClickListener(ProgramDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick (View v) {
		fragment.setRecordEnabled(true);
		// With keepOpen false, after 10 seconds the handler calls setRecordEnabled(false) and
		// updateRecordState(false, null). This is queued even when the device is offline.
		fragment.helper.scheduleHide(false);
		if(!NetworkType.NONE.equals(ConnectivityManager.getCurrentNetworkType(fragment.context))) {
			fragment.resetRecordState();
			fragment.collapsePanel(fragment.recordLayout, fragment.singleRecordLayout);
			fragment.setRecordingState(RecordingType.SERIE);
			// Padding before and after both use PaddingDuration.STB_VALUE in seconds, and the
			// device id is read from the registered_upnp_device_udn setting.
			RequestFactory.scheduleEventRecording(ConfigurationManager.getString("registered_upnp_device_udn"), fragment.program.channelLocator, fragment.program.eventId, PaddingDuration.STB_VALUE.getSeconds(), PaddingDuration.STB_VALUE.getSeconds(), ForcedRecordingType.SERIE_FORCED, new SeriesRecordCallback(this));
		} else {
            ConnectionDialog.showConnectionDialog(fragment.getActivity());
		}
	}
}
