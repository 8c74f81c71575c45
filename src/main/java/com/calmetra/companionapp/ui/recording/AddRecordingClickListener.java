/*
 * Opens an empty manual-recording dialog when the add control in the recordings toolbar is tapped.
 * It passes the fragment's current channel genres to the dialog under the CHANNEL_GENRES extra. It
 * reads the fragment's context and channelGenres fields, so those fields must already be set by
 * RecordingsFragment. Without a network, or when CompanionHelper.isStbReady() is false, it shows
 * the connection dialog instead.
 */
package com.calmetra.companionapp.ui.recording;

import android.os.Bundle;
import android.view.View;

import com.calmetra.companionapp.ui.dialog.ConnectionDialog;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.ConnectivityManager;
import com.calmetra.companionapplib.manager.NetworkType;
import com.calmetra.companionapplib.model.EpgGenreList;

import android.support.v4.content.CompanionHelper;

final class AddRecordingClickListener implements View.OnClickListener {
    private RecordingsFragment fragment;

    AddRecordingClickListener(RecordingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The dialog needs a connection and a true CompanionHelper.isStbReady(); if either fails, the connection dialog
        // is shown.
        if (!NetworkType.NONE.equals(ConnectivityManager.getCurrentNetworkType(this.fragment.context))) {
            ConfigurationManager.getString("registered_upnp_device_udn");
            if (CompanionHelper.isStbReady()) {
                AddManualRecordingDialog addManualRecordingDialog = new AddManualRecordingDialog();
                Bundle bundle = new Bundle();
                // The genres go into an EpgGenreList so they can be stored with putSerializable.
                bundle.putSerializable("com.calmetra.companionapp.extra.CHANNEL_GENRES", new EpgGenreList(this.fragment.channelGenres));
                addManualRecordingDialog.setArguments(bundle);
                // A detached fragment has no activity. In that case nothing is shown, and the
                // return below also skips the connection dialog.
                if (this.fragment.getActivity() != null) {
                    addManualRecordingDialog.show(this.fragment.getActivity().getSupportFragmentManager(), "AddManualRecordingDialog");
                    return;
                }
                return;
            }
        }
        // Reached only when there is no network or isStbReady() returned false.
        ConnectionDialog.showConnectionDialog(this.fragment.getActivity());
    }
}
