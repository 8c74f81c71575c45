package com.calmetra.companionapp.ui.remote;

import android.widget.SeekBar;

/**
 * Seek bar change listener.
 */
final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    // Instance data

    /** Fragment holding volume views. */
    private RemoteControlFragment fragment;

    /**
     * Constructor.
     * 
     * @param seekBarListenerFragment
     *            Volume fragment instance to reference.
     */
    SeekBarListener(final RemoteControlFragment seekBarListenerFragment) {
        fragment = seekBarListenerFragment;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Not used
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Not used
    }

    /**
     * fromUser is not checked, so every progress change schedules a send. A pending device update
     * is also cancelled so it cannot overwrite the new level.
     */
    @Override
    public void onProgressChanged(SeekBar bar, int level, boolean fromUser) {
        // Set volume on the stb
        Object[] args = { level };
        // Stb volume is set after 200ms if no new level changes are received
        fragment.volumeHandler.removeCallbacksAndMessages(null);
        // Removing and reposting restarts the 200ms window. For example, moves at 0, 100 and 250ms
        // send once, at 450ms.
        fragment.seekHandler.removeCallbacks(fragment.seekRunnable);
        fragment.seekHandler.postDelayed(fragment.seekRunnable, RemoteControlFragment.VOLUME_SYNC_DELAY);
    }
}
