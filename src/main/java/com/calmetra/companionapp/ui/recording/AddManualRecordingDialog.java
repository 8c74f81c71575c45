/*
 * Collects a channel, a start and end time and a repeat setting, and schedules a manual recording
 * through RequestFactory or shows an existing recording's settings. onCreate reads the genre list
 * and the optional recording from the arguments. onCreateView binds the views, wires the three
 * mode buttons and starts an asynchronous channel fetch; ChannelListCallback then finishes the
 * setup. The package's listeners and callbacks read and write this dialog's package-private fields
 * directly: the three calendars hold the chosen times, and refreshDisplay turns them into the
 * summary texts and the second counts sent on save. Panels switch between a summary mode and
 * picker modes, and summaryShown tells the save button which mode is active.
 */
package com.calmetra.companionapp.ui.recording;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.manager.LocaleManager;
import com.calmetra.companionapplib.model.ActivationPeriod;
import com.calmetra.companionapplib.model.Channel;
import com.calmetra.companionapplib.model.EpgGenre;
import com.calmetra.companionapplib.model.Recording;
import com.calmetra.companionapplib.model.RepetitionType;
import com.calmetra.companionapplib.requests.RequestFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Dialog for adding a manual recording of a channel.
 */
public final class AddManualRecordingDialog extends DialogFragment {

    /**
     * The application context.
     */
    Context context;
    /**
     * The channel row.
     */
    LinearLayout channelRow;
    /**
     * The recording entry.
     */
    Recording recordingEntry;
    /**
     * The layout inflater.
     */
    LayoutInflater layoutInflater;
    /**
     * The save button.
     */
    LinearLayout saveButton;
    /**
     * The mode panel.
     */
    LinearLayout modePanel;
    /**
     * The start panel.
     */
    LinearLayout startPanel;
    /**
     * The end panel.
     */
    LinearLayout endPanel;
    /**
     * The repeat panel.
     */
    LinearLayout repeatPanel;
    /**
     * The summary panel
     */
    LinearLayout summaryPanel;
    /**
     * The start time picker.
     */
    TimePicker startTimePicker;
    /**
     * The start date picker.
     */
    DatePicker startDatePicker;
    /**
     * The end time picker.
     */
    TimePicker endTimePicker;
    /**
     * The end date picker.
     */
    DatePicker endDatePicker;
    /**
     * The start date text.
     */
    private TextView startDateText;
    /**
     * The end date text.
     */
    private TextView endDateText;
    /**
     * The start time text.
     */
    private TextView startTimeText;
    /**
     * The end time text.
     */
    private TextView endTimeText;
    /**
     * The primary button text.
     */
    TextView primaryButtonText;
    /**
     * The secondary button text.
     */
    TextView secondaryButtonText;
    /**
     * The channels.
     */
    List<Channel> channels;
    /**
     * The selected channel entry.
     */
    Channel selectedChannel = null;
    /**
     * The channel genres.
     */
    List<EpgGenre> channelGenres;
    /**
     * The start seconds.
     */
    int startSeconds = -1;
    /**
     * The end seconds.
     */
    private int endSeconds = -1;
    /**
     * The duration seconds.
     */
    int durationSeconds = -1;
    /**
     * The repeat type.
     */
    RepetitionType repeatType = RepetitionType.ONCE_FORCED;
    /**
     * The repeat length.
     */
    ActivationPeriod repeatLength = ActivationPeriod.FOUR_WEEKS;
    /**
     * The start date.
     */
    Calendar startCalendar = Calendar.getInstance();
    /**
     * End of the recording. Like the start, it begins at the dialog's creation time, and
     * ChannelListCallback moves it before the first refreshDisplay.
     */
    Calendar endCalendar = Calendar.getInstance();
    /**
     * Snapshot of the time the dialog was created, never advanced here. refreshDisplay compares
     * dates against it for the today label, and SaveClickListener rejects starts earlier than it.
     */
    Calendar todayCalendar = Calendar.getInstance();
    /**
     * Whether a start or end picker panel is being edited.
     */
    boolean summaryShown = false;


    /*
         * (non-Javadoc)
         *
         * @see
         * android.support.v4.app.DialogFragment#onCreate(android.os
         * .Bundle)
         */
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the application context so the listeners and callbacks can read resources and show
        // messages through the dialog. getActivity is non-null while the fragment is attached,
        // which holds during onCreate.
        context = getActivity().getApplicationContext();

        // The genre list is required: ChannelListCallback iterates it without a null check to
        // build the genre tabs. This unchecked cast is why the method suppresses warnings.
        channelGenres = (List<EpgGenre>) getArguments().getSerializable("com.calmetra.companionapp.extra.CHANNEL_GENRES");
        // The recording is optional. When it is present, the dialog shows that recording's
        // channel, times and repeat settings and hides the save button.
        recordingEntry = getArguments().containsKey("com.calmetra.companionapp.extra.RECORDING_ENTRY") ? (Recording) getArguments()
                .getSerializable("com.calmetra.companionapp.extra.RECORDING_ENTRY") : null;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.DialogFragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        View v = inflater.inflate(R.layout.dialog_addmrecording, container);
        // Must run before the dialog's content view is set, which DialogFragment does after
        // onCreateView returns; requesting a window feature later throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        modePanel = (LinearLayout) v.findViewById(R.id.mode_panel);
        startPanel = (LinearLayout) v.findViewById(R.id.start_layout);
        endPanel = (LinearLayout) v.findViewById(R.id.end_layout);
        repeatPanel = (LinearLayout) v.findViewById(R.id.repeat_layout);
        summaryPanel = (LinearLayout) v.findViewById(R.id.summary_panel);

