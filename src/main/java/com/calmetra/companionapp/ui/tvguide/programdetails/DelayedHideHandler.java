package com.calmetra.companionapp.ui.tvguide.programdetails;

import android.os.Handler;
import android.os.Message;

/**
 * Bound to the Looper of the thread that creates it, so handleMessage runs on that thread.
 */
final class DelayedHideHandler extends Handler {
    private static final int MSG_HIDE_PANEL = 102;

    private ProgramDetailsFragment fragment;
    /**
     * Read when the message is delivered, so the latest scheduleHide call decides for every
     * pending message.
     */
    boolean keepOpen = false;

    DelayedHideHandler (ProgramDetailsFragment fragment) {
        this.fragment = fragment;
    }

    void clearMessages () {
        // Removes every pending hide.
        removeMessages(MSG_HIDE_PANEL);
    }

    // Resets the record state after 10 seconds unless cancelled first
    void scheduleHide (boolean keepOpen) {
        this.keepOpen = keepOpen;
        // Earlier pending hides are removed, so only the latest call stays queued.
        removeMessages(MSG_HIDE_PANEL);
        sendEmptyMessageDelayed(MSG_HIDE_PANEL, 10000L);
    }

    @Override
    public final void handleMessage (Message message) {
        // message.what is not checked, so any message sent to this handler resets the record
        // state.
        fragment.setRecordEnabled(false);
        fragment.updateRecordState(keepOpen, null);
    }
}
