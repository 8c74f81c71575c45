package com.calmetra.companionapp.adapter.recording;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.request.callback.Callback;

import android.support.v4.content.ContextCompat;

/**
* Callback to process requests related to delete requests that output a boolean.
*/
final class DeleteBooleanCallback extends Callback {
    /**
     * Parent delete listener.
     */
    private DeleteConfirmListener listener;

    DeleteBooleanCallback(final DeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(final Object result) {
        // Only Boolean.TRUE counts as success; null, Boolean.FALSE or any other result is
        // treated as failure.
        if (Boolean.TRUE.equals(result)) {
            if (listener.adapter.recordings != null) {
                ContextCompat.show(listener.adapter.context, R.string.recording_deleted);

                // If the list was replaced after the dialog opened, the recording may be absent
                // and nothing is removed.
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
