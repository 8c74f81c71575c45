/*
 * Binds a list of Recording objects to rows that show a channel logo or channel name, the start
 * time and day, and either program details or a manual-recording time range. Rows are recycled
 * through a RowHolder kept in the view tag. When a program recording has no Program yet, getView
 * shows the loading layout and calls RequestFactory.fetchProgram; its ProgramInfoCallback stores
 * the program and refreshes the list. Each row's click area gets a RecordingClickListener, which
 * leads through a confirmation dialog to DeleteConfirmListener and the delete callbacks. Those
 * callbacks use the package-visible recordings, context and activity fields to remove the entry
 * and report results.
 */
package com.calmetra.companionapp.adapter.recording;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.util.TimeFormats;
import com.calmetra.companionapplib.channellogo.ChannelLogoLookup;
import com.calmetra.companionapplib.model.Recording;
import com.calmetra.companionapplib.model.RecordingType;
import com.calmetra.companionapplib.requests.RequestFactory;

import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class RecordingsAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Package-visible so the delete callbacks can remove an entry and refresh. It is never null
     * after construction, because a null input is replaced in the constructor and ignored by
     * setRecordings.
     */
    List<Recording> recordings;
    /**
     * requestId of the recording to highlight; an empty value highlights no row.
     */
    private String selectedId;

    Context context;
    Activity activity;

    /**
     * Scratch calendars shared by all rows. Each getView call overwrites them before reading, so
     * they hold meaningful values only within one call.
     */
    private Calendar nowCalendar = Calendar.getInstance(), startCalendar = Calendar.getInstance(),
            endCalendar = Calendar.getInstance();

    public RecordingsAdapter(final Context context, final List<Recording> recordings2,
            final Activity activity) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.recordings = recordings2;
        this.activity = activity;

        selectedId = "";

        if (recordings == null) {
            recordings = new ArrayList<Recording>();
        }

        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return recordings.size();
    }

    @Override
    public final Object getItem(final int position) {
        return getRecording(position);
    }

    public final Recording getRecording(final int index) {
        return recordings != null ? recordings.get(index) : null;
    }

    public final void setRecordings(final List<Recording> recordings2) {
        // A null list is ignored and the current one kept, but the refresh still runs.
        if (recordings2 != null) {
            recordings = recordings2;
        }
        notifyDataSetChanged();
    }

    @Override
    public final long getItemId(final int arg0) {
        return arg0;
    }

    public final void setSelectedId(final String id) {
        // Takes effect only on the next redraw, since no notifyDataSetChanged is called here.
        selectedId = id;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {

        RowHolder holder;

        View row;

        // A fresh row is inflated and its subviews are looked up once into a RowHolder stored as
        // the tag. Recycled rows take the holder back from the tag, so every row this adapter
        // returns carries one.
        if (convertView == null) {
            row = inflater.inflate(R.layout.row_recording_layout, parent, false);

            holder = new RowHolder();

            holder.contentLayout = (LinearLayout) row.findViewById(R.id.contentLayout);

            holder.imageView = (ImageView) row.findViewById(R.id.imgChannelLogo);
            holder.placeholderText = (TextView) row.findViewById(R.id.txtChannelLogoPlaceholder);

            holder.airDate = (TextView) row.findViewById(R.id.txtAirDate);
            holder.airTime = (TextView) row.findViewById(R.id.txtAirTime);

            holder.titleText = (TextView) row.findViewById(R.id.txtProgramTitle);
            holder.detailsText = (TextView) row.findViewById(R.id.txtProgramDetails);
            holder.clickArea = (RelativeLayout) row.findViewById(R.id.rowClickArea);
            holder.extraLayout = (LinearLayout) row.findViewById(R.id.extraLayout);

            row.setTag(holder);
        } else {
            row = convertView;
            holder = (RowHolder) row.getTag();
        }

        final Recording recording_row_data = recordings.get(position);

        if (recording_row_data != null) {

            final int resourceId = ChannelLogoLookup.getLogoResource(recording_row_data.channelLocator);

            // A value of -1 from ChannelLogoLookup means no logo. The channel name is then shown
            // as text, or the text is cleared so a recycled row does not keep another channel's
            // name.
            if (resourceId == -1) {
                holder.imageView.setVisibility(View.GONE);
                holder.placeholderText.setVisibility(View.VISIBLE);
                if (recording_row_data.channelName != null && !recording_row_data.channelName.equals("")) {
                    holder.placeholderText
                            .setText(recording_row_data.channelName);
                } else {
                    holder.placeholderText.setText("");
                }
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.placeholderText.setVisibility(View.GONE);

                final Resources resources = context.getResources();
                final int size_x = resources.getDimensionPixelSize(R.dimen.thumbnail_width);
                final int size_y = resources.getDimensionPixelSize(R.dimen.recording_thumbnail_height);
                // The logo is requested at the thumbnail_width by recording_thumbnail_height size.
                RequestFactory.showFlaggedImage(resourceId, size_x, size_y,
                        false, true, false, holder.imageView);
            }

            nowCalendar.setTimeInMillis(System.currentTimeMillis());
            // startDate and duration are in seconds. For example, startDate 1000 and duration 60
            // give a start of 1,000,000 ms and an end of 1,060,000 ms.
            startCalendar.setTimeInMillis(TimeUnit.SECONDS.toMillis(recording_row_data.startDate));
            endCalendar.setTimeInMillis(TimeUnit.SECONDS.toMillis(recording_row_data.startDate + recording_row_data.duration));

            // airDate receives the formatted start time, and airTime below receives the day label.
            holder.airDate.setText(TimeFormats.timeFormat.get()
                    .format(startCalendar.getTime()));

            final String date;
            // Today is detected when both the year and the day of year are equal. For example, a
            // start on day 45 of the current year shows epg_today, while day 45 of the previous
            // year shows the formatted date.
            if (nowCalendar.get(Calendar.YEAR) == startCalendar.get(Calendar.YEAR)
                    && nowCalendar.get(Calendar.DAY_OF_YEAR) == startCalendar
                    .get(Calendar.DAY_OF_YEAR)) {
                date = context.getString(R.string.epg_today);
            } else {
                date = TimeFormats.dateFormat.get()
                        .format(startCalendar.getTime());
            }
            holder.airTime.setText(date);

            // Manual recordings have no program, so the details line is the start-to-end range
            // built from the two calendars. For example, startDate 1000 with duration 60 gives two
            // times one minute apart.
            if (recording_row_data.type.equals(RecordingType.MANUAL)) { // Manual recording
                setHolderMode(holder, false);
                holder.titleText.setText(context.getString(R.string.recording_manual));
                holder.detailsText.setText(TimeFormats.timeFormat.get().format(startCalendar.getTime()) +
                        "-" + TimeFormats.timeFormat.get().format(endCalendar.getTime()));
            } else { // We have a program recording
                if (recording_row_data.program != null) { // We have the program info - show it
                    setHolderMode(holder, false);
                    holder.titleText.setText(recording_row_data.program.name);
                    holder.detailsText.setText(ContextCompat.formatGenreCountryEpisodeSeasonString(context.getResources(), recording_row_data.program));
                } else { // We must retrieve parts or all information regarding the program - show loading screen
                    // Loading mode hides the text views; they are still cleared so a recycled row
                    // carries no old title or details.
                    setHolderMode(holder, true);
                    holder.titleText.setText("");
                    holder.detailsText.setText("");
                    // Every bind of a row without a program sends a new fetch. The callback's
                    // notifyDataSetChanged then rebinds the row, which takes the branch above.
                    RequestFactory.fetchProgram(recording_row_data.channelLocator,
                            recording_row_data.eventId,
                            new ProgramInfoCallback(this, recording_row_data));
                }
            }

            // A new listener replaces the previous one on each bind, so a recycled click area
            // always acts on the recording now at this position.
            holder.clickArea.setOnClickListener(new RecordingClickListener(this, recording_row_data));

            // Verify if the row to be draw is the current selected and update its color
            if (!TextUtils.isEmpty(recording_row_data.requestId)
                    && !TextUtils.isEmpty(selectedId)
                    && recording_row_data.requestId.equals(selectedId)) {
                holder.contentLayout
                        .setBackgroundResource(R.color.epg_row_category_background_on);
            } else {
                holder.contentLayout
                        .setBackgroundResource(R.drawable.epg_row_category_background_selector);
            }
        }

        return row;
    }

    /**
     * Switches a row between loading (extraLayout shown, text hidden) and content (text shown,
     * extraLayout hidden). Each branch sets all three views, so a recycled row never mixes the two
     * states.
     */
    private static void setHolderMode(final RowHolder holder, final boolean isLoading) {
        if (isLoading) {
            holder.titleText.setVisibility(View.GONE);
            holder.detailsText.setVisibility(View.GONE);
            holder.extraLayout.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.detailsText.setVisibility(View.VISIBLE);
            holder.extraLayout.setVisibility(View.GONE);
        }
    }
}
