package com.calmetra.companionapplib.model;

/**
 * Abstract representation of a volume state. It contains the current
 * {@link #level} and if {@link #muted}.
 */
public class VolumeState {
    /**
     * No range is enforced on level; the defaults are 0 and not muted.
     */
    public int     level;
    public boolean muted;

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("VolumeState [level=").append(this.level).append(", isMuted=").append(this.muted).append("]");
        return builder.toString();
    }
}
