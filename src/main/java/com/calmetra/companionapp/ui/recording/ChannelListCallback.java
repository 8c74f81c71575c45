/*
 * Completes the dialog once the full channel list arrives. It stores the channels, then sets the
 * start and end calendars and pickers either from the recording being shown or to a default
 * window, and refreshes the summary. It then fills the genre tabs and the channel list, sharing
 * one ThumbnailAdapter between the list and every genre tab listener. Last, it prepares the repeat
 * and period spinners with their selection listeners. The channel row and save button listeners
 * are attached only when both spinners exist.
 */
package com.calmetra.companionapp.ui.recording;

import android.view.View;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.adapter.recording.StringAdapter;
import com.calmetra.companionapp.adapter.thumbnail.ThumbnailAdapter;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.Channel;
import com.calmetra.companionapplib.model.ChannelCollection;
import com.calmetra.companionapplib.model.EpgGenre;

import android.support.v4.content.ContextCompat;
import android.widget.ListView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

final class ChannelListCallback extends Callback {
    private AddManualRecordingDialog owner;
    private View view;

    ChannelListCallback(AddManualRecordingDialog dialog, View v) {
        this.owner = dialog;
        this.view = v;
    }

    @Override
    public void onSuccess(Object o) {
        ChannelCollection result = (ChannelCollection) o;
        // A null or empty result leaves channels and selectedChannel as they were. Otherwise the
        // first channel becomes the default selection.
        if (result != null && !result.isEmpty()) {
            owner.channels = result;
            owner.selectedChannel = owner.channels.get(0);
        }

        if (view == null || owner.endCalendar == null || owner.startCalendar == null) {
            return;
        }

        if (owner.recordingEntry != null) {
            // startDate and duration are both in seconds. So startDate 1000 and duration 3600
            // give an end of 4600000 ms, one hour after the start.
            long offer = TimeUnit.SECONDS.toMillis(owner.recordingEntry.startDate);

            long end =
                    TimeUnit.SECONDS.toMillis(owner.recordingEntry.startDate + owner.recordingEntry.duration);
            // Each calendar is copied into its pickers field by field, so the pickers open on the
            // same minute and day that the calendar holds.
            owner.startCalendar.setTimeInMillis(offer);
            owner.startTimePicker.setCurrentHour(owner.startCalendar.get(Calendar.HOUR_OF_DAY));
            owner.startTimePicker.setCurrentMinute(owner.startCalendar.get(Calendar.MINUTE));
            owner.startDatePicker
                    .updateDate(owner.startCalendar.get(Calendar.YEAR), owner.startCalendar.get(Calendar.MONTH),
                            owner.startCalendar.get(Calendar.DAY_OF_MONTH));

            owner.endCalendar.setTimeInMillis(end);
            owner.endTimePicker.setCurrentHour(owner.endCalendar.get(Calendar.HOUR_OF_DAY));
            owner.endTimePicker.setCurrentMinute(owner.endCalendar.get(Calendar.MINUTE));
            owner.endDatePicker
                    .updateDate(owner.endCalendar.get(Calendar.YEAR), owner.endCalendar.get(Calendar.MONTH),
                            owner.endCalendar.get(Calendar.DAY_OF_MONTH));
        } else {
            // A new recording defaults to a two-hour window starting 15 minutes after the dialog
            // was created. Created at 20:50, it gives 21:05 to 23:05; created at 23:00, it gives
            // 23:15 to 01:15, and the end date picker moves to the next day.
            owner.startCalendar.setTimeInMillis(owner.startCalendar.getTimeInMillis() + TimeUnit.MINUTES.toMillis(15));
            int startHour = owner.startCalendar.get(Calendar.HOUR_OF_DAY);
            owner.startTimePicker.setCurrentHour(startHour);
            owner.startTimePicker.setCurrentMinute(owner.startCalendar.get(Calendar.MINUTE));
            owner.startDatePicker
                    .updateDate(owner.startCalendar.get(Calendar.YEAR), owner.startCalendar.get(Calendar.MONTH),
                            owner.startCalendar.get(Calendar.DAY_OF_MONTH));
            owner.endCalendar.setTimeInMillis(owner.startCalendar.getTimeInMillis() + TimeUnit.HOURS.toMillis(2));
            owner.endTimePicker.setCurrentHour(owner.endCalendar.get(Calendar.HOUR_OF_DAY));
            owner.endTimePicker.setCurrentMinute(owner.endCalendar.get(Calendar.MINUTE));
            owner.endDatePicker
                    .updateDate(owner.endCalendar.get(Calendar.YEAR), owner.endCalendar.get(Calendar.MONTH),
                            owner.endCalendar.get(Calendar.DAY_OF_MONTH));
        }

        // Runs after both calendars are set, so startSeconds and durationSeconds no longer hold
        // -1.
        owner.refreshDisplay();

        final TextView title = (TextView) view.findViewById(R.id.text);
        if (owner.recordingEntry != null) {
            // For an existing recording, the selection is rebuilt from the recording's own channel
            // fields and replaces the first fetched channel, so the title shows the recorded
            // channel.
            owner.selectedChannel = new Channel();
            owner.selectedChannel.channelListId = owner.recordingEntry.channelListId;
            owner.selectedChannel.locator = owner.recordingEntry.channelLocator;
            owner.selectedChannel.logo = owner.recordingEntry.channelLogo;
            owner.selectedChannel.name = owner.recordingEntry.channelName;
            owner.selectedChannel.number = owner.recordingEntry.channelNumber;
        }
        title.setText(owner.selectedChannel.name);

        // The list view and every genre tab listener share this one adapter, so
        // ChannelSelectCallback's updates appear in the list directly.
        final ThumbnailAdapter adapter = new ThumbnailAdapter(owner.context, owner.channels, false);

        ListView listView = (ListView) view.findViewById(R.id.listChannelList);
        LinearLayout container = (LinearLayout) view.findViewById(R.id.genres_layout);
        // Old tabs are removed first, so a repeated callback does not add duplicate tabs.
        container.removeAllViews();

        for (EpgGenre epgGenre : owner.channelGenres) {
            TextView genreTextView = (TextView) owner.layoutInflater.inflate(R.layout.channellist_genre, container, false);
            genreTextView.setText(epgGenre.name);
            // The genre id is stored as the view id; ChannelClickListener reads it back to request
            // that genre's channels.
            genreTextView.setId(epgGenre.id);
            ChannelClickListener channelClickListener = new ChannelClickListener(owner, container, adapter);
            genreTextView.setOnClickListener(channelClickListener);
            container.addView(genreTextView);
        }

        // Highlight the first genre
        (container.getChildAt(0)).setBackgroundColor(owner.context.getResources().getColor(R.color.yellow_genre));

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ChannelItemClickListener(owner, title));
        // Shown while the adapter is empty, for example after ChannelSelectCallback clears it.
        listView.setEmptyView(view.findViewById(R.id.no_programmes));
        final Spinner recordMode = (Spinner) view.findViewById(R.id.repeat_spinner);
        final Spinner recordDuration = (Spinner) view.findViewById(R.id.unit_spinner);

