/*
 * Builds the TV guide detail screen for one program and keeps it up to date. onCreate reads the
 * program from the fragment arguments and registers ProgramDetailsReceiver. onCreateView works out
 * the day label, the time range and the airing, upcoming or ended status from the program's start
 * and duration, which are in epoch seconds. It then binds the poster, logo, action rows, texts and
 * badges, and wires the listener classes, which act directly on the package-visible fields. The
 * receiver and listeners write back into the shared program and call setRecordingState,
 * updateRecordButton and refreshContent; onDestroy unregisters the receiver and clears
 * DelayedHideHandler messages.
 */
package com.calmetra.companionapp.ui.tvguide.programdetails;

import android.content.BroadcastReceiver;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.components.FlowLayout;
import com.calmetra.companionapp.ui.components.GridLayoutParams;
import com.calmetra.companionapp.ui.BaseDetailsFragment;
import com.calmetra.companionapp.ui.main.MainNavigator;
import com.calmetra.companionapp.util.TimeFormats;
import com.calmetra.companionapp.util.TypefaceCache;
import com.calmetra.companionapplib.model.Person;
import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.model.RecordingType;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.ConnectivityManager;
import com.calmetra.companionapplib.manager.LocalBroadcaster;
import com.calmetra.companionapplib.manager.NetworkType;
import com.calmetra.companionapplib.manager.data.action.ActionFilters;
import com.calmetra.companionapplib.requests.RequestFactory;
import com.calmetra.companionapplib.channellogo.ChannelLogoLookup;
import com.calmetra.companionapplib.channellogo.DataParser;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Class that implements the Program Detail Fragment.
 * <p/>
 * Shows specific detail of a program
 */
public final class ProgramDetailsFragment extends BaseDetailsFragment {
    /**
     * Both flags are set once in onCreateView from the current time. When both are false, the
     * program has ended or now falls exactly on its start or end second; then all three action
     * rows are hidden.
     */
    private boolean isAiring = false;
    private boolean isUpcoming = false;
    /**
     * Holds either the localized "today" string or the start formatted by TimeFormats.dayFormat.
     * onCreateView sets it and timeRange before bindTimeInfo reads them.
     */
    private String dayLabel = null;
    /**
     * The start hour and end hour joined by " - ", both formatted with TimeFormats.hourFormat.
     */
    private String timeRange = null;

    private LinearLayout reminderLayout;
    private LinearLayout scheduleLayout;
    /**
     * These fields are package-visible so ProgramDetailsReceiver and the listener classes can
     * change them directly. They are assigned only in onCreateView, so they stay null until that
     * method gets past its early returns.
     */
    LinearLayout recordLayout;
    RelativeLayout singleRecordLayout;
    RelativeLayout seriesRecordLayout;
    ImageView reminderIcon;
    ImageView recordIcon;

    /**
     * Created in onCreate with this fragment. updateRecordButton(false) and onDestroy clear its
     * pending messages.
     */
    DelayedHideHandler helper;
    /**
     * Shared mutable state: the receiver and the listeners write recordingType, hasReminder,
     * recordingRequestId and recordingId back into this object, and later binds read those values.
     */
    Program program;

    /**
     * Created together with the fragment, registered in onCreate and unregistered in onDestroy, so
     * it can receive broadcasts while no view exists. The receiver itself ignores broadcasts while
     * the fragment is not added.
     */
    private BroadcastReceiver receiver = new ProgramDetailsReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires an argument bundle holding a Program under this key. Without it the
        // cast-and-copy chain fails here, before onCreateView's null check runs.
        program = ((Program) getArguments().getSerializable("com.calmetra.companionapp.extra.PROGRAM")).copy();

        // Register broadcast action receiver
        LocalBroadcaster.registerReceiver(receiver, ActionFilters.epgFilter);
        // The same receiver listens on both filters; its onReceive acts only on the reminder and
        // recording actions it switches on.
        LocalBroadcaster.registerReceiver(receiver, ActionFilters.playbackFilter);

        helper = new DelayedHideHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context and rootView are fields inherited from BaseDetailsFragment; the application
        // context is used for the views and resources created later.
        context = getActivity().getApplicationContext();
        rootView = inflater.inflate(R.layout.program_details_container, container, false);
        // initFooter runs before any early return, while hideFooter runs only at the end of a full
        // bind.
        initFooter();

