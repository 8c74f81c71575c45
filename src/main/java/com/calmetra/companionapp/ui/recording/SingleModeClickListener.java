/*
 * Switches the dialog to editing the start time. Only the start pickers and the summary stay
 * visible, and the buttons get the full save and cancel captions. summaryShown makes the next save
 * tap copy the start pickers into startCalendar instead of scheduling.
 */
package com.calmetra.companionapp.ui.recording;

import android.view.View;

import com.calmetra.companionapp.R;

final class SingleModeClickListener implements View.OnClickListener {
    private AddManualRecordingDialog owner;

    SingleModeClickListener(AddManualRecordingDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.modePanel.setVisibility(View.GONE);
        owner.repeatPanel.setVisibility(View.GONE);
        owner.startPanel.setVisibility(View.VISIBLE);
        owner.endPanel.setVisibility(View.GONE);
        owner.summaryPanel.setVisibility(View.VISIBLE);
        owner.primaryButtonText.setText(owner.getString(R.string
                .button_save_text));
        owner.secondaryButtonText.setText(owner.getString(R.string
                .button_cancel_text));
        owner.summaryShown = true;
    }
}
