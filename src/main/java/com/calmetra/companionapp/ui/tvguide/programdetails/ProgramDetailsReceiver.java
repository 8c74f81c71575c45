/*
 * Applies reminder and recording broadcasts to an open ProgramDetailsFragment by writing into its
 * shared program object and views. On a reminder update, hasReminder is recomputed from the stored
 * items. Recording results are matched to this program by channel locator and event id. A match
 * sets the record icon, recording type and IDs, collapses any open record panel and passes a
 * refresh bundle to the activity. Broadcasts that arrive while the fragment is not added, or whose
 * action does not map, are ignored.
 */
package com.calmetra.companionapp.ui.tvguide.programdetails;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.main.MainNavigator;
import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.manager.data.action.CompanionAction;
import com.calmetra.companionapplib.model.ProgramItem;
import com.calmetra.companionapplib.model.RecordingType;

/**
 * Broadcast receiver for messages received during ProgramDetailsFragment lifetime.
 */
final class ProgramDetailsReceiver extends BroadcastReceiver {
    /**
     * The receiver reads and writes the fragment's package-visible fields and methods directly.
     */
    private ProgramDetailsFragment fragment;

    ProgramDetailsReceiver(ProgramDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final CompanionAction action = CompanionAction.fromAction(intent.getAction());
        // A null action is treated as not relevant, and nothing is touched unless the fragment is
        // added.
        if (!fragment.isAdded() || action == null) {
            return;
        }

        switch (action) {
            case EPG_PROGRAM_REMINDERS_UPDATED:
                // The update may concern another program, so this program's reminder flag and
                // icon are read back from the reminders still stored.
                fragment.program.hasReminder = false;
                // The flag is OR-accumulated across all stored items, so any single match sets it.
                // For example, items A/5 and B/7 with the program at B/7 give true.
                for (ProgramItem reminder : CompanionAppLib.getRecordingManager().loadChannels()) {
                    fragment.program.hasReminder |= reminder.channelLocator.equals(fragment.program.channelLocator) && reminder.eventId.equals(fragment.program.eventId);
                }
                fragment.reminderIcon.setSelected(fragment.program.hasReminder);
                break;

            case RECORDING_SCHEDULED:
            case RECORDING_CANCELED:
                // One branch handles both results; this flag picks the messages and sets the
                // removal flag sent to the activity.
                boolean isRecordingCancel = action.equals(CompanionAction.RECORDING_CANCELED);

                // Get result bundle
                Bundle extras = intent.getExtras();
                // Without extras there is no locator or event id to match, so the failure is
                // applied to this program directly. A failed cancel re-enables record, and a
                // failed schedule disables it.
                if (extras == null) {
                    // No bundle
                    if (isRecordingCancel) {
                        // Recording cancel failed, display available to record again
                        fragment.setRecordEnabled(true);
                        android.support.v4.content.ContextCompat.show(fragment.context, R.string.program_recording_cancel_error);
                    } else {
                        // Recording failed, display program cannot be recorded
                        fragment.setRecordEnabled(false);
                        android.support.v4.content.ContextCompat.show(fragment.context, R.string.message_cannot_be_recorded);
                    }
                    return;
                }

                // Get event ID and channel locator from result
                String channelLocator = extras.getString("channelLocator");
                // Bundle.getInt returns 0 when the key is absent.
                int eventId = extras.getInt("eventId");

                // Check if broadcast refers to the current program
                if (!fragment.program.channelLocator.equals(channelLocator)) {
                    Object[] args = new Object[]{channelLocator, fragment.program.channelLocator};
                    return;
                }
                // eventId is a boxed Integer, so null is checked before the comparison unboxes it.
                if (fragment.program.eventId == null || fragment.program.eventId != eventId) {
                    Object[] args = new Object[]{eventId, fragment.program.eventId};
                    return;
                }

                // Update state of record button
                fragment.updateRecordButton(false);

                boolean success = extras.getBoolean("success");
                if (success) {
                    // Record request successful
                    String recordingId = extras.getString("recordingId");
                    String requestId = extras.getString("requestId");

                    // Set request and recording IDs
                    fragment.program.recordingRequestId = requestId;
                    fragment.program.recordingId = recordingId;

                    if (isRecordingCancel) {
                        // Recording is canceled, set it as not recording
                        fragment.setRecordEnabled(false);
                        fragment.setRecordingState(RecordingType.NONE);
                        android.support.v4.content.ContextCompat.show(fragment.context, R.string.program_recording_canceled);
                    } else {
                        // Recording scheduled
                        fragment.setRecordEnabled(true);
                        // After a successful schedule, the type already held in the program is
                        // reapplied, which rebuilds the time text with its recording note.
                        fragment.setRecordingState(fragment.program.recordingType);
                        // Display toast
                        if (RecordingType.SERIE.equals(fragment.program.recordingType)) {
                            android.support.v4.content.ContextCompat.show(fragment.context, R.string.message_added_to_record_series);
                        } else if (fragment.program.seasonNumber == null || fragment.program.seasonNumber == 0 || fragment.program.episodeNumber == null || fragment.program.episodeNumber == 0) {
                            android.support.v4.content.ContextCompat.show(fragment.context, R.string.message_added_to_record_program);
                        } else {
                            android.support.v4.content.ContextCompat.show(fragment.context, R.string.message_added_to_record_episode);
                        }
                    }
                } else {
                    if (isRecordingCancel) {
                        // Recording cancel failed, display available to record again
                        fragment.setRecordEnabled(true);
                        // A failed cancel sets UNKNOWN, which keeps the recording note in the time
                        // text, since only NONE drops it.
                        fragment.setRecordingState(RecordingType.UNKNOWN);
                        android.support.v4.content.ContextCompat.show(fragment.context, R.string.program_recording_cancel_error);
                    } else {
                        // Recording failed, display program cannot be recorded
                        fragment.setRecordEnabled(false);
                        fragment.setRecordingState(RecordingType.NONE);
                        android.support.v4.content.ContextCompat.show(fragment.context, R.string.message_cannot_be_recorded);
                    }
                }

                // Check if record panel is visible
                if (fragment.seriesRecordLayout.getVisibility() == View.VISIBLE) {
                    // Hide series record panel
                    fragment.collapsePanel(fragment.recordLayout, fragment.seriesRecordLayout);
                } else if (fragment.singleRecordLayout.getVisibility() == View.VISIBLE) {
                    // Hide simple record panel
                    fragment.collapsePanel(fragment.recordLayout, fragment.singleRecordLayout);
                }

                // Save request status
                boolean requestSuccess = extras.getBoolean("success");

                // Send refresh command to the activity
                Bundle returnBundle = new Bundle();
                // The activity is asked to refresh recordings for this program, along with the
                // removal and success flags. putInt unboxes eventId, which was checked for null
                // above.
                returnBundle.putBoolean("com.calmetra.companionapp.extra.REFRESH_RECORDINGS", true);
                returnBundle.putString("com.calmetra.companionapp.extra.CHANNEL_LOCATOR", fragment.program.channelLocator);
                returnBundle.putInt("com.calmetra.companionapp.extra.EVENT_ID", fragment.program.eventId);
                returnBundle.putBoolean("com.calmetra.companionapp.extra.IS_RECORDING_REMOVAL", isRecordingCancel);
                returnBundle.putBoolean("com.calmetra.companionapp.extra.IS_RECORDING_REMOVAL", isRecordingCancel);
                returnBundle.putBoolean("com.calmetra.companionapp.extra.RECORDING_REQUEST_SUCCESS", requestSuccess);
                // Skipped while detached; the cast requires an activity that implements
                // MainNavigator.
                if (fragment.getActivity() != null) {
                    ((MainNavigator) fragment.getActivity()).passBundleToContent(returnBundle);
                }
                break;
        }
    }
}
