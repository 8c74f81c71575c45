/*
 * Applies a channel download result to a MainAbstractGridView. A non-empty result becomes the
 * grid's channels and sets maxVisibleDays to their count. A null or empty result passes the
 * unable-to-retrieve string to ContextCompat.show and resets the grid to no channels. Both paths
 * then refresh the grid, preload the selected day on a first load, and clear loading last.
 */
package com.calmetra.companionapp.ui.tvguide.grid;

import java.util.ArrayList;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.Channel;
import com.calmetra.companionapplib.model.ChannelCollection;

/**
 * Callback to process the download of channels.
 */
public final class DownloadChannelsCallback extends Callback {


    private MainAbstractGridView gridView;

    /**
     * Whether this is a reload or not.
     */
    private boolean reload;


    /*****************
     * CONSTRUCTORS
     ****************/
    /**
     * The main constructor.
     * 
     * @param reload
     *            Whether this is a reload or not.
     */
    public DownloadChannelsCallback(MainAbstractGridView gridView,
            boolean reload) {
        this.gridView = gridView;
        this.reload = reload;
    }


    /******************
     * PUBLIC METHODS
     ******************/


    @Override
    public final void onSuccess(Object result) {
        ChannelCollection channels = (ChannelCollection) result;

        if (channels != null && !channels.isEmpty()) {
            gridView.channels = channels;
            // One day is allowed per channel, so 12 channels give maxVisibleDays 12.
            gridView.maxVisibleDays = gridView.channels.size();
            Object[] args = { gridView.maxVisibleDays };
            // Runs after channels and maxVisibleDays are replaced, so clampScroll sees the new
            // values.
            gridView.clampScroll();
        } else {
            ContextCompat.show(gridView.context,
                    R.string.tv_guide_unable_retrieve_channels);

            // Zero here makes the preload check below skip preloading.
            gridView.maxVisibleDays = 0;
            gridView.channels = new ArrayList<Channel>();
        }

        gridView.refresh();
        gridView.refreshState(true);
        // Preloading happens only on a first load with at least one channel. A reload with 0
        // channels does neither.
        if (!reload) {
            if (gridView.maxVisibleDays > 0) {
                gridView.preloadDay(gridView.selectedDay);
            }
        }

        // setLoading runs last, after refreshes and preloading.
        gridView.setLoading(false);
    }

    @Override
    public final void onFailure(Throwable error) {
        // On failure the channels and maxVisibleDays are left unchanged; only loading is cleared.
        gridView.setLoading(false);
        ContextCompat.e("MainAbstractGridView", error, //$NON-NLS-1$
                "DownloadChannelsCallback - Error"); //$NON-NLS-1$
    }
}