        // Each early return hands back the inflated layout unbound, so recordLayout, recordIcon,
        // reminderIcon and the panel fields stay null.
        if (context == null || !isAdded()) {
            return rootView;
        }

        if (program == null) {
            android.support.v4.content.ContextCompat.e("ProgramDetailsFragment", "No program found.");
            return rootView;
        }

        if (!isAdded()) {
            android.support.v4.content.ContextCompat.e("ProgramDetailsFragment", "Fragment not added.");
            return rootView;
        }

        // Program times are epoch seconds and are converted to milliseconds for Calendar. The
        // program counts as today only when both the year and the day-of-year match, so the same
        // day-of-year in another year is formatted as a date.
        Calendar now = Calendar.getInstance();
        Calendar programStart = Calendar.getInstance();
        Calendar programEnd = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        programStart.setTimeInMillis(TimeUnit.SECONDS.toMillis(program.startDate));
        // End time is startDate + duration. For example, start 1,000,000 s and duration 3,600 s
        // end at 1,003,600 s, which is 1,003,600,000 ms.
        programEnd.setTimeInMillis(TimeUnit.SECONDS.toMillis(program.startDate + program.duration));
        boolean isToday = now.get(Calendar.YEAR) == programStart.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == programStart.get(Calendar.DAY_OF_YEAR);

        if (isToday) {
            dayLabel = getString(R.string.label_today);
        } else {
            DateFormat format_day = TimeFormats.dayFormat.get();
            dayLabel = format_day.format(programStart.getTime());
        }

        DateFormat format_hour = TimeFormats.hourFormat.get();
        timeRange = format_hour.format(programStart.getTime()) + " - " + format_hour.format(programEnd.getTime());

        //----------------------------------------------------------------------------------------
        // Poster and channel logo
        //----------------------------------------------------------------------------------------

        ImageView poster = (ImageView) rootView.findViewById(R.id.program_poster);
        // With a media URI, the poster loads from that URI at the details poster size, with
        // poster_default as its fallback image. Without a URI, poster_default itself is shown at
        // the default-poster dimensions.
        String posterUri = program.firstMediaUri();
        if (!TextUtils.isEmpty(posterUri)) {
            RequestFactory.displayImage(posterUri, getResources().getDimensionPixelSize(R.dimen.details_poster_width), getResources().getDimensionPixelSize(R.dimen.details_poster_height), true, true, poster, R.drawable.poster_default);
        } else {
            RequestFactory.showFlaggedImage(R.drawable.poster_default, getResources().getDimensionPixelSize(R.dimen.details_default_poster_width), getResources().getDimensionPixelSize(R.dimen.details_default_poster_height), false, true, true, poster);
        }

        ImageView logo = (ImageView) rootView.findViewById(R.id.program_channel_logo);
        TextView logoText = (TextView) rootView.findViewById(R.id.program_channel_text);
        int resLogoId = ChannelLogoLookup.getLogoResource(program.channelLocator);
        // A return value of -1 means there is no logo resource for this locator. The channel name
        // is then shown as text, and the logo view becomes INVISIBLE so it still keeps its space
        // in the layout.
        if (resLogoId == -1) {
            logoText.setText(program.channelName);
            logoText.setVisibility(View.VISIBLE);
            logo.setVisibility(View.INVISIBLE);
        } else {
            logoText.setText("");
            logoText.setVisibility(View.INVISIBLE);
            RequestFactory.showFlaggedImage(resLogoId, getResources().getDimensionPixelSize(R.dimen.mini_guide_logo_width), getResources().getDimensionPixelSize(R.dimen.mini_guide_logo_height), false, true, true, logo);
        }

        //----------------------------------------------------------------------------------------
        // Top information
        //----------------------------------------------------------------------------------------

