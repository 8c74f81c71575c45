/*
 * Asks the registered device to switch to the program's channel by channel list id, locator and
 * number, and leaves the user-facing result to TuneCallback. Without a network, only the
 * connection dialog is shown.
 */
package com.calmetra.companionapp.ui.tvguide.programdetails;

import android.view.View;

import com.calmetra.companionapp.ui.dialog.ConnectionDialog;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.ConnectivityManager;
import com.calmetra.companionapplib.manager.NetworkType;
import com.calmetra.companionapplib.requests.RequestFactory;

final class TuneClickListener implements View.OnClickListener {
	final ProgramDetailsFragment fragment;

	TuneClickListener(ProgramDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick (View v) {
		// Unlike the record actions, tuning touches no record state and queues no delayed hide.
		if (!NetworkType.NONE.equals(ConnectivityManager.getCurrentNetworkType(fragment.context))) {
			RequestFactory.tuneChannel(ConfigurationManager.getString("registered_upnp_device_udn"), fragment.program.channelListId, fragment.program.channelLocator, fragment.program.channelNumber, new TuneCallback(this));
		} else {
			ConnectionDialog.showConnectionDialog(fragment.getActivity());
		}
	}
}
