/*
 * Serves the save button in two modes chosen by summaryShown. With a picker panel open, it copies
 * the visible start or end pickers into the dialog's calendars, refreshes the summary and returns
 * to summary mode. Otherwise it checks for a network, validates the times and the channel, and
 * sends the schedule request; RecordingRequestCallback handles the outcome. ChannelListCallback
 * attaches this listener, so it exists only after the channel list has loaded.
 */
package com.calmetra.companionapp.ui.recording;

import android.view.View;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.dialog.ConnectionDialog;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.ConnectivityManager;
import com.calmetra.companionapplib.manager.NetworkType;
import com.calmetra.companionapplib.requests.RequestFactory;

import android.support.v4.content.ContextCompat;

import java.util.Calendar;

final class SaveClickListener implements View.OnClickListener {
    private AddManualRecordingDialog owner;

    SaveClickListener(AddManualRecordingDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        // The single and repeat mode buttons set summaryShown; this method and
        // ChannelItemClickListener clear it.
        if (owner.summaryShown) {
            //If the start panel is being edited
            if (owner.startPanel.getVisibility() == View.VISIBLE) {
                //Get the selected time from start date picker
                owner.startCalendar
                        .set(owner.startDatePicker.getYear(), owner.startDatePicker.getMonth(), owner.startDatePicker.getDayOfMonth(),
                                owner.startTimePicker.getCurrentHour(), owner.startTimePicker.getCurrentMinute());

                //Set seconds and milliseconds to 0
                owner.startCalendar.set(Calendar.SECOND, 0);
                // Calendar.set with date and minute keeps the old seconds. Without these two
                // lines, a start picked as 21:05 would keep the seconds of the dialog's creation
                // time.
                owner.startCalendar.set(Calendar.MILLISECOND, 0);
            }

            if (owner.endPanel.getVisibility() == View.VISIBLE) {
                //Get the selected time from end date picker
                owner.endCalendar
                        .set(owner.endDatePicker.getYear(), owner.endDatePicker.getMonth(), owner.endDatePicker.getDayOfMonth(),
                                owner.endTimePicker.getCurrentHour(), owner.endTimePicker.getCurrentMinute());

                //Set seconds and milliseconds to 0
                owner.endCalendar.set(Calendar.SECOND, 0);
                owner.endCalendar.set(Calendar.MILLISECOND, 0);

                //Ignore seconds and milliseconds for current date
                owner.todayCalendar.set(Calendar.SECOND, 0);
                // Trimmed only when the end panel was open. After trimming, a start in the
                // creation minute passes the start check below.
                owner.todayCalendar.set(Calendar.MILLISECOND, 0);
            }

            // Recomputes startSeconds and durationSeconds from the committed calendars; the
            // scheduling branch sends these values.
            owner.refreshDisplay();
            owner.modePanel.setVisibility(View.VISIBLE);
            owner.startPanel.setVisibility(View.GONE);
            owner.endPanel.setVisibility(View.GONE);
            owner.repeatPanel.setVisibility(View.GONE);
            owner.summaryPanel.setVisibility(View.VISIBLE);
            owner.summaryShown = false;
            owner.primaryButtonText.setText(owner.getString(R.string
                    .button_save_text_small));
            owner.secondaryButtonText.setText(owner.getString(R.string
                    .button_cancel_text_small));
        } else {
            // With no network, a connection dialog is shown and nothing is validated or sent.
            if (!NetworkType.NONE.equals(ConnectivityManager.getCurrentNetworkType(owner.context)
            )) {
                //Check that the start and end dates are accurate
                if (owner.todayCalendar.getTimeInMillis() > owner.startCalendar
                        .getTimeInMillis()) {
                    //The start date has to be higher than current date
                    ContextCompat.show(owner.context, R.string.recording_error_start_date_error);
                } else if (owner.startCalendar.getTimeInMillis() >= owner.endCalendar
                        .getTimeInMillis
                                ()) {
                    //The end date has to be higher than start date
                    ContextCompat.show(owner.context, R.string.recording_error_end_date_error);
                } else if (owner.selectedChannel == null || owner.startSeconds == -1 || owner.durationSeconds ==
                        -1) {
                    //All the required fields have to be there
                    ContextCompat.show(owner.context, R.string.recording_error_required_field);
                } else {
                    // The checks run in order, and only the first one that fails shows a message:
                    // the start must not be earlier than todayCalendar, the end must be strictly
                    // after the start, then a channel and both second counts must be set. For
                    // example, a start of 21:05 with an end of 21:05 fails the second check. The
                    // device id comes from the registered_upnp_device_udn configuration key.
                    RequestFactory.scheduleManualRecording(ConfigurationManager.getString("registered_upnp_device_udn"),
                            owner.selectedChannel.locator, owner.startSeconds, owner.durationSeconds,
                            owner.repeatType, owner.repeatLength, new RecordingRequestCallback(owner));
                }
            } else {
                ConnectionDialog.showConnectionDialog(owner.getActivity());
            }
        }
    }

}
