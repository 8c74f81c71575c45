/*
 * Maps the repeat spinner's position to the dialog's repeatType and enables the period spinner
 * only for repeating types. Positions 1 to 4 are daily, Monday to Friday, weekly and monthly. Any
 * other position, including 0, means once and disables the period spinner. ChannelListCallback
 * uses the same positions when it shows an existing recording.
 */
package com.calmetra.companionapp.ui.recording;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.calmetra.companionapp.adapter.recording.StringAdapter;
import com.calmetra.companionapplib.model.RepetitionType;

final class RepeatTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    private AddManualRecordingDialog owner;
    private Spinner spinner;
    private StringAdapter optionsAdapter;

    RepeatTypeSelectedListener(AddManualRecordingDialog dialog, Spinner spinner, StringAdapter
            repeatAdapter) {
        this.owner = dialog;
        this.spinner = spinner;
        this.optionsAdapter = repeatAdapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (position) {
            //Daily option
            case 1: {
                owner.repeatType = RepetitionType.DAILY_FORCED;
                spinner.setEnabled(true);
                spinner.setClickable(true);
                break;
            }
            //Monday to Friday option
            case 2: {
                owner.repeatType = RepetitionType.MONDAY_TO_FRIDAY_FORCED;
                spinner.setEnabled(true);
                spinner.setClickable(true);
                break;
            }
            //Weekly option
            case 3: {
                owner.repeatType = RepetitionType.WEEKLY_FORCED;
                spinner.setEnabled(true);
                spinner.setClickable(true);
                break;
            }
            //Monthly option
            case 4: {
                owner.repeatType = RepetitionType.MONTHLY_FORCED;
                spinner.setEnabled(true);
                spinner.setClickable(true);
                break;
            }
            //Once option
            default: {
                owner.repeatType = RepetitionType.ONCE_FORCED;
                // Disabling the period spinner leaves repeatLength unchanged, and
                // SaveClickListener still sends it with a once recording.
                spinner.setEnabled(false);
                spinner.setClickable(false);
            }
        }
        // Runs after every branch, including the default, so the adapter is always given the new
        // position.
        optionsAdapter.setSelectedIndex(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        //Do nothing
    }
}