        // Each mode button opens one picker panel: single shows the start pickers, repeat shows
        // the end pickers and timed shows the repeat panel.
        LinearLayout settingsButton = (LinearLayout) v.findViewById(R.id.single_button);
        settingsButton.setOnClickListener(new SingleModeClickListener(this));

        LinearLayout repeatButton = (LinearLayout) v.findViewById(R.id.repeat_button);
        repeatButton.setOnClickListener(new RepeatModeClickListener(this));


        LinearLayout timedButton = (LinearLayout) v.findViewById(R.id.timed_button);
        timedButton.setOnClickListener(new TimedModeClickListener(this));

        endTimePicker = (TimePicker) v.findViewById(R.id.end_timepicker);
        endDatePicker = (DatePicker) v.findViewById(R.id.end_datepicker);

        startTimePicker = (TimePicker) v.findViewById(R.id.start_timepicker);
        startDatePicker = (DatePicker) v.findViewById(R.id.start_datepicker);

        // Both time pickers use 24-hour input to match the HH:mm summary text.
        startTimePicker.setIs24HourView(true);
        endTimePicker.setIs24HourView(true);

        startDateText = (TextView) v.findViewById(R.id.time_text);
        endDateText = (TextView) v.findViewById(R.id.date_text);
        startTimeText = (TextView) v.findViewById(R.id.time_text2);
        endTimeText = (TextView) v.findViewById(R.id.date_text2);

        channelRow = (LinearLayout) v.findViewById(R.id.channel_row);
        saveButton = (LinearLayout) v.findViewById(R.id.save_button);

        primaryButtonText = (TextView) v.findViewById(R.id.button_text);
        secondaryButtonText = (TextView) v.findViewById(R.id.clear_button);

        // Viewing an existing recording hides the save button, whose listener both commits picker
        // edits and schedules the recording.
        if (recordingEntry != null) {
            saveButton.setVisibility(View.GONE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
        }
        // The channel list arrives asynchronously. Until ChannelListCallback succeeds, channels is
        // null, the calendars still hold the creation time and the save button has no listener.
        RequestFactory.fetchAllChannels(new ChannelListCallback(this, v));
        return v;
    }

    /**
     * Refresh the display of the dialog.
     */
    void refreshDisplay() {
        // Converts each calendar's epoch milliseconds to whole seconds narrowed to int.
        // SaveClickListener sends these fields, so this method must run after every calendar
        // change. Example: a start at 10:15:00 and an end at 12:15:00 on the same day give a
        // durationSeconds of 7200.
        startSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(startCalendar.getTimeInMillis());
        endSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(endCalendar.getTimeInMillis());
        durationSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(endCalendar.getTimeInMillis()) - startSeconds;
        String dateFormat = "EEE dd.MM.";
        // Day label: abbreviated weekday, day and month, in the locale LocaleManager reports.
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, LocaleManager.currentLocale());
        String dateFormat2 = "HH:mm";
        SimpleDateFormat format2 = new SimpleDateFormat(dateFormat2, LocaleManager.currentLocale());
        String today = context.getString(R.string.today);

        // A start with the same year and day of year as todayCalendar gets the today string; any
        // other start gets the formatted date of startSeconds.
        String startString = (todayCalendar.get(Calendar.YEAR) == startCalendar.get(Calendar.YEAR)) && (todayCalendar
                .get(Calendar.DAY_OF_YEAR) == startCalendar.get(Calendar.DAY_OF_YEAR)) ? today : format.format(new Date(TimeUnit.SECONDS.toMillis(startSeconds)));
        String endString = (todayCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) && (todayCalendar.get(Calendar.DAY_OF_YEAR)
                == endCalendar.get(Calendar.DAY_OF_YEAR)) ? today : format.format(new Date
                (TimeUnit.SECONDS.toMillis(endSeconds)));

        //No end date when both start and end are today
        if ((todayCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) && (todayCalendar.get(Calendar.DAY_OF_YEAR)
                == endCalendar.get(Calendar.DAY_OF_YEAR))) {
            // The end label is cleared only when the start is also today. A recording that crosses
            // midnight, such as today 23:15 to 01:15, therefore shows today for the start and the
            // next day's date for the end.
            if ((todayCalendar.get(Calendar.YEAR) == startCalendar.get(Calendar.YEAR))
                    && (todayCalendar.get(Calendar.DAY_OF_YEAR) == startCalendar.get(Calendar.DAY_OF_YEAR))) {
                endString = "";
            }
        }

        startDateText.setText(startString);
        endDateText.setText(endString);
        // Times come straight from the calendars; the HH:mm pattern drops the seconds.
        startTimeText.setText(format2.format(new Date(startCalendar.getTimeInMillis())));
        endTimeText.setText(format2.format(new Date(endCalendar.getTimeInMillis())));
    }

    /*
         * (non-Javadoc)
         *
         * @see android.support.v4.app.Fragment#onResume()
         */
    @Override
    public void onResume() {
        super.onResume();
    }
}
