package com.calmetra.companionapp.ui.tvguide.grid;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.Channel;

/**
 * Callback implementation to handle the set or remove reminder callback
 */
final class ReminderCallback extends Callback {

    /*********************
     * PRIVATE ATTRIBUTES
     *********************/
    /**
     * The grid itself
     */
    private MainAbstractGridView gridView;

    /**
     * The channel for which a reminder was set
     */
    private Channel channel;


    /**
     * Main constructor to instantiate a new reminder callback.
     * 
     * @param gridView
     *            The grid itself
     * @param channel
     *            The channel for which a reminder was set.
     */
    ReminderCallback(MainAbstractGridView gridView, Channel channel) {
        this.gridView = gridView;
        this.channel = channel;
    }

    @Override
    public final void onSuccess(Object result) {
        // result must be a Boolean. A null result fails when unboxed, and any other type fails the
        // cast.
        boolean programState = (Boolean) result;
        // true shows the "added" message and false shows the "removed" message, both with the
        // channel name.
        if (programState) {
            ContextCompat.show(gridView.context,
                    R.string.tv_guide_reminder_added, channel.name);
        } else {
            ContextCompat.show(gridView.context,
                    R.string.tv_guide_reminder_removed, channel.name);
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        ContextCompat.show(gridView.context,
                R.string.tv_guide_reminder_removed, channel.name);
    }
}
