package com.calmetra.companionapp.ui.tvguide.grid;

/**
 * Indicates the cache status
 */
public enum CacheStatus {

    /**
     * Cache entry is in error status
     */
    ERROR,
    /**
     * Cache entry is ok
     */
    OK,
    /**
     * Call to fill the cache entry is underway
     */
    PENDING,
    /**
     * Cache entry is empty
     */
    EMPTY;
}
