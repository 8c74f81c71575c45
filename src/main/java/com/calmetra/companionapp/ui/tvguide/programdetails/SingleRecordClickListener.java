/*
 * Handles a tap on recording one occurrence. Online, it resets the record state, collapses the
 * single panel, sets the recording type to SINGLE and asks the registered device to record the
 * event by channel and event id with the forced single type. Offline, it shows the connection
 * dialog.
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

final class SingleRecordClickListener implements View.OnClickListener {
	final ProgramDetailsFragment fragment;

	SingleRecordClickListener(ProgramDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick (View v) {
		fragment.setRecordEnabled(true);
		// The reset is queued with keepOpen false before the network check, so it runs after 10
		// seconds whichever branch is taken.
		fragment.helper.scheduleHide(false);
		if(!NetworkType.NONE.equals(ConnectivityManager.getCurrentNetworkType(fragment.context))) {
			fragment.resetRecordState();
			fragment.collapsePanel(fragment.recordLayout, fragment.singleRecordLayout);
			fragment.setRecordingState(RecordingType.SINGLE);
			// Both padding arguments use PaddingDuration.STB_VALUE in seconds.
			RequestFactory.scheduleEventRecording(ConfigurationManager.getString("registered_upnp_device_udn"), fragment.program.channelLocator, fragment.program.eventId, PaddingDuration.STB_VALUE.getSeconds(), PaddingDuration.STB_VALUE.getSeconds(), ForcedRecordingType.SINGLE_FORCED, new SingleRecordCallback(this));
		} else {
            ConnectionDialog.showConnectionDialog(fragment.getActivity());
		}
	}
}
