/*
 * Reports the outcome of a scheduling request to the hosting activity and closes the dialog. On
 * success it always asks for a recordings refresh, and flags success only for a non-null,
 * non-empty returned string. On failure it flags failure without a refresh key. The bundle reaches
 * the activity only if that activity is a MainNavigator.
 */
package com.calmetra.companionapp.ui.recording;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.FragmentActivity;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.main.MainNavigator;
import com.calmetra.companionapplib.request.callback.Callback;

final class RecordingRequestCallback extends Callback {
    private AddManualRecordingDialog owner;

    RecordingRequestCallback(AddManualRecordingDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.calmetra.companionapp.extra.REFRESH_RECORDINGS", true);
        if (result != null && !result.equals("")) {
            bundle.putBoolean("com.calmetra.companionapp.extra.RECORDING_REQUEST_SUCCESS", true);
        } else {
            bundle.putBoolean("com.calmetra.companionapp.extra.RECORDING_REQUEST_SUCCESS", false);
        }
        // getActivity returns null once the fragment is detached, hence the check before passing
        // the bundle.
        FragmentActivity activity = owner.getActivity();
        if (activity != null && activity instanceof MainNavigator) {
            ((MainNavigator) activity).passBundleToContent(bundle);
        }
        // The creation message and the dismissal follow every success callback, whichever flag was
        // set.
        ContextCompat.show(owner.context, R.string.recording_create_success);
        owner.dismiss();
    }

    @Override
    public void onFailure(Throwable throwable) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.calmetra.companionapp.extra.RECORDING_REQUEST_SUCCESS", false);
        FragmentActivity activity = owner.getActivity();
        if (activity != null && activity instanceof MainNavigator) {
            ((MainNavigator) activity).passBundleToContent(bundle);
        }
        ContextCompat.show(owner.context, R.string.record_error_message);
        owner.dismiss();
    }
}
