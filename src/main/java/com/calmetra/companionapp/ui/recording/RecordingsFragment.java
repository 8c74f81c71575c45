/*
 * Shows the box's recordings in a list and lets the user add or open them. onCreate starts the
 * genre fetch and registers RecordingsUpdateReceiver, which lives until onDestroy. onCreateView
 * builds the list and adapter and makes the first load, and the toolbar wires the add control.
 * Other recordings loads come from broadcasts and restoreState. The loading flag keeps at most one
 * recordings request outstanding, and RecordingsCallback resets it.
 */
package com.calmetra.companionapp.ui.recording;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.adapter.recording.RecordingsAdapter;
import com.calmetra.companionapp.ui.BaseFragment;
import com.calmetra.companionapp.ui.BundleStateHandler;
import com.calmetra.companionapp.ui.components.CustomActionBar;
import com.calmetra.companionapplib.manager.LocalBroadcaster;
import com.calmetra.companionapplib.manager.data.action.ActionFilters;
import com.calmetra.companionapplib.model.EpgGenre;
import com.calmetra.companionapplib.model.Recording;
import com.calmetra.companionapplib.model.RecordingType;
import com.calmetra.companionapplib.requests.RequestFactory;

import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class RecordingsFragment extends BaseFragment implements BundleStateHandler {
    /**
     * Null until onCreateView runs, which is why RecordingsCallback checks it.
     */
    RecordingsAdapter adapter;
    Comparator<Recording> comparator = new RecordingComparator();
    Context context;
    /**
     * Empty from onCreate until ChannelGenresCallback replaces it, so listeners always have a list
     * to pass on.
     */
    List<EpgGenre> channelGenres;
    private BroadcastReceiver receiver = new RecordingsUpdateReceiver(this);
    /**
     * True from the moment loadRecordings sends a request until RecordingsCallback handles its
     * result.
     */
    boolean loading;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.channelGenres = new ArrayList();
        RequestFactory.fetchGenres(new ChannelGenresCallback(this), ContextCompat.getChannelGenreOrder());
        // The receiver is tied to onCreate and onDestroy rather than the view, so broadcasts can
        // trigger loads while no view exists.
        LocalBroadcaster.registerReceiver(this.receiver, ActionFilters.playbackFilter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LocalBroadcaster.unregisterReceiver(this.receiver);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The application context is kept for the adapter and for the network checks in both click
        // listeners.
        this.context = getActivity().getApplicationContext();
        View inflate = layoutInflater.inflate(R.layout.fragment_recordings, viewGroup, false);
        // If no context is available, the list is left unconfigured and no load is started.
        if (this.context != null) {
            // Progress is switched on before the first load, and RecordingsCallback calls
            // showMessage with the same tag once the load ends.
            setProgress("RecordingsFragment", true);
            ListView listView = (ListView) inflate.findViewById(R.id.list);
            this.adapter = new RecordingsAdapter(this.context, new ArrayList(), getActivity());
            listView.setAdapter(this.adapter);
            LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.table_empty);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.empty_recordings_icon);
            TextView textView = (TextView) inflate.findViewById(R.id.empty_recordings_text);
            imageView.setImageResource(R.drawable.recordings_icn_empty);
            textView.setText(getString(R.string.recordings_empty));
            // The empty view also shows while the first load is still running, because the adapter
            // starts with an empty list.
            listView.setEmptyView(linearLayout);
            listView.setOnItemClickListener(new RecordingItemClickListener(this));
            loadRecordings();
        }
        return inflate;
    }

    @Override
    protected final void onToolbarReady(CustomActionBar customActionBar) {
        customActionBar.titleText.setText(getString(R.string.toolbar_recordings_title));
        // The toolbar's historyLayout is shown and wired to AddRecordingClickListener, so here it
        // serves as the add-recording control.
        customActionBar.historyLayout.setVisibility(View.VISIBLE);
        customActionBar.historyLayout.setOnClickListener(new AddRecordingClickListener(this));
        customActionBar.categoryLayout.setVisibility(View.GONE);
        customActionBar.searchLayout.setVisibility(View.GONE);
    }

    @Override
    public final void clearState() {
        if (this.adapter != null) {
            this.adapter.setSelectedId("");
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void saveState(Bundle bundle) {
        clearState();
    }

    @Override
    public final void restoreState(Bundle bundle) {
        if (bundle != null) {
            if (bundle.getBoolean("com.calmetra.companionapp.extra.REFRESH_RECORDINGS") && bundle.getBoolean("com.calmetra.companionapp.extra.RECORDING_REQUEST_SUCCESS")) {
                loadRecordings();
                return;
            }
            return;
        }
        loadRecordings();
    }

    /**
     * A call made while a request is outstanding is dropped, so a RECORDINGS_UPDATED broadcast
     * during the first load does not start a second request.
     */
    final void loadRecordings() {
        if (!this.loading) {
            this.loading = true;
            RequestFactory.getRecordings(RecordingType.ALL, new RecordingsCallback(this));
        }
    }
}
