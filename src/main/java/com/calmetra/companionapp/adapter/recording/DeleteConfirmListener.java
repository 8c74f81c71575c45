/*
 * Positive-button handler of the delete confirmation dialog built by RecordingClickListener. When
 * a network is present and CompanionHelper.isStbReady() is true, it sends one of two delete
 * requests and then dismisses the dialog. A recording without a recordingId goes through
 * RequestFactory.updateRecordingSettings with a DeleteBooleanCallback. A recording with a
 * recordingId is cancelled for a single occurrence on the registered UPnP device with a
 * DeleteCallback. Both callbacks read adapter and recording from this listener, so these fields
 * are package-visible.
 */
package com.calmetra.companionapp.adapter.recording;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.calmetra.companionapp.ui.dialog.ConnectionDialog;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.ConnectivityManager;
import com.calmetra.companionapplib.manager.NetworkType;
import com.calmetra.companionapplib.model.Recording;
import com.calmetra.companionapplib.model.RecordingScope;
import com.calmetra.companionapplib.requests.RequestFactory;

import android.support.v4.content.CompanionHelper;

/**
* Recording list adapter {@link DialogInterface.OnClickListener} to delete current schedule item.
*/
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Recording list adapter.
     */
    final RecordingsAdapter adapter;

    /**
     * Scheduled recording information (the one to be deleted).
     */
    final Recording recording;

    /**
     * Delete confirmation listener.
     * @param adapter Adapter
     * @param recording Scheduled recording information
     */
    DeleteConfirmListener(final RecordingsAdapter adapter, final Recording recording) {
        this.adapter = adapter;
        this.recording = recording;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (!NetworkType.NONE.equals(ConnectivityManager
                .getCurrentNetworkType(adapter.context))) {
            ConfigurationManager.getString("registered_upnp_device_udn");
            if (CompanionHelper.isStbReady()) {
                // TextUtils.isEmpty treats null and empty ids alike, so both go to the settings
                // update rather than the cancel call.
                if (TextUtils.isEmpty(recording.recordingId)) {
                    RequestFactory.updateRecordingSettings(recording.channelLocator,
                            recording.startDate, recording.duration, recording.repetition,
                            recording.activationPeriod, new DeleteBooleanCallback(this));
                } else {
                    // The device udn is read from ConfigurationManager under
                    // registered_upnp_device_udn, and RecordingScope.SINGLE limits the cancel to
                    // this one recording.
                    RequestFactory.cancelRecording(ConfigurationManager
                                    .getString("registered_upnp_device_udn"),
                            recording.recordingId, RecordingScope.SINGLE, new DeleteCallback(this));
                }
                // The dialog is dismissed right after the request is sent, before any callback
                // result arrives. The return skips the connection dialog.
                dialog.dismiss();
                return;
            }
        }
        // With no network or CompanionHelper.isStbReady() false, no delete request is sent.
        ConnectionDialog.showConnectionDialog(adapter.activity);
    }
}
