package com.calmetra.companionapp.ui.tvguide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.adapter.GenreAdapter;
import com.calmetra.companionapp.ui.BaseFragment;
import com.calmetra.companionapp.ui.BundleStateHandler;
import com.calmetra.companionapp.ui.NetworkStateView;
import com.calmetra.companionapp.ui.components.CustomActionBar;
import com.calmetra.companionapp.ui.components.SearchType;
import com.calmetra.companionapp.ui.tvguide.grid.MainAbstractGridView;
import com.calmetra.companionapp.ui.tvguide.grid.ProgramClickListener;
import com.calmetra.companionapp.util.TimeFormats;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.EpgGenre;
import com.calmetra.companionapplib.requests.RequestFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment sets up the TV guide grid, its time and day headers and the genre spinner.
 */
public final class TvGuideGridFragment extends BaseFragment implements NetworkStateView, BundleStateHandler,
        GridCallbacks {

    /**
     * Tag of this fragment.
     */
    static final String TAG = "TvGuideGridFragment";

    /**
     * Layout holding the time labels of the grid header.
     */
    private LinearLayout genreLayout;

    /**
     * Adapter used to populate the genre spinner.
     */
    GenreAdapter genreAdapter;

    /**
     * Touch listener that snaps the grid when the user lifts the finger.
     */
    private View.OnTouchListener touchListener;

    /**
     * Layout inflater object used to, when needed, dynamically inflate xml.
     */
    private LayoutInflater inflater;

    /**
     * Current context.
     */
    private Context context;

    /**
     * Genre spinner.
     */
    Spinner genreSpinner;

    /**
     * Whether the grid needs to be reset when this fragment resumes.
     */
    private boolean needsRefresh;

    /**
     * Type of the grid of this fragment (either vertical or horizontal).
     */
    GridType gridType = GridType.VERTICAL;

    /**
     * The grid itself.
     */
    MainAbstractGridView grid;

    /**
     * The main layout for this fragment.
     */
    private View rootView;

    /**
     * Listener used when a program is selected in the grid.
     */
    private ProgramClickListener gridListener;

    /**
     * Layout holding the day tabs.
     */
    LinearLayout dayLayout;

    /**
     * Scroll view containing the day tabs.
     */
    private HorizontalScrollView dayScroll;

    /**
     * Every new instance resets the stored grid values, including one built by the orientation
     * toggle with refresh set to false. That flag only skips the second reset in onCreate.
     */
    public TvGuideGridFragment() {

        // Reset the grid variables
        resetGridPreferences();
    }

    /**
     * Resets the grid preferences.
     */
    private static void resetGridPreferences() {
        // Runs at construction and again in onCreate unless the refresh argument is false.
        ConfigurationManager.putString("selected_item", "");
        ConfigurationManager.putBoolean("current_egp_grid_enter_in_current_time_horizontal", true);
        ConfigurationManager.putBoolean("current_egp_grid_enter_in_current_time_vertical", true);
        ConfigurationManager.putInt("current_egp_grid_selected_day", 0);
        ConfigurationManager.putInt("first_channel", 0);
        ConfigurationManager.putFloat("current_x", -999999.0F);
        ConfigurationManager.putFloat("current_y", -999999.0F);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the arguments passed to this fragment. Status of the saved instance state takes precedence.
        Bundle arguments = savedInstanceState != null ? savedInstanceState : getArguments();

        // A saved state bundle replaces the arguments entirely, so grid type and refresh flag are
        // read only from it when it exists.
        if (arguments != null) {

            // Get the type of the grid
            try {
                // A missing key becomes the string "null", which valueOf rejects. That failure,
                // like any other, falls back to VERTICAL.
                gridType = GridType.valueOf(String.valueOf(arguments.get("com.calmetra.companionapp.extra.EPG_GRID_TYPE")));
            } catch (Exception e) {
                gridType = GridType.VERTICAL;
            }

            // Reset the grid preferences unless told otherwise
            boolean refresh = arguments.getBoolean("com.calmetra.companionapp.extra.EPG_GRID_REFRESH", true);

            // The flag defaults to true, so only an explicit false skips this reset.
            if (refresh) {
                resetGridPreferences();
            }
        }

        // Nothing to refresh until the fragment is paused
        needsRefresh = false;

        // Setup the events listeners
        touchListener = new TouchResetListener(this);
        gridListener = new GridProgramListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity().getApplicationContext();

        // Save the inflater
        this.inflater = LayoutInflater.from(context);

        setHasOptionsMenu(true);

        // The layout depends on the grid type
        if (gridType.equals(GridType.VERTICAL)) {
            // VERTICAL gets the drawer layout. Both layouts must provide every id looked up below,
            // or the casts and calls that follow fail.
            rootView = inflater.inflate(R.layout.sliding_drawer_layout, container, false);
        } else {
            rootView = inflater.inflate(R.layout.main_grid_layout, container, false);
        }

        // Setup the grid
        grid = (MainAbstractGridView) rootView.findViewById(R.id.grid);
        // touchListener and gridListener were created in onCreate, which always runs before this
        // method.
        grid.setOnTouchListener(touchListener);
        grid.setGridCallback(gridListener);
        // The fragment itself receives refreshDays, onDaySelected and onDrawerToggled from the
        // grid.
        grid.setGridListener(this);

        // Setup the time and day headers
        genreLayout = (LinearLayout) rootView.findViewById(R.id.grid_time_layout);
        dayLayout = (LinearLayout) rootView.findViewById(R.id.day_list);
        dayScroll = (HorizontalScrollView) rootView.findViewById(R.id.scrollview_days);

        // On click, the label's own text is what reaches grid.scrollToTime.
        for (String name : TimeFormats.hourLabels) {
            TextView genreText = (TextView) this.inflater.inflate(R.layout.grid_genre_text, genreLayout, false);
            genreText.setText(name);
            genreText.setOnClickListener(new GenreTextClickListener(this));
            genreLayout.addView(genreText);
        }

        // Must follow the context, inflater and dayLayout assignments above, since populateDayTabs
        // uses all three.
        populateDayTabs();
        // Start with the first day tab in view.
        dayScroll.scrollTo(0,0);

        // Setup the genre spinner
        genreSpinner = (Spinner) rootView.findViewById(R.id.category_spinner);
        // The adapter starts empty. GenreLoadCallback fills it and selects the saved genre when
        // the request completes.
        genreAdapter = new GenreAdapter(context, new ArrayList<EpgGenre>());
        genreSpinner.setAdapter(genreAdapter);
        genreSpinner.setOnItemSelectedListener(new GenreSelectedListener(this));

        // Request the channel genres to populate the spinner
        RequestFactory.fetchGenres(new GenreLoadCallback(this),
                android.support.v4.content.ContextCompat.getChannelGenreOrder());

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells onResume to bring the grid back to now. The first resume after onCreate skips this
        // because onCreate clears the flag.
        needsRefresh = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads the grid type from here when the fragment is recreated.
        outState.putString("com.calmetra.companionapp.extra.EPG_GRID_TYPE", gridType.toString());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reset the grid after the fragment has been paused
        if (grid != null && needsRefresh) {
            grid.resetToNow();
            needsRefresh = false;
        }
    }

    @Override
    protected void onToolbarReady(final CustomActionBar actionBar) {
        actionBar.titleText.setText(getString(R.string.main_tab_epg_title));

        // The icon indicates the orientation of the grid
        if (gridType == GridType.VERTICAL) {
            // The icon shows the orientation a click switches to, not the current one.
            actionBar.remoteControlIcon.setImageResource(R.drawable.ic_orientation_hor);
        } else {
            actionBar.remoteControlIcon.setImageResource(R.drawable.ic_orientation_ver);
        }

        // Show the button that toggles the grid orientation
        actionBar.categoryLayout.setVisibility(View.VISIBLE);
        // The click replaces this fragment with a new one of the other grid type.
        actionBar.categoryLayout.setOnClickListener(new GridTypeToggleListener(this, actionBar));

        // Setup the EPG search
        actionBar.startSearch(SearchType.EPG, new ProgramSelectionListener(this));
    }

    /**
     * Fills the day tabs with the EPG days.
     */
    private void populateDayTabs() {

        // Get the week days
        List<String> days = TimeFormats.getDayLabels(MainAbstractGridView.epgContentDays - 1,
                TimeFormats.dayFormat.get(), context);
        dayLayout.removeAllViews();

        // Child index equals list index, which onDaySelected relies on. Every tab's listener
        // shares this same list.
        for (String name : days) {
            TextView genreText = (TextView) inflater.inflate(R.layout.grid_genre_text, dayLayout, false);
            genreText.setText(name);
            genreText.setOnClickListener(new DayClickListener(this, days));
            dayLayout.addView(genreText);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clear all objects
        touchListener = null;
        gridListener = null;
        // Unregisters the fragment so grid callbacks stop reaching it.
        grid.setGridListener(null);
        grid = null;
        rootView = null;
        context = null;
    }

    // GridCallbacks

    @Override
    public void refreshDays() {
        // Tabs are rebuilt from scratch, so no tab is highlighted until onDaySelected runs again.
        populateDayTabs();
    }

    @Override
    public void onDaySelected(int day) {

        // Save the selected day
        ConfigurationManager.putInt("selected_day_id", day);

        // Highlight the element that corresponds to the selected day
        for (int i = 0; i < dayLayout.getChildCount(); i++) {
            // A day outside 0 to childCount - 1 leaves every tab light and scrolls nothing.
            if (i == day) {
                dayLayout.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.night_squaredark));
                // Integer halving: with 7 tabs the midpoint is 3, so days 4 to 6 scroll to the
                // tab's right edge and days 0 to 3 to its left edge.
                if(day > dayLayout.getChildCount()/2){
                    dayScroll.scrollTo(dayLayout.getChildAt(i).getRight(),0);

                }else{
                    dayScroll.scrollTo(dayLayout.getChildAt(i).getLeft(),0);

                }
            } else {
                dayLayout.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.night_squarelight));
            }
        }
    }

    @Override
    public void onDrawerToggled(boolean opened) {
        if (opened) {
            setProgress(TAG, false);
        } else {
            showMessage(TAG);
        }
    }

    // BundleStateHandler

    @Override
    public void clearState() {
        grid.refreshState(true);
    }

    @Override
    public void saveState(Bundle bundle) {

        // If the search was requested, open it after a short delay (100ms)
        if (bundle != null && bundle.getBoolean("com.calmetra.companionapp.extra.SEARCH_REQUESTED", false)) {
            
            // Only when the bundle asks for search. The runnable clicks the search layout 100 ms
            // later on the UI thread.
            getActionBar().searchLayout.postDelayed(new ScrollToNowRunnable(this), 100);
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        if (bundle != null) {

            // Check if we should select any channel/event row
            String channelLocator = bundle.getString("com.calmetra.companionapp.extra.CHANNEL_LOCATOR");
            // Absent keys give a null locator and event id -1, and both are passed to the grid as
            // they are.
            int eventId = bundle.getInt("com.calmetra.companionapp.extra.EVENT_ID", -1);

            grid.selectChannel(channelLocator, eventId);

        }
    }

    /**
     * onStbReady and onStbLost both request the guide again.
     */
    @Override
    public void onStbReady() {

        // Request the guide again
        grid.requestGuide();
    }

    @Override
    public void onStbLost() {

        // Request the guide again
        grid.requestGuide();
    }

}
