package com.calmetra.companionapp.adapter.recording;

import android.content.DialogInterface;

/**
 * Simple {@link DialogInterface} listener that dismisses the dialog.
 */
final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Cancel only closes the dialog; the recording is left untouched.
        dialog.dismiss();
    }
}
