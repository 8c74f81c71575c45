/*
 * Dismisses the manual-recording dialog on click, but when the dialog's summaryShown flag is set
 * it calls refreshDisplay instead and keeps the dialog open.
 */
package com.calmetra.companionapp.ui.recording;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private AddManualRecordingDialog fragment;

    DismissClickListener(AddManualRecordingDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.summaryShown) {
            this.fragment.refreshDisplay();
        } else {
            this.fragment.getDialog().dismiss();
        }
    }
}
