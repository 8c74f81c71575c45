package com.calmetra.companionapp.ui.tvguide.grid;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.Channel;
import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.model.ProgramList;

/**
 * Callback to process the programs download for a given channel.
 */
public final class DownloadProgramsCallback extends Callback {

    /**
     * The grid itself
     */
    private MainAbstractGridView gridView;

    /**
     * The channel for which the programs will be downloaded
     */
    private Channel channel;

    /**
     * The cache key of the channel programs
     */
    private String channelId;


    /*****************
     * CONSTRUCTORS
     ****************/
    /**
     * The main constructor.
     * 
     * @param channel
     *            The channel for which the programs will be downloaded.
     * @param channelId
     *            The cache key of the channel programs.
     */
    public DownloadProgramsCallback(MainAbstractGridView gridView,
            Channel channel, String channelId) {
        this.gridView = gridView;
        this.channel = channel;
        this.channelId = channelId;
    }

    /******************
     * PUBLIC METHODS
     ******************/
    @Override
    public final void onSuccess(Object result) {
        boolean refresh = true;
        ProgramList programs = (ProgramList) result;

        // The request is marked done first, whichever branch follows.
        gridView.pendingRequests.remove(channelId);

        // Check if programs are empty and restore any previous programs if
        // possible
        List<Program> previousPrograms = gridView.eventCache
                .getPrograms(channelId);
        // An empty response keeps the earlier programs, stored again as PENDING. PENDING never
        // expires, so isPending reports true for this key from now on.
        if ((programs == null || programs.isEmpty())
                && previousPrograms != null && !previousPrograms.isEmpty()) {
            Object[] args = { channel.locator, channel.name };
            gridView.eventCache.putPrograms(channelId, previousPrograms,
                    CacheStatus.PENDING);
            refresh = false;
        } else if (programs == null || programs.isEmpty()) {
            Object[] args = { channel.locator,
                    channel.name };

            // this is replace a null cache entry by an empty list as it does
            // not need to be retrieved again
            gridView.eventCache.putPrograms(channelId, new ArrayList<Program>(),
                    CacheStatus.EMPTY);
            refresh = false;
        } else if (channel == null || gridView.eventCache == null) {
            refresh = false;
        } else {
            // Add programs to cache
            Object[] args = { channel.locator, channel.name };
            // OK entries never expire. This is the only branch that refreshes with true.
            gridView.eventCache.putPrograms(channelId, programs, CacheStatus.OK);
        }

        gridView.refreshState(refresh);
    }

    @Override
    public final void onFailure(Throwable error) {

        // The request is marked done before anything else, as on success.
        gridView.pendingRequests.remove(channelId);

        // Keep previous programs if there are any, else do nothing i.e.
        // previous decisions were already taken
        List<Program> previousPrograms = gridView.eventCache
                .getPrograms(channelId);
        // Earlier programs are stored again as ERROR, so they now expire errorEntriesValidity (180
        // s by default) from now. With no earlier programs, the cache is left unchanged.
        if (previousPrograms != null && !previousPrograms.isEmpty()) {
            ContextCompat
                    .e(
                            "MainAbstractGridView",//$NON-NLS-1$
                            "DownloadProgramsCallback - error returned, but will keep programs already in cache: channel [id: {0}, name: {1}]",//$NON-NLS-1$
                            channel.locator, channel.name);

            gridView.eventCache.putPrograms(channelId, previousPrograms,
                    CacheStatus.ERROR);
        }

        // A failure always refreshes with false.
        gridView.refreshState(false);

    }
}