        // Without both spinners, nothing below runs, so the channel row and save button get no
        // listeners.
        if (recordMode != null && recordDuration != null) {
            String[] types = owner.context.getResources().getStringArray(R.array.array_record_repeat_options);
            String[] periods = owner.context.getResources().getStringArray(R.array.array_record_repeat_periods);
            StringAdapter repeatAdapter = new StringAdapter(owner.getActivity(), types);
            StringAdapter durationAdapter = new StringAdapter(owner.getActivity(), periods);
            recordMode.setAdapter(repeatAdapter);
            recordDuration.setAdapter(durationAdapter);

            if (owner.recordingEntry != null) {
                // Positions must match RepeatTypeSelectedListener's mapping: 0 once, 1 daily, 2
                // Monday to Friday, 3 weekly, 4 monthly. Any repetition without its own case,
                // including ONCE_FORCED, shows position 0. The period spinner is enabled only for
                // the repeating types.
                switch (owner.recordingEntry.repetition) {
                    case MONDAY_TO_FRIDAY_FORCED: {
                        repeatAdapter.setSelectedIndex(2);
                        recordMode.setSelection(2);
                        recordDuration.setEnabled(true);
                        recordDuration.setClickable(true);
                        break;
                    }
                    case DAILY_FORCED: {
                        repeatAdapter.setSelectedIndex(1);
                        recordMode.setSelection(1);
                        recordDuration.setEnabled(true);
                        recordDuration.setClickable(true);
                        break;
                    }
                    case WEEKLY_FORCED: {
                        repeatAdapter.setSelectedIndex(3);
                        recordMode.setSelection(3);
                        recordDuration.setEnabled(true);
                        recordDuration.setClickable(true);
                        break;
                    }
                    case MONTHLY_FORCED: {
                        repeatAdapter.setSelectedIndex(4);
                        recordMode.setSelection(4);
                        recordDuration.setEnabled(true);
                        recordDuration.setClickable(true);
                        break;
                    }
                    default: {
                        repeatAdapter.setSelectedIndex(0);
                        recordMode.setSelection(0);
                        recordDuration.setEnabled(false);
                        recordDuration.setClickable(false);
                    }
                }
                // The recording's own value is kept as repeatType, even when it fell to the
                // default position.
                owner.repeatType = owner.recordingEntry.repetition;
                // Period positions: 0 one week, 1 two weeks, 3 six months, 4 one year. Any other
                // value, including FOUR_WEEKS, shows position 2.
                switch (owner.recordingEntry.activationPeriod) {
                    case ONE_WEEK: {
                        durationAdapter.setSelectedIndex(0);
                        recordDuration.setSelection(0);
                        break;
                    }
                    case TWO_WEEKS: {
                        durationAdapter.setSelectedIndex(1);
                        recordDuration.setSelection(1);
                        break;
                    }
                    case SIX_MONTH: {
                        durationAdapter.setSelectedIndex(3);
                        recordDuration.setSelection(3);
                        break;
                    }
                    case ONE_YEAR: {
                        durationAdapter.setSelectedIndex(4);
                        recordDuration.setSelection(4);
                        break;
                    }
                    default: {
                        durationAdapter.setSelectedIndex(2);
                        recordDuration.setSelection(2);
                        break;
                    }
                }
                owner.repeatLength = owner.recordingEntry.activationPeriod;
            } else {
                // A new recording starts on once with the period spinner disabled, matching
                // repeatType's default of ONCE_FORCED.
                repeatAdapter.setSelectedIndex(0);
                recordMode.setSelection(0);
                recordDuration.setEnabled(false);
                recordDuration.setClickable(false);
            }

            // Listeners are attached after the initial selections are set. A spinner can still
            // report its current selection once it is laid out, and RepeatTypeSelectedListener
            // then applies the same mapping again.
            recordMode.setOnItemSelectedListener(new RepeatTypeSelectedListener(owner, recordDuration, repeatAdapter));
            recordDuration.setOnItemSelectedListener(new PeriodSpinnerListener(owner, durationAdapter));

            owner.channelRow.setOnClickListener(new DismissClickListener(owner));
            owner.saveButton.setOnClickListener(new SaveClickListener(owner));
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Failure only logs. The dialog stays without a channel list, keeps the creation-time
        // calendars and has no save listener.
        ContextCompat.e("AddManualRecordingDialog", throwable, "Could not get channel list.");
    }
}
