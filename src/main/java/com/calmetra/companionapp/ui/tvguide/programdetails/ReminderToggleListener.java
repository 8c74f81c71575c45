/*
 * Toggles the reminder for the fragment's program. When the reminder icon is selected, a removal
 * request is sent. Otherwise an add request is sent with a message built from the program's name,
 * season, episode and channel. The results go to ReminderRemovalCallback or ReminderCallback,
 * which reach the fragment through this listener.
 */
package com.calmetra.companionapp.ui.tvguide.programdetails;

import android.content.res.Resources;
import android.view.View;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.requests.RequestFactory;

final class ReminderToggleListener implements View.OnClickListener {
    /**
     * Package-visible so the callbacks can reach the fragment's icon, context and refreshContent.
     */
    final ProgramDetailsFragment fragment;

    ReminderToggleListener(ProgramDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The icon's selected state decides the action, not program.hasReminder.
        if (fragment.reminderIcon.isSelected()) {
            // Program has a reminder, delete it
            RequestFactory.removeReminder(fragment.program, new ReminderRemovalCallback(this));
        } else {
            // Program doesn't have a reminder, create it
            Program program = fragment.program;
            Resources resources = fragment.getResources();
            // Episode wording is used when episodeNumber is non-null and non-zero. For example,
            // episode 4 fills reminder_message_episode with the name, season, episode and channel;
            // otherwise reminder_message_program gets the name and channel.
            String message = resources == null ? ""
                    : program.episodeNumber != null && program.episodeNumber.intValue() != 0
                    ? resources.getString(R.string.reminder_message_episode, program.name, program.seasonNumber, program.episodeNumber, program.channelName)
                    : resources.getString(R.string.reminder_message_program, program.name, program.channelName);
            RequestFactory.addReminder(program, message, new ReminderCallback(this));
        }
    }
}
