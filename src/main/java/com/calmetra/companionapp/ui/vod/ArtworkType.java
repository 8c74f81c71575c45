package com.calmetra.companionapp.ui.vod;

/**
 * Defines the type of the artworks containers shown for a VOD section.
 */
public enum ArtworkType {
    /** Poster artwork. */
    POSTER,
    /** Box cover artwork. */
    BOXCOVER,
    /** Picture artwork. */
    PICTURE
}
