/*
 * Handles the result of the request started in RecordingsFragment.loadRecordings, sorting the list
 * by start date and giving it to the adapter. Both success and failure call showMessage and then
 * clear the fragment's loading flag, which lets the next loadRecordings call send a new request.
 */
package com.calmetra.companionapp.ui.recording;

import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.RecordingList;

import android.support.v4.content.ContextCompat;

import java.util.Collections;

final class RecordingsCallback extends Callback {
    private RecordingsFragment fragment;

    RecordingsCallback(RecordingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        RecordingList recordingList = (RecordingList) obj;
        // The list is logged and dropped if the result is null or the view has not created the
        // adapter yet.
        if (recordingList == null || this.fragment.adapter == null) {
            ContextCompat.e("RecordingsFragment", "Could not get recordings");
        } else {
            // Sorting is skipped for an empty list, which the adapter still receives, so the empty
            // view appears.
            if (recordingList.size() > 0) {
                Collections.sort(recordingList, this.fragment.comparator);
            }
            this.fragment.adapter.setRecordings(recordingList);
        }
        this.fragment.showMessage("RecordingsFragment");
        // If loading is not cleared, every later loadRecordings call is ignored.
        this.fragment.loading = false;
    }

    @Override
    public final void onFailure(Throwable th) {
        ContextCompat.e("RecordingsFragment", th, "Could not get recordings");
        this.fragment.showMessage("RecordingsFragment");
        this.fragment.loading = false;
    }
}
