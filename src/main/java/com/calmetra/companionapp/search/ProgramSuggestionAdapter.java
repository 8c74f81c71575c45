/*
 * Shows EPG program search results in the dropdown of a CustomAutoCompleteTextView; each row in
 * items is either a String or a Program. search, run by the base class's delayed runnable, uses
 * suggestionType to choose between a name-suggestion request answered by SuggestionsCallback and a
 * program request answered by ResultsCallback. Both callbacks rewrite items directly and call
 * notifyDataSetChanged, which here also reopens the dropdown. getView picks a row layout by item
 * type: the header string, any other string as a section title, or a Program with its times and
 * logo.
 */
package com.calmetra.companionapp.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.components.CustomAutoCompleteTextView;
import com.calmetra.companionapp.util.TimeFormats;
import com.calmetra.companionapplib.channellogo.ChannelLogoLookup;
import com.calmetra.companionapplib.channellogo.EpgTimeUtils;
import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.model.ProgramList;
import com.calmetra.companionapplib.requests.RequestFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Program search adapter.
 * 
 */
public final class ProgramSuggestionAdapter extends SuggestionAdapter {

    /**
     * Header string for epg programs section
     */
    static String headerText;

    /**
     * List of current items, in order
     */
    List<Object> items;

    /**
     * Program list to be used for the caching operation
     */
    ProgramList cachedResults;

    /**
     * Views
     */
    private ImageView logoView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView timeView;

    /**
     * Constructor
     */
    public ProgramSuggestionAdapter(final Context context, final CustomAutoCompleteTextView textView) {
        super(context, textView);

        // headerText is static, so each new adapter overwrites it for all instances. A suggestion
        // name equal to this text is drawn as the header, because getView compares with equals.
        headerText = context.getResources().getString(R.string.search_category_EPG_PROGRAM);

        // reset creates items and cachedResults, which getCount, getItem and getView need to be
        // non-null.
        reset();
    }

