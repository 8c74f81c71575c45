/*
 * Shows only the repeat panel, hides the summary and sets the small save and cancel captions.
 * summaryShown is left as it was, so whether the next save tap commits pickers or schedules
 * depends on the earlier mode.
 */
package com.calmetra.companionapp.ui.recording;

import android.view.View;

import com.calmetra.companionapp.R;

final class TimedModeClickListener implements View.OnClickListener {
    private AddManualRecordingDialog owner;

    TimedModeClickListener(AddManualRecordingDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.modePanel.setVisibility(View.GONE);
        owner.repeatPanel.setVisibility(View.VISIBLE);
        owner.startPanel.setVisibility(View.GONE);
        owner.endPanel.setVisibility(View.GONE);
        owner.summaryPanel.setVisibility(View.GONE);
        owner.primaryButtonText.setText(owner.getString(R.string.button_save_text_small));
        owner.secondaryButtonText.setText(owner.getString(R.string.button_cancel_text_small));
    }
}
