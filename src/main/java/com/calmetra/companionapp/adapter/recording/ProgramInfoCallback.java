/*
 * Fills in a recording's missing Program after RecordingsAdapter.getView requests it. It then
 * calls notifyDataSetChanged so the row is redrawn with the title and details instead of the
 * loading view. On failure the program stays null and only a log entry is written, so the next
 * getView for that row requests it again.
 */
package com.calmetra.companionapp.adapter.recording;

import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.model.Recording;

import android.support.v4.content.ContextCompat;

/**
 * If we have to retrieve a program's information for the recording then retrieve it and update the UI.
 */
final class ProgramInfoCallback extends Callback {

    private RecordingsAdapter adapter;
    private Recording recording;

    ProgramInfoCallback(final RecordingsAdapter adapter, final Recording recording) {
        this.adapter = adapter;
        this.recording = recording;
    }

    @Override
    public final void onSuccess(final Object result) {
        final Program programInfo = (Program) result;
        // The result is stored as received; a null result leaves the program null, which keeps the
        // row in loading mode.
        recording.program = programInfo;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(final Throwable error) {
        ContextCompat.e("RecordingsAdapter", "Could not get program information.");
    }
}
