/*
 * Click handler set on each recording row's click area by RecordingsAdapter.getView. When a
 * network is present and CompanionHelper.isStbReady() is true, it builds a confirmation dialog on
 * the adapter's activity. The dialog's positive button runs a DeleteConfirmListener for this
 * recording, and its negative button only dismisses. Otherwise it shows the connection dialog.
 * DeleteConfirmListener repeats the same network and readiness checks when the user confirms.
 */
package com.calmetra.companionapp.adapter.recording;

import android.app.AlertDialog;
import android.view.View;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.dialog.ConnectionDialog;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.ConnectivityManager;
import com.calmetra.companionapplib.manager.NetworkType;
import com.calmetra.companionapplib.model.Recording;

import android.support.v4.content.CompanionHelper;

/**
* Recording click listener
*/
final class RecordingClickListener implements View.OnClickListener {
    /**
     * Adapter.
     */
    private RecordingsAdapter adapter;

    /**
     * Recording.
     */
    private Recording recording;

    /**
     * Recording click listener.
     *
     * @param recordingsAdapter Adapter
     * @param selectedRecording Recording
     */
    RecordingClickListener(final RecordingsAdapter recordingsAdapter, final Recording selectedRecording) {
        adapter = recordingsAdapter;
        recording = selectedRecording;
    }

    @Override
    public void onClick(final View view) {
        // The delete dialog opens only when some network is present and CompanionHelper.isStbReady() returns true.
        // Otherwise the connection dialog is shown.
        if (!NetworkType.NONE.equals(ConnectivityManager
                .getCurrentNetworkType(adapter.context))) {
            ConfigurationManager.getString("registered_upnp_device_udn");
            if (CompanionHelper.isStbReady()) {
                // The builder takes the activity, while the dialog texts still come from
                // adapter.context.
                final AlertDialog.Builder delete_confirm_box = new AlertDialog.Builder(adapter.activity);

                delete_confirm_box.setTitle(adapter.context.getString(R.string.recording_menu_delete));
                delete_confirm_box.setMessage(adapter.context.getString(R.string.delete_recording_question));

                delete_confirm_box.setPositiveButton(adapter.context.getString(R.string.action_delete),
                        new DeleteConfirmListener(adapter, recording));
                delete_confirm_box.setNegativeButton(adapter.context.getString(R.string.cancel),
                        new DismissListener());

                // The return keeps the connection dialog from also opening.
                delete_confirm_box.create().show();
                return;
            }
        }
        ConnectionDialog.showConnectionDialog(adapter.activity);
    }
}