        bindTimeInfo();
        // The current epoch seconds are cast to int so they can be compared with, and subtracted
        // from, the int start and duration.
        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.program_progress);
        // Progress is measured in seconds: the maximum is the duration and the value is the time
        // since start. For example, start 1000, duration 3600 and now 1900 give 900/3600, a
        // quarter full; outside the airing window the value stays 0.
        progressBar.setMax(program.duration);
        progressBar.setProgress(0);
        if (currentTime > program.startDate && currentTime < (program.startDate + program.duration)) {
            progressBar.setProgress(currentTime - program.startDate);
            isAiring = true;
        } else if (currentTime < program.startDate) {
            isUpcoming = true;
        }

        //----------------------------------------------------------------------------------------
        // Main actions (record, schedule, reminder)
        //----------------------------------------------------------------------------------------

        reminderLayout = (LinearLayout) rootView.findViewById(R.id.program_reminder);
        scheduleLayout = (LinearLayout) rootView.findViewById(R.id.program_schedule);
        recordLayout = (LinearLayout) rootView.findViewById(R.id.program_record);

        reminderIcon = (ImageView) rootView.findViewById(R.id.program_reminder_icon);
        recordIcon = (ImageView) rootView.findViewById(R.id.program_record_icon);

        // While airing, the schedule row (TuneClickListener) and the record row are shown. For an
        // upcoming program, the reminder row and the record row are shown. Once the program has
        // ended, all three rows are hidden.
        if (isAiring) {
            scheduleLayout.setVisibility(View.VISIBLE);
            reminderLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.VISIBLE);
        } else if (isUpcoming) {
            scheduleLayout.setVisibility(View.GONE);
            reminderLayout.setVisibility(View.VISIBLE);
            recordLayout.setVisibility(View.VISIBLE);
        } else {
            scheduleLayout.setVisibility(View.GONE);
            reminderLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.GONE);
        }

        // Only upcoming programs show the reminder row, so only they get the icon's selected state
        // from hasReminder.
        if (reminderLayout.getVisibility() == View.VISIBLE) {
            reminderIcon.setSelected(program.hasReminder);
        }

        // Set action listener for reminder
        reminderLayout.setOnClickListener(new ReminderToggleListener(this));
        // Set action listener for schedule
        scheduleLayout.setOnClickListener(new TuneClickListener(this));

        // Each listed type enables and selects the record icon. Any other value, NONE included,
        // disables it.
        switch (program.recordingType) {
            case ALL:
            case SINGLE:
            case SERIE:
            case UNKNOWN:
                setRecordEnabled(true);
                break;

            default:
                setRecordEnabled(false);
                break;
        }

        //----------------------------------------------------------------------------------------
        // Record sub layouts, for selecting record type
        //----------------------------------------------------------------------------------------

        singleRecordLayout = (RelativeLayout) rootView.findViewById(R.id.recording_single_layout);
        seriesRecordLayout = (RelativeLayout) rootView.findViewById(R.id.recording_series_layout);

        // Both sub-panels use the same child ids, so each lookup is scoped to its own panel. The
        // single panel's children act as schedule actions and the series panel's children act as
        // cancel actions.
        ImageView scheduleIcon = (ImageView) singleRecordLayout.findViewById(R.id.recording_schedule_icon);
        TextView scheduleLabel = (TextView) singleRecordLayout.findViewById(R.id.recording_schedule_label);
        ImageView scheduleExtraIcon = (ImageView) singleRecordLayout.findViewById(R.id.recording_extra_icon);
        TextView scheduleExtraLabel = (TextView) singleRecordLayout.findViewById(R.id.recording_extra_label);

        ImageView cancelIcon = (ImageView) seriesRecordLayout.findViewById(R.id.recording_schedule_icon);
        TextView cancelLabel = (TextView) seriesRecordLayout.findViewById(R.id.recording_schedule_label);
        ImageView cancelExtraIcon = (ImageView) seriesRecordLayout.findViewById(R.id.recording_extra_icon);
        TextView cancelExtraLabel = (TextView) seriesRecordLayout.findViewById(R.id.recording_extra_label);

        // Series actions require a positive episode number and a non-empty episode title. For
        // example, episode 3 with title "Pilot" shows the extra rows in both panels, while episode
        // 0, a null number or a null or empty title hides them in both.
        boolean canRecordSeries = program.episodeNumber != null && program.episodeTitle != null && program.episodeNumber > 0 && !program.episodeTitle.equals("");
        if (canRecordSeries) {
            scheduleExtraIcon.setVisibility(View.VISIBLE);
            scheduleExtraLabel.setVisibility(View.VISIBLE);

            cancelExtraIcon.setVisibility(View.VISIBLE);
            cancelExtraLabel.setVisibility(View.VISIBLE);
        } else {
            scheduleExtraIcon.setVisibility(View.GONE);
            scheduleExtraLabel.setVisibility(View.GONE);

            cancelExtraIcon.setVisibility(View.GONE);
            cancelExtraLabel.setVisibility(View.GONE);
        }

        // Set listeners to buttons
        recordLayout.setOnClickListener(new PanelToggleListener(this));

        // Each action uses one listener instance for both its icon and its label, so tapping
        // either does the same thing.
        SingleRecordClickListener singleRecordListener = new SingleRecordClickListener(this);
        scheduleIcon.setOnClickListener(singleRecordListener);
        scheduleLabel.setOnClickListener(singleRecordListener);

        SeriesRecordClickListener seriesRecordListener = new SeriesRecordClickListener(this);
        scheduleExtraIcon.setOnClickListener(seriesRecordListener);
        scheduleExtraLabel.setOnClickListener(seriesRecordListener);

        CancelRecordClickListener cancelRecordListener = new CancelRecordClickListener(this);
        cancelIcon.setOnClickListener(cancelRecordListener);
        cancelLabel.setOnClickListener(cancelRecordListener);

        CancelSeriesClickListener cancelSeriesListener = new CancelSeriesClickListener(this);
        cancelExtraIcon.setOnClickListener(cancelSeriesListener);
        cancelExtraLabel.setOnClickListener(cancelSeriesListener);

        //----------------------------------------------------------------------------------------
        // Bottom information
        //----------------------------------------------------------------------------------------

        initPanel();

        ((TextView) rootView.findViewById(R.id.program_title)).setText(program.name);
        // The episode text is the formatted season and episode, followed by the episode title. The
        // separator ": " is added only when both parts are non-empty, so "X" and "Y" give "X: Y",
        // while an empty season text gives just "Y".
        TextView episodeInfo = (TextView) rootView.findViewById(R.id.program_episode_info);
        Resources resources;
        // context is the application context set at the start of this method. The null branch
        // leaves the text empty, which hides the view below.
        if (context != null) {
            resources = context.getResources();
        } else {
            resources = null;
        }
        String info;
        if (resources == null) {
            info = "";
        } else {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append(android.support.v4.content.ContextCompat.formatSeasonAndEpisodeText(resources, program));
            if (program.episodeTitle != null && !program.episodeTitle.equals("")) {
                if (TextUtils.isEmpty(infoBuilder.toString())) {
                    infoBuilder.append(program.episodeTitle);
                } else {
                    infoBuilder.append(": ").append(program.episodeTitle);
                }
            }
            info = infoBuilder.toString();
        }
        if (TextUtils.isEmpty(info)) {
            episodeInfo.setVisibility(View.GONE);
        } else {
            episodeInfo.setText(info);
        }

        // An empty or null synopsis hides its view instead of showing a blank line.
        TextView synopsis = (TextView) rootView.findViewById(R.id.program_synopsis);
        if (TextUtils.isEmpty(program.synopsis)) {
            synopsis.setVisibility(View.GONE);
        } else {
            synopsis.setText(program.synopsis);
        }

        // Bind extra details info
        bindExtraInfo();

        //----------------------------------------------------------------------------------------
        // Bottom badge informations
        //----------------------------------------------------------------------------------------

        RelativeLayout badgeLayout = (RelativeLayout) rootView.findViewById(R.id.program_badge_layout);
        // The badge area is hidden unless the program is HD or its audio map contains one of the
        // two listed values. Inside the area, the HD and audio icons each follow only their own
        // condition, so either can appear alone.
        if (!program.isHd && (program.audio == null || (!program.audio.containsValue("001") && !program.audio.containsValue("002")))) {
            badgeLayout.setVisibility(View.GONE);
        } else {
            ImageView hd = (ImageView) rootView.findViewById(R.id.program_hd_icon);
            if (program.isHd) {
                hd.setVisibility(View.VISIBLE);
            } else {
                hd.setVisibility(View.GONE);
            }
            ImageView audio = (ImageView) rootView.findViewById(R.id.program_multicanal_icon);
            if (program.audio != null && (program.audio.containsValue("001") || program.audio.containsValue("002"))) {
                audio.setVisibility(View.VISIBLE);
            } else {
                audio.setVisibility(View.GONE);
            }
        }

        // hideFooter is reached only after a full bind; the early returns above skip it.
        hideFooter();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregister broadcast action receiver
        LocalBroadcaster.unregisterReceiver(receiver);

        // selected_item is stored as channelLocator + "_" + eventId and is cleared only when it
        // names this program. For example, locator "abc" and event 42 match "abc_42"; an empty
        // value or a null locator or event id leaves it unchanged.
        String selectedItem = ConfigurationManager.getString("selected_item", "");

        if (!TextUtils.isEmpty(selectedItem) && program != null) {
            if (program.channelLocator != null && program.eventId != null) {
                if (selectedItem.equals(program.channelLocator + "_" + program.eventId)) {
                    ConfigurationManager.putString("selected_item", "");
                }
            }
        }

        // The share session and target are cleared only while some network is available. With no network they
        // are left as they are.
        if (!NetworkType.NONE.equals(ConnectivityManager.getCurrentNetworkType(context)) && (isSessionOpen() || hasShareIntent())) {
            logout();
        }

        // The hide handler's pending messages are dropped last, after the receiver has been
        // unregistered.
        helper.clearMessages();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////                                                                                        ////
    ////                                 PRIVATE METHODS                                        ////
    ////                                                                                        ////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Bind extra information about the program, such as actors, directors, genre and rating.
     */
    private void bindExtraInfo() {
        // Actors
        LinearLayout actorsLayout = (LinearLayout) rootView.findViewById(R.id.program_extra_actors);
        // A null or empty list hides the whole actors block. Otherwise each person, in list order,
        // becomes a TextView with the same grid parameters, padding, blue text color and DejaVu
        // Sans typeface, and is appended to the flow layout.
        if (program.actors != null && program.actors.size() != 0) {
            FlowLayout actorsFlow = (FlowLayout) rootView.findViewById(R.id.program_extra_actors_flow);
            for (Person actor : program.actors) {
                TextView name = new TextView(context);
                name.setLayoutParams(new GridLayoutParams(5, 4));
                name.setPadding(5, 0, 5, 0);
                name.setTextColor(getResources().getColor(R.color.text_blue));
                name.setTypeface(TypefaceCache.getTypeface(context, getResources().getString(R.string.font_dejavusans)));
                // Each entry shows the person's name.
                name.setText(actor.name);

                actorsFlow.addView(name);
            }
        } else {
            actorsLayout.setVisibility(View.GONE);
        }
        // Directors
        LinearLayout directorsLayout = (LinearLayout) rootView.findViewById(R.id.program_extra_directors);
        // Uses the same pattern as the actors block, with the directors list and its own flow
        // layout.
        if (program.directors != null && program.directors.size() != 0) {
            FlowLayout directorsFlow = (FlowLayout) rootView.findViewById(R.id.program_extra_directors_flow);
            for (Person director : program.directors) {
                TextView name = new TextView(context);
                name.setLayoutParams(new GridLayoutParams(5, 4));
                name.setPadding(5, 0, 5, 0);
                name.setTypeface(TypefaceCache.getTypeface(context, getResources().getString(R.string.font_dejavusans)));
                name.setTextColor(getResources().getColor(R.color.text_blue));
                name.setText(director.name);

                directorsFlow.addView(name);
            }
        } else {
            directorsLayout.setVisibility(View.GONE);
        }
        // Genre
        LinearLayout genreLayout = (LinearLayout) rootView.findViewById(R.id.program_extra_genre);
        // Genre text comes from DataParser.getSubgenre of genre and subgenre. The block is
        // hidden when that result is empty.
        String genre = DataParser.getSubgenre(program.genre, program.subgenre);
        if (TextUtils.isEmpty(genre)) {
            genreLayout.setVisibility(View.GONE);
        } else {
            ((TextView) rootView.findViewById(R.id.program_extra_genre_text)).setText(genre);
        }
        // Rating
        LinearLayout ratingLayout = (LinearLayout) rootView.findViewById(R.id.program_extra_rating);
        // A non-empty rating must parse as an integer, since Integer.parseInt throws
        // NumberFormatException otherwise. The parsed number goes through calculateAgeRating and
        // is shown with String.valueOf.
        if (TextUtils.isEmpty(program.rating)) {
            ratingLayout.setVisibility(View.GONE);
        } else {
            ((TextView) rootView.findViewById(R.id.program_extra_rating_text)).setText(String.valueOf(android.support.v4.content.ContextCompat.calculateAgeRating(Integer.parseInt(program.rating))));
        }
    }

    /**
     * Set the correct icon (enabled/disabled) to record icon.
     *
     * @param enabled Whether the record icon should be enabled (true) or disabled (false)
     */
    void setRecordEnabled(boolean enabled) {
        // Selected and enabled always change together, so the icon is never selected while it is
        // disabled.
        recordIcon.setSelected(enabled);
        recordIcon.setEnabled(enabled);
    }

    /**
     * Bind time related information about the program.
     */
    private void bindTimeInfo() {
        // First, bind day info
        ((TextView) rootView.findViewById(R.id.program_day)).setText(dayLabel);
        // Second, bind time range info
        ((TextView) rootView.findViewById(R.id.program_time_range)).setText(timeRange);
        // Third, bind duration info
        TextView duration = (TextView) rootView.findViewById(R.id.program_duration);
        // Called from onCreateView and again from setRecordingState. Each call rewrites every text
        // it binds from the current program fields, including the recording note.
        Resources resources;
        if (context != null) {
            resources = context.getResources();
        } else {
            resources = null;
        }
        String durationText;
        if (resources == null) {
            durationText = "";
        } else {
            StringBuilder durationBuilder = new StringBuilder();
            // The first line holds the optional country, a space only when the country is present,
            // and the exhibition year unless exhibitionDate is -1. The second line holds whole
            // minutes. For example, country "FR", no date and 5,430 s give "FR\n90" followed by
            // the minutes label.
            if (!TextUtils.isEmpty(program.country)) {
                durationBuilder.append(program.country);
            }
            if (program.exhibitionDate != -1) {
                if (!TextUtils.isEmpty(program.country)) {
                    durationBuilder.append(" ");
                }
                Calendar production = Calendar.getInstance();
                production.setTimeInMillis(TimeUnit.SECONDS.toMillis(program.exhibitionDate));
                durationBuilder.append(production.get(Calendar.YEAR));
            }
            durationBuilder.append("\n").append(TimeUnit.SECONDS.toMinutes(program.duration)).append(" ")
                    .append(resources.getString(R.string.label_minutes));
            durationText = durationBuilder.toString();
        }
        duration.setText(durationText);

        // Last, bind progress text info
        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        TextView progressText = (TextView) rootView.findViewById(R.id.program_progress_text);
        StringBuilder progressBuilder = new StringBuilder();
        if (currentTime > program.startDate && currentTime < (program.startDate + program.duration)) {
            int timePassed = currentTime - program.startDate;
            progressBuilder.append(getString(R.string.program_airing, android.support.v4.content.ContextCompat.formatMinutes(getResources(), TimeUnit.SECONDS.toMinutes(timePassed))));
            // Program is airing, display time passed since start
            if (!RecordingType.NONE.equals(program.recordingType)) {
                progressBuilder.append(" ").append(getString(R.string.message_recording));
            }
        } else if (currentTime < program.startDate) {
            int timeTilStart = program.startDate - currentTime;
            progressBuilder.append(getString(R.string.program_upcoming, android.support.v4.content.ContextCompat.formatMinutes(getResources(), TimeUnit.SECONDS.toMinutes(timeTilStart))));
            // Program hasn't started, display remaining time to start
            if (!RecordingType.NONE.equals(program.recordingType)) {
                progressBuilder.append(" ").append(getString(R.string.message_will_be_recorded));
            }
        } else if (currentTime > program.startDate + program.duration) {
            // Program has ended, display time has elapsed since
            int elapsedTime = currentTime - (program.startDate + program.duration);
            progressBuilder.append(getString(R.string.program_already_finished, android.support.v4.content.ContextCompat.formatMinutes(getResources(),
                    TimeUnit.SECONDS.toMinutes(elapsedTime))));
        }
        progressText.setText(progressBuilder.toString());
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////                                                                                        ////
    ////                                      OVERRIDES                                         ////
    ////                                                                                        ////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onReloadRequested() {
        // Check if record panel is visible
        View simpleRecordPanel = rootView.findViewById(R.id.recording_single_layout);
        // At most one panel is collapsed, and the single-record panel is checked before the series
        // panel.
        if (simpleRecordPanel.getVisibility() == View.VISIBLE) {
            // Hide simple record panel
            collapsePanel(recordLayout, simpleRecordPanel);
        } else {
            View seriesRecordPanel = rootView.findViewById(R.id.recording_series_layout);
            if (seriesRecordPanel.getVisibility() == View.VISIBLE) {
                // Hide series record panel
                collapsePanel(recordLayout, seriesRecordPanel);
            }
        }
    }

    @Override
    protected void onAuthenticated() {
        // Start sharing request
        if (!isAdded()) {
            return;
        }

        // The shared feed entry is made of the name, the season and episode text, the synopsis and
        // the first media URI; FacebookShareCallback receives the result.
        String title = program.name;
        String subtitle = android.support.v4.content.ContextCompat.formatSeasonAndEpisodeText(getResources(), program);
        String description = program.synopsis;
        String picUrl = program.firstMediaUri();

        shareFeed(title, subtitle, description, picUrl, new FacebookShareCallback(this));
    }

    @Override
    protected void onDataRefresh() {
        // getString also needs an attached fragment; the program name fills the
        // share_program_message template.
        if (!isAdded()) {
            return;
        }

        shareText(getString(R.string.share_program_message, program.name));
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////                                                                                        ////
    ////                                        SETTERS                                         ////
    ////                                                                                        ////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Set the recording state of the program, and updates the related UI components.
     *
     * @param state The new state of the recording
     */
    void setRecordingState(RecordingType state) {
        // Save recording state in program
        program.recordingType = state;
        // Bind time info
        bindTimeInfo();
    }

    /**
     * Update state of record button, according to whether there's a record action running or not.<br>
     * If no record request is running, set the full opacity and clickable to the record button.<br>
     * Otherwise, set half opacity and unclickable.
     *
     * @param recording Whether there is a record action running
     */
    void updateRecordButton(boolean recording) {
        // Does nothing until onCreateView has assigned both views. While a request runs, the
        // record row ignores taps and the icon is at half opacity. Ending the busy state also
        // clears the hide handler's pending messages.
        if (recordLayout != null && recordIcon != null) {
            recordLayout.setClickable(!recording);
            if (recording) {
                recordIcon.setAlpha(0.5f);
            } else {
                helper.clearMessages();
                recordIcon.setAlpha(1f);
            }
        }
    }

    /**
     * Marks a record request as running until its result or the delayed reset ends it.
     */
    void resetRecordState() {
        // Puts the record button into the busy state: the row is not clickable and the icon is at
        // half opacity.
        updateRecordButton(true);
    }

    /**
     * Ends a record or cancel request that failed or got no result in time: the record button is
     * usable again and the program shows as recorded (its type, or the given one) or not (NONE).
     */
    void updateRecordState(boolean recorded, RecordingType type) {
        updateRecordButton(false);
        // The type becomes NONE when not recorded. Otherwise it is the given type, or the current
        // type when the given one is null. For example, (true, null) with SERIE keeps SERIE, and
        // (false, SINGLE) gives NONE. setRecordingState then rebuilds the time texts.
        setRecordingState(!recorded ? RecordingType.NONE : type != null ? type : program.recordingType);
    }

    /**
     * Ask the activity to refresh its content for this program's channel, without refreshing recordings.
     */
    void refreshContent() {
        // REFRESH_RECORDINGS is false here, unlike the bundle the receiver sends after a record
        // result, which sets it true and adds the event and result flags.
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.calmetra.companionapp.extra.REFRESH_RECORDINGS", false);
        bundle.putString("com.calmetra.companionapp.extra.CHANNEL_LOCATOR", program.channelLocator);
        // Skipped while detached. The activity must implement MainNavigator, or the cast throws
        // ClassCastException.
        if (getActivity() != null) {
            ((MainNavigator) getActivity()).passBundleToContent(bundle);
        }
    }
}
