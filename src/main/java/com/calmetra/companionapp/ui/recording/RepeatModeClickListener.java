/*
 * Switches the dialog to editing the end time. Only the end pickers and the summary stay visible,
 * and the buttons get the full save and cancel captions. summaryShown makes the next save tap
 * commit the end pickers instead of scheduling.
 */
package com.calmetra.companionapp.ui.recording;

import android.view.View;

import com.calmetra.companionapp.R;

final class RepeatModeClickListener implements View.OnClickListener {
    private AddManualRecordingDialog owner;

    RepeatModeClickListener(AddManualRecordingDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.modePanel.setVisibility(View.GONE);
        owner.repeatPanel.setVisibility(View.GONE);
        owner.startPanel.setVisibility(View.GONE);
        owner.endPanel.setVisibility(View.VISIBLE);
        owner.summaryPanel.setVisibility(View.VISIBLE);
        owner.primaryButtonText.setText(owner.getString(R.string.button_save_text));
        owner.secondaryButtonText.setText(owner.getString(R.string.button_cancel_text));
        owner.summaryShown = true;
    }
}