    @Override
    public final void reset() {

        // Existing lists are cleared rather than replaced, so reset always ends with both empty,
        // an empty query and suggestions mode.
        if (cachedResults == null) {
            cachedResults = new ProgramList();
        }
        cachedResults.clear();

        if (items == null) {
            items = new ArrayList<Object>();
        }
        items.clear();

        query = "";
        setSuggestionType(SuggestionType.SUGGESTIONS);
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {

        // A placeholder View has no id, so none of the layout checks below match and a real row is
        // inflated.
        if (convertView == null) {
            convertView = new View(context);
        }

        Object obj = items.get(position);

        if (obj != null) {

            // Header and section rows
            if (obj instanceof String) {

                /**
                 * Header with the total of results
                 */
                if (obj.equals(headerText)) {
                    // A recycled view is kept only when its id equals this layout resource id;
                    // otherwise a fresh header row is inflated.
                    if (convertView.getId() != R.layout.suggestionlist_header_item) {
                        convertView = inflater.inflate(R.layout.suggestionlist_header_item, parent, false);
                    }

                    titleView = (TextView) convertView.findViewById(R.id.suggestionlist_item_textview_title);
                    // The count comes from cachedResults, not items, which also holds the header.
                    // For example, 12 programs give headerText + " (12 " + the results string +
                    // ")".
                    titleView.setText(obj + " (" + cachedResults.size() + " " + context.getString(R.string.search_results) + ")");
                    /**
                     * Section title
                     */
                } else {
                    if (convertView.getId() != R.layout.suggestionlist_section_item) {
                        convertView = inflater.inflate(R.layout.suggestionlist_section_item, parent, false);
                    }

                    titleView = (TextView) convertView.findViewById(R.id.suggestionlist_item_textview_title);
                    // Any other string is a suggestion name added by SuggestionsCallback.
                    titleView.setText(String.valueOf(obj));
                }
                /**
                 * Program row
                 */
            } else if (obj instanceof Program) {
                if (convertView.getId() != R.layout.suggestionlist_program_item) {
                    convertView = inflater.inflate(R.layout.suggestionlist_program_item, parent, false);
                }

                titleView = (TextView) convertView.findViewById(R.id.suggestionlist_item_textview_title);
                logoView = (ImageView) convertView.findViewById(R.id.suggestionlist_item_program_imageview_logo);
                subtitleView = (TextView) convertView.findViewById(R.id.suggestionlist_item_program_textview_subtitle);
                timeView = (TextView) convertView.findViewById(R.id.suggestionlist_item_program_textview_time);

                Program program = (Program) obj;

                titleView.setText(program.name);
                subtitleView.setText(program.channelName);

                Calendar today = Calendar.getInstance();
                today.setTime(new Date(System.currentTimeMillis()));
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(TimeUnit.SECONDS.toMillis(program.startDate)));
                String timeToShow;

                // Shows the today string only when the year and day of year match in the default
                // time zone; otherwise it shows the short date.
                if (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                        && today.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
                    timeToShow = context.getString(R.string.today);
                } else {
                    timeToShow = TimeFormats.shortDateFormat.get().format(new Date(TimeUnit.SECONDS.toMillis(program.startDate)));
                }

                SimpleDateFormat sdf = TimeFormats.timeFormat.get();
                // startDate and duration are both in seconds, so duration is scaled by 1000 to
                // match the millisecond start. For example, startDate 3600 and duration 1800 give
                // 3,600,000 to 5,400,000 ms, a range 30 minutes long.
                String duration = sdf.format(new Date(TimeUnit.SECONDS.toMillis(program.startDate))) + "-" + sdf.format(new Date(
                        TimeUnit.SECONDS.toMillis(program.startDate) + (program.duration * 1000)));

                timeView.setText(timeToShow + ", " + duration);

                String logoUri = program.firstMediaUri();
                
                // Without a media URI, the channel logo resource is looked up from channelLocator
                // at channel image size; otherwise the URI is loaded at EPG logo size.
                if (TextUtils.isEmpty(logoUri)) {
                    RequestFactory.showFlaggedImage(ChannelLogoLookup.getLogoResource(program.channelLocator),
                            context.getResources().getDimensionPixelSize(R.dimen.channels_image_width),
                            context.getResources().getDimensionPixelSize(R.dimen.channels_image_height),
                            false, true, false, logoView);
                } else {
                    RequestFactory.showImage(logoUri,
                            context.getResources().getDimensionPixelSize(R.dimen.epglogo_picture_width),
                            context.getResources().getDimensionPixelSize(R.dimen.epglogo_picture_height),
                            false, logoView);
                }
            }
        }

        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Every refresh reopens the dropdown, including those from clearResults and from failed
        // requests.
        textView.showDropDown();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // The id is just the position, so ids do not stay the same for a program across refreshes.
        return position;
    }

    /**
     * Unlike reset, this keeps the current query and suggestion type.
     */
    public final void clearResults() {
        cachedResults.clear();
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public final boolean hasResults() {
        // Header and section strings count as results too.
        return !items.isEmpty();
    }

    @Override
    protected final void search(final String query) {

        // SUGGESTIONS fetches names for EPG programs only; any other type clears cachedResults and
        // fetches programs for EpgTimeUtils.getDayStartTimestamp(0).
        if (SuggestionType.SUGGESTIONS.equals(suggestionType)) {
            // This SuggestionType is the library model enum, not the enum of the same name in this
            // package.
            RequestFactory.fetchPagedProgramList(query, Collections.singletonList(com.calmetra.companionapplib.model.SuggestionType.EPG_PROGRAM),
                    new SuggestionsCallback(this));
        } else {
            // A failed request then leaves no stale programs in cachedResults, while items keep
            // their rows because onFailure only refreshes.
            cachedResults.clear();
            RequestFactory.fetchFirstProgramPage(query, EpgTimeUtils.getDayStartTimestamp(0), new ResultsCallback(this));
        }
    }
}
