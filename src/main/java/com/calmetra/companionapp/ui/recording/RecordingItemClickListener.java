/*
 * Handles taps on rows of the recordings list. For a manual recording it opens the
 * manual-recording dialog in edit form, passing genres and the tapped recording, under the same
 * network and isStbReady() conditions as the add control. It pushes program details for any other
 * recording type and highlights that row in the adapter. The highlight stays until
 * RecordingsFragment.clearState resets the selected id.
 */
package com.calmetra.companionapp.ui.recording;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calmetra.companionapp.ui.dialog.ConnectionDialog;
import com.calmetra.companionapp.ui.tvguide.programdetails.ProgramDetailsFragment;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.ConnectivityManager;
import com.calmetra.companionapplib.manager.NetworkType;
import com.calmetra.companionapplib.model.EpgGenreList;
import com.calmetra.companionapplib.model.Recording;
import com.calmetra.companionapplib.model.RecordingType;

import android.support.v4.content.CompanionHelper;

final class RecordingItemClickListener implements AdapterView.OnItemClickListener {
    private RecordingsFragment fragment;

    RecordingItemClickListener(RecordingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The tapped position is used directly as the adapter index.
        Recording recording = this.fragment.adapter.getRecording(i);
        if (RecordingType.MANUAL.equals(recording.type)) {
            // The dialog opens only with a network connection and when CompanionHelper.isStbReady() returns true; every
            // other case ends in the connection dialog.
            if (!NetworkType.NONE.equals(ConnectivityManager.getCurrentNetworkType(this.fragment.context))) {
                ConfigurationManager.getString("registered_upnp_device_udn");
                if (CompanionHelper.isStbReady()) {
                    AddManualRecordingDialog addManualRecordingDialog = new AddManualRecordingDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("com.calmetra.companionapp.extra.CHANNEL_GENRES", new EpgGenreList(this.fragment.channelGenres));
                    // Unlike AddRecordingClickListener, this also passes the tapped recording
                    // under RECORDING_ENTRY, so the dialog starts from an existing entry.
                    bundle.putSerializable("com.calmetra.companionapp.extra.RECORDING_ENTRY", recording);
                    addManualRecordingDialog.setArguments(bundle);
                    addManualRecordingDialog.show(this.fragment.getActivity().getSupportFragmentManager(), "AddManualRecordingDialog");
                    return;
                }
            }
            // Reached when there is no network or isStbReady() returned false.
            ConnectionDialog.showConnectionDialog(this.fragment.getActivity());
        } else {
            // Non-manual recordings open ProgramDetailsFragment with the recording's program and
            // the genre list.
            Bundle bundle = new Bundle();
            bundle.putSerializable("com.calmetra.companionapp.extra.PROGRAM", recording.program);
            bundle.putSerializable("com.calmetra.companionapp.extra.CHANNEL_GENRES", new EpgGenreList(this.fragment.channelGenres));
            ProgramDetailsFragment programDetailsFragment = new ProgramDetailsFragment();
            programDetailsFragment.setArguments(bundle);
            this.fragment.pushFragment(programDetailsFragment);
            // The requestId marks the row as selected. notifyDataSetChanged is needed so the list
            // redraws the highlight.
            this.fragment.adapter.setSelectedId(recording.requestId);
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
