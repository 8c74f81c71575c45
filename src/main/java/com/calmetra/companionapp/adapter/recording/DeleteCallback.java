/*
 * Handles the result of the cancel-recording request sent by DeleteConfirmListener. Any non-null
 * response counts as success: the recording is removed from the owning adapter's list and the list
 * is refreshed. A null response or an error is logged and reported with the
 * recording_failed_deletion string.
 */
package com.calmetra.companionapp.adapter.recording;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.request.callback.Callback;

import android.support.v4.content.ContextCompat;

/**
* Callback to process requests to delete recording requests.
*/
final class DeleteCallback extends Callback {
    /**
     * The parent listener of this callback.
     */
    private DeleteConfirmListener listener;

    DeleteCallback(final DeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(final Object result) {
        // The cast expects the request to yield a String. Any non-null string, even an empty one,
        // counts as a successful delete.
        final String response = (String) result;
        if (response != null) {
            // List.remove(Object) removes the first element equal to listener.recording, and then
            // notifyDataSetChanged redraws the rows without it.
            if (listener.adapter.recordings != null) {
                ContextCompat.show(listener.adapter.context, R.string.recording_deleted);

                listener.adapter.recordings.remove(listener.recording);
                listener.adapter.notifyDataSetChanged();
            }
        } else {
            ContextCompat.e("RecordingsAdapter", "Could not get recordings information");
            ContextCompat.show(listener.adapter.context, R.string.recording_failed_deletion);
        }
    }

    @Override
    public final void onFailure(final Throwable error) {
        ContextCompat.e("RecordingsAdapter", error, "Could not get recordings information");
        ContextCompat.show(listener.adapter.context, R.string.recording_failed_deletion);
    }
}
