/*
 * Handles a tap in the channel list. The tapped channel becomes the dialog's selection, any open
 * start or end pickers are committed into the dialog's calendars, and the dialog returns to
 * summary mode with the small save and cancel captions.
 */
package com.calmetra.companionapp.ui.recording;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calmetra.companionapp.R;

import java.util.Calendar;

final class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    private AddManualRecordingDialog owner;
    private TextView titleView;

    ChannelItemClickListener(AddManualRecordingDialog dialog, TextView textView) {
        this.owner = dialog;
        this.titleView = textView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexes owner.channels by list position. This works only while ChannelSelectCallback
        // keeps that list the same one the adapter shows.
        owner.selectedChannel = owner.channels.get(position);
        titleView.setText(owner.selectedChannel.name);
        //Take over the time from the start pickers if they are shown
        if (owner.startPanel.getVisibility() == View.VISIBLE) {
            owner.startCalendar
                    .set(owner.startDatePicker.getYear(), owner.startDatePicker.getMonth(), owner.startDatePicker.getDayOfMonth(),
                            owner.startTimePicker.getCurrentHour(), owner.startTimePicker.getCurrentMinute());
            // Zeroing seconds and milliseconds puts the start on the whole minute that was picked;
            // otherwise Calendar.set keeps the creation time's seconds.
            owner.startCalendar.set(Calendar.SECOND, 0);
            owner.startCalendar.set(Calendar.MILLISECOND, 0);
        }
        //Take over the time from the end pickers if they are shown
        if (owner.endPanel.getVisibility() == View.VISIBLE) {
            owner.endCalendar
                    .set(owner.endDatePicker.getYear(), owner.endDatePicker.getMonth(), owner.endDatePicker.getDayOfMonth(),
                            owner.endTimePicker.getCurrentHour(), owner.endTimePicker.getCurrentMinute());
            owner.endCalendar.set(Calendar.SECOND, 0);
            owner.endCalendar.set(Calendar.MILLISECOND, 0);
            // todayCalendar is trimmed the same way, so a start picked in the creation minute, for
            // example 10:15:00 against a creation at 10:15:30, is not later rejected as earlier
            // than today.
            owner.todayCalendar.set(Calendar.SECOND, 0);
            owner.todayCalendar.set(Calendar.MILLISECOND, 0);
        }
        // The summary is refreshed before the panels switch, so the summary shows the committed
        // times when it reappears.
        owner.refreshDisplay();
        owner.modePanel.setVisibility(View.VISIBLE);
        owner.startPanel.setVisibility(View.GONE);
        owner.endPanel.setVisibility(View.GONE);
        owner.repeatPanel.setVisibility(View.GONE);
        owner.summaryPanel.setVisibility(View.VISIBLE);
        // Clearing the flag makes the next save-button tap schedule the recording instead of
        // committing pickers.
        owner.summaryShown = false;
        owner.primaryButtonText.setText(owner.getString(R.string.button_save_text_small));
        owner.secondaryButtonText.setText(owner.getString(R.string.button_cancel_text_small));
    }
}
