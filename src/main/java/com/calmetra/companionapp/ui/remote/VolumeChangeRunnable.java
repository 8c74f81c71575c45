package com.calmetra.companionapp.ui.remote;

/**
 * Applies a received volume state to the remote control view.
 * <p>
 * The runnable is posted on a handler with a delay, so that only the latest of several quick
 * changes is applied.
 */
final class VolumeChangeRunnable implements Runnable {

    // Instance data

    /** Volume container fragment. */
    private RemoteControlFragment fragment;

    /** Current volume level. */
    private int level;

    /** Indicates if volume is muted. */
    private boolean muted;

    /**
     * Constructor.
     * 
     * @param fragment
     *            A reference to the volume container fragment.
     * @param level
     *            Current player volume level.
     * @param isMuted
     *            Indicates if volume is muted.
     */
    public VolumeChangeRunnable(RemoteControlFragment fragment, int level, boolean isMuted) {
        super();

        this.fragment = fragment;
        this.level = level;
        this.muted = isMuted;
    }

    /**
     * Runs on volumeHandler after the 200ms delay. A newer broadcast or any seek bar change
     * removes it before it runs.
     */
    @Override
    public void run() {

        if (fragment.controls != null) {
            // Mute before level, as in VolumeStateCallback.
            fragment.controls.setMuted(muted);
            fragment.controls.setVolume(level);
        }
    }
}
