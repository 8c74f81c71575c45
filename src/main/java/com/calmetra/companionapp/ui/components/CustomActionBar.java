/*
 * Wraps the custom view of a support ActionBar and switches it between a title state and an EPG or
 * VOD search state. The constructor looks up every child view once. startSearch then builds a new
 * adapter for the chosen type and, through setupSearch, wires the listener classes of this
 * package, which read and change the package-visible fields declared here. The searchTextWatcher
 * field tracks the single text watcher attached by the last search. showResults, reset and the
 * overlay and loading methods only change the visibility and text of these same views.
 */
package com.calmetra.companionapp.ui.components;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.search.ProgramSuggestionAdapter;
import com.calmetra.companionapp.search.SuggestionAdapter;
import com.calmetra.companionapp.search.SuggestionType;
import com.calmetra.companionapp.search.VodSearchAdapter;
import com.calmetra.companionapp.ui.BaseFragment;

/**
 * TV Action Bar.
 */
public final class CustomActionBar {

    /**
     * The listener classes in this package read and toggle the public and package-visible view
     * fields directly, so renaming or hiding one of them breaks those listeners.
     */
    public TextView titleText;
    public LinearLayout searchLayout;
    public CustomAutoCompleteTextView searchInput;
    TextView clearIcon;
    ImageView searchIcon;
    public LinearLayout categoryLayout;
    public ImageView remoteControlIcon;
    private LinearLayout overlayLayout;
    private ImageView loadingIcon;
    public LinearLayout historyLayout;
    public RelativeLayout titleLayout;
    /**
     * Stays null until setupSearch runs; each reader in this package checks it for null before
     * calling it.
     */
    SearchListener searchListener;
    /** Minimum query length to trigger the search */
    int minSearchLength;

    /**
     * Package-visible because RemoteControlClickListener uses it for the network check and the
     * connection dialogs.
     */
    Activity activity;

    /**
     * Holds the watcher attached by the last startSearch call, so that the next call can detach
     * it.
     */
    private TextWatcher searchTextWatcher = null;

    /**
     * Constructor.
     *
     * @param activity   Activity instance to retrieve views
     * @param actionBar  ActionBar instance to retrieve views
     */
    public CustomActionBar(final Activity activity, final ActionBar actionBar) {
        this.activity = activity;
        // getCustomView must return the inflated layout that holds all of these ids, and each cast
        // assumes the view type found under that id.
        View actionBarCustomView = actionBar.getCustomView();
        titleText = (TextView) actionBarCustomView.findViewById(R.id.actionbar_category);
        titleLayout = (RelativeLayout) actionBarCustomView.findViewById(R.id.actionbar_title_layout);
        searchLayout = (LinearLayout) actionBarCustomView.findViewById(R.id.actionbar_search);
        searchInput = (CustomAutoCompleteTextView) actionBarCustomView.findViewById(R.id.edt_search);
        clearIcon = (TextView) actionBarCustomView.findViewById(R.id.iv_delete);
        searchIcon = (ImageView) actionBarCustomView.findViewById(R.id.iv_search);
        categoryLayout = (LinearLayout) actionBarCustomView.findViewById(R.id.categories_layout);
        remoteControlIcon = (ImageView) actionBarCustomView.findViewById(R.id.remote_icon);
        overlayLayout = (LinearLayout) actionBarCustomView.findViewById(R.id.overlay_layout);
        loadingIcon = (ImageView) actionBarCustomView.findViewById(R.id.loading_icon);
        historyLayout = (LinearLayout) actionBarCustomView.findViewById(R.id.history_layout);
        // Without an activity the resource cannot be read, so a fixed length of 3 is used; with 3,
        // typing "ab" clears results in the text watchers while "abc" keeps them.
        if (activity != null)
            minSearchLength = activity.getResources().getInteger(R.integer.min_search_length);
        else
            minSearchLength = 3;
    }

    /**
     * Enable search mode.
     *
     * @param adapter  Adapter used for displaying suggestions/results in the text view
     * @param listener Search listener
     */
    private void setupSearch(final SearchListener listener, final SuggestionAdapter adapter) {
        // Replaces any earlier listener, so the previous search's listener is no longer notified.
        searchListener = listener;

        searchLayout.setVisibility(View.VISIBLE);
        searchInput.setAdapter(adapter);

        // New listener instances are created on every call and replace those set by an earlier
        // search.
        searchInput.setDismissListener(new CancelSearchListener(this));

        clearIcon.setOnClickListener(new ShowSuggestionsListener(this, adapter));

        searchLayout.setOnClickListener(new CloseSearchListener(this, adapter));

        /* Only one of the TextWatcher implementations (EPG/VOD) may stay attached at a time,
         * otherwise both would be called. */
        if (searchTextWatcher != null) {
            // This must run before startSearch stores and attaches the new watcher; if it ran
            // afterwards, the field would already hold the new watcher and that one would be
            // removed instead.
            searchInput.removeTextChangedListener(searchTextWatcher);
            searchTextWatcher = null;
        }
    }

