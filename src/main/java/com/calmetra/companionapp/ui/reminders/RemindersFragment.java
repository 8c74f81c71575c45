/*
 * Shows the saved reminders in a list, loading them through two chained requests. onCreateView
 * starts the genre fetch; its callback stores channelGenres and then fetches reminders, and that
 * callback builds the adapter over the reminders list. The package-visible fields are the state
 * shared with these callbacks and with the click listener. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, triggers restoreState, which refetches reminders and
 * refreshes the existing list in place. saveState keeps nothing in the bundle and only clears the
 * list selection.
 */
package com.calmetra.companionapp.ui.reminders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.adapter.reminders.RemindersAdapter;
import com.calmetra.companionapp.ui.BaseFragment;
import com.calmetra.companionapp.ui.BundleStateHandler;
import com.calmetra.companionapp.ui.components.CustomActionBar;
import com.calmetra.companionapplib.manager.LocalBroadcaster;
import com.calmetra.companionapplib.manager.data.action.ActionFilters;
import com.calmetra.companionapplib.model.EpgGenre;
import com.calmetra.companionapplib.model.ProgramItem;
import com.calmetra.companionapplib.model.ProgramItemList;
import com.calmetra.companionapplib.requests.RequestFactory;

import java.util.Comparator;
import java.util.List;

/**
 * A fragment that shows the list of saved reminders.
 */
public final class RemindersFragment extends BaseFragment implements BundleStateHandler {

    private final static String FRAGMENT_TAG = "RemindersFragment";

    /**
     * Filled by RemindersLoadCallback, sorted by start time and shared with the adapter.
     * RemindersRefreshCallback replaces its contents in place, so the adapter keeps seeing the
     * same list object.
     */
    ProgramItemList reminders;
    List<EpgGenre> channelGenres;

    RemindersAdapter adapter;
    Context context;
    Comparator<ProgramItem> comparator = new ProgramComparator();

    private BroadcastReceiver updateReceiver = new ReminderUpdateReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receivers
        LocalBroadcaster.registerReceiver(updateReceiver, ActionFilters.epgFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is kept so the load callback can build the adapter with it.
        context = getActivity().getApplicationContext();
        final View v = inflater.inflate(R.layout.fragment_view_list, container, false);
        // The load callback later calls showMessage with this same tag, on success and on failure.
        setProgress(FRAGMENT_TAG, true);
        // Channel Genres
        RequestFactory.fetchGenres(new ChannelGenresCallback(this, v), ContextCompat.getChannelGenreOrder());
        return v;
    }

    @Override
    protected void onToolbarReady(CustomActionBar actionBar) {
        actionBar.titleText.setText(getString(R.string.menu_reminders));
        actionBar.hideLoading();
        actionBar.categoryLayout.setVisibility(View.GONE);
        actionBar.searchLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcaster.unregisterReceiver(updateReceiver);
        updateReceiver = null;
    }

    @Override
    public void saveState(Bundle bundle) {
        clearState();
    }

    @Override
    public void clearState() {
        // Clear list selection
        if (adapter != null) {
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        // Get fresh reminders list
        RequestFactory.fetchReminders(new RemindersRefreshCallback(this));
    }

}
