package com.calmetra.companionapp.adapter.reminders;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import com.calmetra.companionapplib.model.ProgramItem;
import com.calmetra.companionapplib.requests.RequestFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Reminders list adapter
 * 
 */
public final class RemindersAdapter extends BaseAdapter {

    /**
     * Layout inflater to inflate each row
     */
    private LayoutInflater inflater;

    /**
     * Current application context for image requests
     */
    Context context;

    /**
     * Current activity reference, to generate alert dialogs
     */
    Activity activity;

    /**
     * List of scheduled reminders to be displayed
     */
    List<ProgramItem> reminders;

    /**
     * Date of the current day to calculate the programs air dates/times
     */
    private Calendar today = Calendar.getInstance();

    /**
     * Date of the current program being parsed to calculate weather or not the date is the current day
     */
    private Calendar episodeDate = Calendar.getInstance();

    /**
     * Remembers the event id of the selected reminder, whose row is marked in red
     */
    private int selectedPosition;

    /**
     * Constructor
     * 
     * @param context
     *            Current application context for image requests
     * @param reminders
     *            List of reminders to be displayed
     * @param activity
     *            Current activity reference to generate alert dialogs
     */
    public RemindersAdapter(final Context context, final List<ProgramItem> reminders, final Activity activity) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.activity = activity;
        // A null list becomes an empty one so getCount and getView never see null; a non-null list
        // is kept by reference, so DeleteCallback removals also change the caller's list.
        if (reminders == null) {
            this.reminders = new ArrayList<ProgramItem>();
        } else {
            this.reminders = reminders;
        }
        notifyDataSetChanged();

        // -1 means no highlight; a row turns red only when its reminder's event id equals this
        // value.
        selectedPosition = -1;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return reminders.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(final int position) {
        return reminders.get(position);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(final int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ReminderRowHolder holder;

        // Views are looked up only when a row is first inflated; recycled rows get their holder
        // back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.reminderlist_item, parent, false);
            holder = new ReminderRowHolder();
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.reminderlist_item_content_layout);
            holder.imageView = (ImageView) convertView.findViewById(R.id.reminderlist_item_channel_imageview);
            holder.placeholderText = (TextView) convertView.findViewById(R.id.reminderlist_item_channel_textview);
            holder.airDate = (TextView) convertView.findViewById(R.id.reminderlist_item_datetime);
            holder.airTime = (TextView) convertView.findViewById(R.id.reminderlist_item_datetime2);
            holder.titleText = (TextView) convertView.findViewById(R.id.reminderlist_item_title);
            holder.detailsText = (TextView) convertView.findViewById(R.id.reminderlist_item_details);
            holder.clickArea = (RelativeLayout) convertView.findViewById(R.id.reminderlist_item_clickarea);
            holder.extraLayout = (LinearLayout) convertView.findViewById(R.id.reminderlist_item_extra_layout);
            // The extra section starts hidden, and this adapter never makes it visible.
            holder.extraLayout.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ReminderRowHolder) convertView.getTag();
        }

        
        ProgramItem reminder = reminders.get(position);

        // A null entry is skipped and the row is returned as it is.
        if (reminder != null) {

            int logoId = ChannelLogoLookup.getLogoResource(reminder.channelLocator);

            // The code treats -1 from the lookup as no logo, so the channel name text is shown in
            // place of the image.
            if (logoId == -1) {
                holder.imageView.setVisibility(View.GONE);
                holder.placeholderText.setVisibility(View.VISIBLE);
                if (reminder.channelName != null && !reminder.channelName.equals("")) {
                    holder.placeholderText.setText(reminder.channelName);
                } else {
                    holder.placeholderText.setText("");
                }
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.placeholderText.setVisibility(View.GONE);
                RequestFactory.showFlaggedImage(logoId,
                        context.getResources().getDimensionPixelSize(R.dimen.channels_image_width),
                        context.getResources().getDimensionPixelSize(R.dimen.channels_image_height), false, true, false, holder.imageView);
            }
            
            // Both calendars are shared fields reset on every call, so getView must only run on
            // one thread.
            today.setTimeInMillis(System.currentTimeMillis());
            // startDate is in seconds; 1,800 s becomes 1,800,000 ms.
            episodeDate.setTimeInMillis(TimeUnit.SECONDS.toMillis(reminder.startDate));
            
            // The view named airDate gets the time of day; airTime gets the day label below.
            holder.airDate.setText(TimeFormats.timeFormat.get().format(episodeDate.getTime()));
            String timeToShow;
            // Same day means both YEAR and DAY_OF_YEAR match in the default time zone; DAY_OF_YEAR
            // alone would match that day in another year.
            if (today.get(Calendar.YEAR) == episodeDate.get(Calendar.YEAR) && today.get(Calendar.DAY_OF_YEAR) == episodeDate.get(Calendar.DAY_OF_YEAR)) {
                timeToShow = context.getString(R.string.today);
            } else {
                timeToShow = TimeFormats.dateFormat.get().format(episodeDate.getTime());  
            }
            holder.airTime.setText(timeToShow);
            holder.titleText.setText(reminder.name);
            holder.detailsText.setText(ContextCompat.formatGenreCountryEpisodeSeasonString(context.getResources(), reminder));
            // A new listener per bind ties the click to the reminder now shown, because recycled
            // rows change reminder.
            holder.clickArea.setOnClickListener(new DeleteClickListener(this, reminder));
            // eventId is unboxed here, so a null id throws NullPointerException.
            if (reminder.eventId.intValue() == selectedPosition) {
                holder.contentLayout.setBackgroundResource(R.drawable.list_red_selector);
            } else {
                holder.contentLayout.setBackgroundResource(R.drawable.horizontal_list_item_selector);
            }
            
        }
        
        return convertView;
    }

    /**
     * Takes a program's event id to highlight; this setter does not redraw, so call notifyDataSetChanged
     * afterwards.
     */
    public final void setSelectedPosition(final int pos) {
        selectedPosition = pos;
    }
}