    /**
     * Start the search.
     *
     * @param type     Search type
     * @param listener Search listener
     */
    public void startSearch(final SearchType type, final SearchListener listener) {
        // Any type other than EPG, including VOD_ACTOR and VOD_DIRECTOR, takes the VOD branch.
        if (SearchType.EPG.equals(type)) {
            // Each call builds a new adapter, so results and mode from a previous search are not
            // carried over.
            ProgramSuggestionAdapter adapter = new ProgramSuggestionAdapter(activity, searchInput);
            setupSearch(listener, adapter);

            searchInput.setHint(activity.getString(R.string.search_epg_hint));
            searchInput.setOnItemClickListener(new SearchResultClickListener(this, adapter));

            // The EPG watcher switches the adapter back to suggestions on every text change, which
            // the VOD watcher does not do.
            searchTextWatcher = new SearchTextWatcher(this, adapter);
            searchInput.addTextChangedListener(searchTextWatcher);
        } else {
            VodSearchAdapter adapter = new VodSearchAdapter(activity, searchInput);
            setupSearch(listener, adapter);

            searchInput.setHint(activity.getString(R.string.search_vod_hint));
            searchInput.setOnItemClickListener(new SuggestionItemClickListener(this, adapter));

            searchTextWatcher = new SuggestionTextWatcher(this, adapter);
            searchInput.addTextChangedListener(searchTextWatcher);
        }

    }

    /**
     * Show the results.
     *
     * @param type Search type
     * @param term Search term
     */
    public void showResults(final SearchType type, final String term) {
        // If no search was started, the adapter is null or of another type, and only the view
        // changes below are applied.
        ListAdapter adapter = searchInput.getAdapter();
        // The VOD adapter is put into final-results mode before setText, so the term is handled as
        // a result query; the VOD watcher leaves that mode unchanged when the text changes.
        if (adapter instanceof VodSearchAdapter) {
            ((VodSearchAdapter) adapter).clearResults();
            ((VodSearchAdapter) adapter).setSuggestionType(SuggestionType.FINAL_RESULTS);
            // Other types keep whatever category the adapter already had.
            if (SearchType.VOD_ACTOR.equals(type))
                ((VodSearchAdapter) adapter).setCategory(com.calmetra.companionapplib.model.SuggestionType.VOD_ACTORS);

            else if (SearchType.VOD_DIRECTOR.equals(type))
                ((VodSearchAdapter) adapter).setCategory(com.calmetra.companionapplib.model.SuggestionType.VOD_DIRECTORS);
        }
        titleText.setVisibility(View.GONE);
        titleLayout.setVisibility(View.VISIBLE);
        // setText also fires the attached text watcher, which swaps the search and clear icons.
        searchInput.setText(term);
        searchInput.requestFocus();
        // The listener is told that the search was dismissed before the search layout is hidden.
        if (searchListener != null)
            searchListener.onSearchDismissed();
        searchLayout.setVisibility(View.GONE);
    }

    /**
     * Set the overlay layout click listener.
     *
     * @param listener Click listener
     */
    public void setOverlayClickListener(final View.OnClickListener listener) {
        // The overlay stays visible until reset hides it.
        overlayLayout.setVisibility(View.VISIBLE);
        overlayLayout.setOnClickListener(listener);
    }

    /**
     * Set the overlay click listener that opens the remote control.
     *
     * @param callback Fragment attached to the activity
     */
    public void setRemoteControlCallback(final BaseFragment callback) {
        setOverlayClickListener(new RemoteControlClickListener(this, callback));
    }

    /**
     * Show the loading icon.
     */
    public void showLoading() {
        loadingIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Hide the loading icon.
     */
    public void hideLoading() {
        // INVISIBLE rather than GONE keeps the icon's space, so the surrounding layout does not
        // shift.
        loadingIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Reset the views from the action bar.
     */
    public void reset() {
        // Clearing the text fires the attached watcher while titleLayout is still in its current
        // state.
        titleText.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        categoryLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        overlayLayout.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.INVISIBLE);
        searchInput.setText("");
        searchInput.setKeyboardVisible(false);
        // titleLayout is hidden only after the text is cleared; on empty text, the watchers show
        // searchLayout and categoryLayout again only while titleLayout is GONE.
        titleLayout.setVisibility(View.GONE);
    }
}
